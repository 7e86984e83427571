/*
 * Shows the quiz dashboard. It builds its view binding by hand, takes the session navigator, a
 * QuizController and a QuestionRepository from the app component, embeds a leaderboard child
 * fragment and wires clicks on the cards and buttons. The play button and quota line depend on
 * whether the QuizController is initialised. The button is drawn in onViewCreated, the quota text
 * in onResume, and both are redrawn when a "quiz_init" event arrives. Every update method reads
 * the binding, which exists only from onCreateView to onDestroyView, so they must run while the
 * view is alive.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBindings;

import app.quiz.QuestionRepository;
import app.layoutbinding.GameDashboardBinding;
import logging.Logger2;
import events.AnalyticsEventBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import app.listeners.NavigationClickListener;
import app.listeners.ClickHandler;
import app.listeners.ClickHandler2;
import app.listeners.ViewClickDispatcher;
import preferences.PrefsInitTask;
import app.quiz.controller.QuizController;
import registry.ComponentRegistry;
import app.ui.fragment.QuizLeaderboardFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.GameSession;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

public class GameDashboardFragment extends BaseDialogFragment2 {
    public static final int INITIAL_INDEX = 0;
    public GameDashboardBinding binding;
    public GameSession navigator;
    /**
     * Its initialised flag and todayPlayCount drive both the play button and the remaining-plays
     * text.
     */
    public QuizController quotaTracker;
    public QuestionRepository quizRepository;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the returned root is attached by the caller.
        View inflate = inflater.inflate(R.layout.fragment_game_dashboard, container, false);
        // i always holds the id looked up last, so when a lookup returns null the exception at the
        // end names exactly that view.
        int i = R.id.btn_play;
        MaterialButton buttonPlay = (MaterialButton) ViewBindings.findChildViewById(inflate, i);
        if (buttonPlay != null) {
            i = R.id.card_scores;
            MaterialCardView cardScores = (MaterialCardView) ViewBindings.findChildViewById(inflate, i);
            if (cardScores != null) {
                i = R.id.card_trivia;
                MaterialCardView cardTrivia = (MaterialCardView) ViewBindings.findChildViewById(inflate, i);
                if (cardTrivia != null) {
                    i = R.id.container_main_fragment;
                    FrameLayout containerMainFragment = (FrameLayout) ViewBindings.findChildViewById(inflate, i);
                    if (containerMainFragment != null) {
                        i = R.id.container_trailer_title;
                        ConstraintLayout containerTrailerTitle = (ConstraintLayout) ViewBindings.findChildViewById(inflate, i);
                        if (containerTrailerTitle != null) {
                            i = R.id.img_scores;
                            ImageView imgScores = (ImageView) ViewBindings.findChildViewById(inflate, i);
                            if (imgScores != null) {
                                i = R.id.img_trivia;
                                ImageView imgTrivia = (ImageView) ViewBindings.findChildViewById(inflate, i);
                                if (imgTrivia != null) {
                                    i = R.id.txt_leaderboard;
                                    TextView txtLeaderboard = (TextView) ViewBindings.findChildViewById(inflate, i);
                                    if (txtLeaderboard != null) {
                                        i = R.id.txt_quota_status;
                                        TextView txtQuotaStatus = (TextView) ViewBindings.findChildViewById(inflate, i);
                                        if (txtQuotaStatus != null) {
                                            i = R.id.txt_top100;
                                            MaterialButton txtTop100 = (MaterialButton) ViewBindings.findChildViewById(inflate, i);
                                            if (txtTop100 != null) {
                                                i = R.id.view_playnotif;
                                                View viewPlayNotif = ViewBindings.findChildViewById(inflate, i);
                                                if (viewPlayNotif != null) {
                                                    // Reached only when all eleven child views were
                                                    // found; any null falls out of the nesting to the
                                                    // throw.
                                                    this.binding = new GameDashboardBinding((LinearLayout) inflate, buttonPlay, cardScores, cardTrivia, containerMainFragment, containerTrailerTitle, imgScores, imgTrivia, txtLeaderboard, txtQuotaStatus, txtTop100, viewPlayNotif);
                                                    // Dependencies come from the process-wide component
                                                    // holder, which must already hold an AppComponent
                                                    // when this view is created.
                                                    app.di.AppComponent appComponent = (app.di.AppComponent) ComponentRegistry.Holder.INSTANCE.component;
                                                    this.navigator = appComponent.activityHost.get();
                                                    this.quotaTracker = appComponent.movieRepository.get();
                                                    this.quizRepository = appComponent.moviesProvider.get();
                                                    this.eventBusEnabled = true;
                                                    return this.binding.root;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id left in i into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view hierarchy be released while the fragment itself lives
        // on; the next onCreateView builds a fresh one.
        this.binding = null;
    }

    /**
     * MAIN_ORDERED delivers on the main thread and queues the call, so the view updates below run
     * on the UI thread even when the event is posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onInitEvent(AnalyticsEventBuilder analyticsEvent) {
        // Events with any other name are ignored.
        if (((String) analyticsEvent.name).equals("quiz_init")) {
            Logger2.debug("GameDashboardFragment received quiz init");
            updatePlayButton();
            updateQuotaText();
        }
    }

    @Override
    public String getScreenName() {
        return "quiz_dash";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the quota text is refreshed on resume; the play button is refreshed in
        // onViewCreated and on quiz_init.
        updateQuotaText();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Reusing the child found by tag keeps an existing leaderboard, such as one restored with
        // saved state, instead of creating another; a "Default" one is created only when none
        // exists.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("leaderboard");
        if (fragment == null) {
            fragment = QuizLeaderboardFragment.Companion.newInstance("Default");
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction beginTransaction = childFragmentManager.beginTransaction();
        // Replacing under the same tag keeps at most one leaderboard in the container across
        // repeated view creation.
        beginTransaction.replace(R.id.container_main_fragment, fragment, "leaderboard");
        beginTransaction.commit();
        updatePlayButton();
        RequestManager with = Glide.with(this);
        // Glide.with(this) ties these image loads to this fragment's lifecycle.
        with.load(R.drawable.trivia_night).centerCrop().into((ImageView) this.binding.imgTrivia);
        with.load(R.drawable.quiz_night).centerCrop().into((ImageView) this.binding.imgScores);
        ((MaterialCardView) this.binding.cardTrivia).setOnClickListener(new ClickHandler2(this, 13));
        ((MaterialCardView) this.binding.cardScores).setOnClickListener(new ClickHandler(this, 14));
        ((ImageView) this.binding.imgTrivia).setClickable(false);
        ((ImageView) this.binding.imgScores).setClickable(false);
        this.binding.txtTop100.setOnClickListener(new ViewClickDispatcher(this, 9));
    }

    public final void updatePlayButton() {
        // While the controller is not initialised, the button is disabled with a placeholder
        // label; quiz_init later calls this again to enable it.
        if (this.quotaTracker.isInitialised()) {
            this.binding.buttonPlay.setEnabled(true);
            this.binding.buttonPlay.setOnClickListener(new NavigationClickListener(this, 12));
            this.binding.buttonPlay.setText(R.string.play);
            // The stored count of questions at the last play defaults to 0, so before any play a
            // non-empty question list shows the notification dot. For example, 40 stored against
            // 45 questions now also shows it.
            if (PrefsInitTask.getInstance().appPreferences.sharedPreferences.getLong("tot_q_last_play", 0) < ((ArrayList) this.quizRepository.getAllQuestions()).size()) {
                ((View) this.binding.viewPlayNotif).setVisibility(View.VISIBLE);
            }
            return;
        }
        this.binding.buttonPlay.setEnabled(false);
        this.binding.buttonPlay.setText("···");
    }

    public final void updateQuotaText() {
        // INVISIBLE keeps the line's layout space until the controller is ready.
        if (!this.quotaTracker.isInitialised()) {
            ((TextView) this.binding.txtQuotaStatus).setVisibility(View.INVISIBLE);
            return;
        }
        // This holds the plays left out of a limit of 30, not the plays made: for example, 12
        // plays today leave 18.
        int todayPlayCount = 30 - this.quotaTracker.todayPlayCount;
        // 30 or more (no plays yet, or a negative count) shows the full-quota message with 30, 0
        // or less shows the empty message, and anything between shows the remaining number.
        if (todayPlayCount >= 30) {
            ((TextView) this.binding.txtQuotaStatus).setText(getString(R.string.play_quota_msg_full, String.valueOf(30)));
        } else if (todayPlayCount <= 0) {
            ((TextView) this.binding.txtQuotaStatus).setText(getString(R.string.play_quota_msg_empty));
        } else {
            ((TextView) this.binding.txtQuotaStatus).setText(getString(R.string.play_quota_msg, String.valueOf(todayPlayCount)));
        }
        ((TextView) this.binding.txtQuotaStatus).setVisibility(View.VISIBLE);
    }
}
