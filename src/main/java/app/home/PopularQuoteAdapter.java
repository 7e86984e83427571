/*
 * Shows quotes as tinted cards. Each list entry is a pair whose first value is the quote text and
 * whose second is the author. The list is kept as the reference the caller passed in. The card
 * background takes its color from the author, made partly transparent. The click listener sits on
 * the inner card, not on the row's root layout.
 */
package app.home;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.R;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.graphics.ColorUtils;
import app.listeners.NavigationClickListener;
import app.icons.PosterLoader;
import viewbinding.PopularQuoteBinding;

import java.util.List;

public final class PopularQuoteAdapter extends ContextRecyclerAdapter {
    public final List<kotlin.Pair<String, String>> quotes;
    public final PosterLoader avatarColors;
    public TrailerClickListener<kotlin.Pair<String, String>> listener;

    public PopularQuoteAdapter(Context context, List<kotlin.Pair<String, String>> list) {
        super(context);
        Intrinsics.checkNotNullParameter(list, "quoteList");
        quotes = list;
        // Supplies the per-author color used for each card's background.
        avatarColors = new PosterLoader(context);
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder vh = (ViewHolder) holder;
        Intrinsics.checkNotNullParameter(vh, "holder");
        kotlin.Pair<String, String> pair2 = quotes.get(i);

        ((TextView) vh.binding.txtQuote).setText(pair2.getFirst()); // quote
        String author = pair2.getSecond();
        ((TextView) vh.binding.txtAuthor).setText(author);
        ((MaterialCardView) vh.binding.card).setCardBackgroundColor(
                ColorUtils.setAlphaComponent(avatarColors.avatarColor(author), 180));
        ((MaterialCardView) vh.binding.card).setTag(vh);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int i) {
        Intrinsics.checkNotNullParameter(view, "parent");
        View layoutView = inflater.inflate(R.layout.item_popular_quote, view, false);
        // missingId follows each lookup so a failure names the view that was not found.
        int missingId = R.id.card_quote;
        // The card is found as a MaterialCardView but stored as a FrameLayout, a type it extends,
        // which is what the binding accepts.
        FrameLayout frameLayout = (MaterialCardView) ViewBindings.findChildViewById(layoutView, R.id.card_quote);
        if (frameLayout != null) {
            missingId = R.id.txt_auther;
            TextView textView = (TextView) ViewBindings.findChildViewById(layoutView, R.id.txt_auther);
            if (textView != null) {
                missingId = R.id.txt_quote;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(layoutView, R.id.txt_quote);
                if (textView2 != null) {
                    // The last argument selects the layout variant of the shared binding class
                    PopularQuoteBinding binding = new PopularQuoteBinding((ConstraintLayout) layoutView, frameLayout, textView, textView2, 4);
                    // The listener goes on the inner card, so taps on the surrounding root layout
                    // do not trigger it.
                    frameLayout.setOnClickListener(new NavigationClickListener(this, 6));
                    return new ViewHolder(binding);
                }
            }
        }
        // Thrown only when one of the three required views is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(layoutView.getResources().getResourceName(missingId)));
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final PopularQuoteBinding binding;

        public ViewHolder(PopularQuoteBinding binding) {
            // The root ConstraintLayout, not the inner card, is the item view RecyclerView lays
            // out.
            super((ConstraintLayout) binding.root);
            this.binding = binding;
        }
    }
}
