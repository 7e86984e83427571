/*
 * Shows named scores as rows with a progress bar, a score label and an optional rank badge.
 * Callers fill scoreItems with (name, score) pairs and may set rankByName. Nothing here calls
 * notify, so callers must do so after changing either one. getItemCount limits the number of rows
 * when maxItems is positive. onBindViewHolder puts any part of a score above 100 on a second bar
 * and looks up a rank for each name.
 */
package app.home;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotra.framex.R;

import app.layoutbinding.ProgressBinding;

import java.util.ArrayList;
import java.util.Map;

public final class EmotionScoreAdapter extends ContextRecyclerAdapter {

    /**
     * A positive value limits the number of rows; zero or negative means no limit (see
     * getItemCount).
     */
    public final int maxItems;
    public final ArrayList<kotlin.Pair<String, Integer>> scoreItems;
    /**
     * Maps a row name to its rank. When it is null, or has no entry for a name, no badge is shown.
     */
    public Map<String, Integer> rankByName;

    public EmotionScoreAdapter(Context context, int maxItems, int defaultMask) {
        super(context);
        // Bit 2 of the mask selects the default: no item limit
        int maxItems1 = (defaultMask & 2) != 0 ? -1 : maxItems;
        // With defaultMask 3, maxItems becomes -1 whatever value was passed; with 0 or 1 the
        // argument is kept.
        this.maxItems = maxItems1;
        this.scoreItems = new ArrayList<>();
    }

    public static final class EmotionScoreViewHolder extends RecyclerView.ViewHolder {

        public final ProgressBinding binding;

        public EmotionScoreViewHolder(ProgressBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

    }

    @Override
    public int getItemCount() {
        // For maxItems 5: 8 items give 5 rows and 3 items give 3. For maxItems -1: 8 items give 8
        // rows, and an empty list gives 0 through the fallback branch.
        int maxItemsAllowed = maxItems > 0 ? maxItems : scoreItems.size();
        int size = maxItemsAllowed > 0 ? Math.min(maxItemsAllowed, scoreItems.size()) : scoreItems.size();
        return size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmotionScoreViewHolder vh = (EmotionScoreViewHolder) holder;
        Object item = scoreItems.get(position);
        kotlin.Pair<String, Integer> item2 = (kotlin.Pair<String, Integer>) item;
        // The score is unboxed from the pair's second value; the first value is the row name.
        int score = ((Number) item2.getSecond()).intValue();
        ProgressBinding binding = vh.binding;
        binding.messageText.setText((CharSequence) item2.getFirst());
        // A score of 130 fills the main bar with 130, puts 30 on the second bar and shows the
        // label "100+". A score of 80 hides the extra views and shows "80".
        if (score > 100) {
            ((View) binding.contentView).setVisibility(View.VISIBLE);
            ((ProgressBar) binding.secondaryView).setVisibility(View.VISIBLE);
            ((ProgressBar) binding.secondaryView).setProgress(score - 100);
            ((TextView) binding.toolbar).setText("100+");
            ((ProgressBar) binding.primaryView).setProgress(score);
        } else {
            ((View) binding.contentView).setVisibility(View.INVISIBLE);
            ((ProgressBar) binding.secondaryView).setVisibility(View.INVISIBLE);
            ((TextView) binding.toolbar).setText(String.valueOf(score));
            ((ProgressBar) binding.primaryView).setProgress(score);
        }
        ((TextView) binding.inputLayout).setVisibility(View.INVISIBLE);
        // The badge is hidden earlier on every bind, so a recycled row never keeps an old rank. It
        // is shown only for ranks below 30: rank 5 shows "#5" and rank 30 stays hidden.
        Map<String, Integer> map = this.rankByName;
        if (map != null) {
            Integer num = map.get(item2.getFirst());
            if (num != null) {
                int rank = num.intValue();
                if (rank < 30) {
                    ((TextView) binding.inputLayout).setText("#" + rank);
                    ((TextView) binding.inputLayout).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_emotion_score, parent, false);
        // Six child views are required. missingId always holds the one currently being checked, so
        // the exception names the first that is absent.
        int missingId = R.id.marker;
        View marker = ViewBindings.findChildViewById(view, R.id.marker);
        if (marker != null) {
            missingId = R.id.progress_bar_score;
            ProgressBar progressPrimary = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar_score);
            if (progressPrimary != null) {
                missingId = R.id.progress_bar_score_ext;
                ProgressBar progressExt = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar_score_ext);
                if (progressExt != null) {
                    missingId = R.id.txt_name;
                    TextView nameText = (TextView) ViewBindings.findChildViewById(view, R.id.txt_name);
                    if (nameText != null) {
                        missingId = R.id.txt_rank;
                        TextView rankText = (TextView) ViewBindings.findChildViewById(view, R.id.txt_rank);
                        if (rankText != null) {
                            missingId = R.id.txt_score;
                            TextView scoreText = (TextView) ViewBindings.findChildViewById(view, R.id.txt_score);
                            if (scoreText != null) {
                                // The views are passed in the order the checks found them, with
                                // the root cast to ConstraintLayout.
                                ProgressBinding binding = new ProgressBinding((ConstraintLayout) view, marker, progressPrimary, progressExt, nameText, rankText, scoreText);
                                return new EmotionScoreViewHolder(binding);
                            }
                        }
                    }
                }
            }
        }
        String missing = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
