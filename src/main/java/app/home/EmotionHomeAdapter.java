/*
 * Shows emotions as colored cards, each labeled with its name. onCreateViewHolder inflates
 * item_emotion_home, checks for the card and its text view, and gives every card the same
 * ClickHandler2 listener. onBindViewHolder sets the label and the color and puts the view holder
 * itself, not a position, into the card's tag. The emotions list is final and read directly, so it
 * must not be null.
 */
package app.home;

import androidx.core.graphics.ColorUtils;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.R;

import app.common.PlayerBinding;
import app.listeners.ClickHandler2;
import app.recommendation.Emotion;

import java.util.List;

public final class EmotionHomeAdapter extends ContextRecyclerAdapter {

    public final List<Emotion> emotions;
    public TrailerClickListener<Emotion> listener;
    public final View.OnClickListener clickListener;

    public EmotionHomeAdapter(Context context, List<Emotion> emotions) {
        super(context);
        this.emotions = emotions;
        // One listener is built once here and reused by every card created in onCreateViewHolder.
        this.clickListener = new ClickHandler2(this, 4);
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list passed to the constructor must be non-null.
        return emotions.size();
    }

    public static final class EmotionHomeViewHolder extends RecyclerView.ViewHolder {

        public final PlayerBinding binding;

        public EmotionHomeViewHolder(PlayerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmotionHomeViewHolder vh = (EmotionHomeViewHolder) holder;
        // The alpha is forced to 255, so a partly transparent emotion color such as 0x80FF0000 is
        // drawn as 0xFFFF0000.
        Emotion item = emotions.get(position);
        ((TextView) vh.binding.txtEmotion).setText(item.label);
        ((MaterialCardView) vh.binding.card).setCardBackgroundColor(ColorUtils.setAlphaComponent(item.color, 255));
        ((MaterialCardView) vh.binding.card).setTag(vh);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_emotion_home, parent, false);
        // missingId follows the check chain, so the exception names the card if it is missing and
        // otherwise the text view.
        int missingId = R.id.card_emotion;
        MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.card_emotion);
        if (card != null) {
            missingId = R.id.txt_emotion;
            TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.txt_emotion);
            if (text != null) {
                PlayerBinding binding = new PlayerBinding((ConstraintLayout) view, card, text, 8);
                MaterialCardView materialCardView = (MaterialCardView) binding.card;
                // The listener goes on the inner card, which is also where the holder tag is set,
                // not on the layout root.
                materialCardView.setOnClickListener(this.clickListener);
                return new EmotionHomeViewHolder(binding);
            }
        }
        String missing = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
