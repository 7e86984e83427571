package app.listeners;

import android.content.Intent;
import android.view.View;

import com.fennotra.framex.ui.activity.HomeActivityNew;
import com.fennotra.framex.ui.activity.RateTitlesActivity;
import com.fennotra.framex.ui.fragment.ConsumerHelpFragment;

/**
 * One class serves two home buttons. Action 0 opens the help dialog, and any other value opens
 * RateTitlesActivity.
 */
public final class HomeActionClickListener implements View.OnClickListener {
    public final int action;
    public final HomeActivityNew home;

    public HomeActionClickListener(HomeActivityNew home, int action) {
        this.action = action;
        this.home = home;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                HomeActivityNew home = this.home;
                HomeActivityNew.Companion companion = HomeActivityNew.companion;
                yb.b_2.i(home, "this$0");
                ConsumerHelpFragment.Companion2 companion2 = ConsumerHelpFragment.Companion;
                new ConsumerHelpFragment().o0(home.u(), ConsumerHelpFragment.TAG);
                home.analytics.logEvent("app_logo");
                return;
            default:
                HomeActivityNew home2 = this.home;
                HomeActivityNew.Companion companion3 = HomeActivityNew.companion;
                yb.b_2.i(home2, "this$0");
                Intent intent = new Intent(home2, RateTitlesActivity.class);
                RateTitlesActivity.Companion companion4 = RateTitlesActivity.companion;
                // The "source" extra tells RateTitlesActivity the flow began from the home FAB. It
                // matches the "fab_add" event.
                intent.putExtras(z8.r0_2.a(new bf.e_2<>("source", "home_fab")));
                home2.startActivity(intent);
                home2.analytics.logEvent("fab_add");
                return;
        }
    }
}
