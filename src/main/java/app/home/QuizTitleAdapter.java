/*
 * Lists quiz titles with a poster, the title and year, genres and the score of a finished quiz,
 * and colors the current search text inside the title. A tap opens MovieDigestActivity for that
 * title and logs an analytics event. The constructor pulls the storage loader, question repository
 * and performance store from the registered AppComponent. Posters load lazily: a bind shows
 * whatever URI photoUris holds and, when the id is absent, asks the StorageLoader to load it. The
 * QuizPhotoLoadListener then caches the URI and refreshes the list, so the next bind shows the
 * image. Items and lastQuery come from FilterableMovieAdapter.
 */
package app.home;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.MovieDigestActivity;

import analytics.AnalyticsLogger;
import app.common.QuizTitleInfoBinding;
import registry.ComponentRegistry;
import app.di.AppComponent;
import app.quiz.QuestionRepository;
import com.fennotra.framex.content.question.Question;
import app.quiz.QuizPerformance;
import app.quiz.QuizPerformanceSync;
import app.storage.StorageLoader;
import quiz.QuizTitle;

import java.util.HashMap;
import java.util.List;

public class QuizTitleAdapter extends FilterableMovieAdapter<QuizTitle, RecyclerView.ViewHolder> {

    public final android.view.View.OnClickListener itemClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The position is the one stored by onBindViewHolder and is resolved through the
            // inherited getItem.
            int position = (Integer) view.getTag();
            QuizTitle story = (QuizTitle) getItem(position);

            Context context = QuizTitleAdapter.this.context;
            String id = story.getId();
            Intent intent = new Intent(context, MovieDigestActivity.class);
            Bundle bundle = new Bundle();
            // The title's id is passed to the activity under the key "mid".
            bundle.putString("mid", id);
            intent.putExtras(bundle);
            context.startActivity(intent);
            analyticsTracker.logEvent("quiz_title_list");
        }
    };

    /**
     * Maps a quiz id to its loaded image URI. QuizPhotoLoadListener fills it, and nothing here
     * removes entries.
     */
    public final HashMap<String, Uri> photoUris;
    /**
     * QuizPhotoLoadListener reads this to skip refreshes; nothing in this class sets it.
     */
    public boolean released;
    public Context context;
    public LayoutInflater inflater;

    public AnalyticsLogger analyticsTracker;
    public StorageLoader imageLoader;
    public QuestionRepository quizRepository;
    public QuizPerformanceSync scoreRepository;

    public QuizTitleAdapter(List<QuizTitle> stories, Context context) {
        super(stories);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        analyticsTracker = new AnalyticsLogger(this.context);
        // The component must already be registered in ComponentRegistry before this adapter is
        // built.
        final AppComponent component = (AppComponent) ComponentRegistry.Holder.INSTANCE.component;
        imageLoader = component.eventBus.get();
        quizRepository = component.moviesProvider.get();
        scoreRepository = component.movieDataSource.get();
        photoUris = new HashMap<>();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        QuizTitleViewHolder storyViewHolder = (QuizTitleViewHolder) holder;
        QuizTitle item = (QuizTitle) getItem(position);
        TextView titleView = (TextView) storyViewHolder.binding.title;
        String title = item.getName();
        String year = String.valueOf(item.getYear());
        String eq = "(".concat(year).concat(")");
        String eq2 = title.concat(" ").concat(eq);
        SpannableString spannableString = new SpannableString(eq2);
        // "Dune" from 2021 gives "Dune (2021)", and the span shrinks the last 6 characters,
        // "(2021)", to 70% size.
        spannableString.setSpan(new RelativeSizeSpan(0.7f), spannableString.length() - eq.length(), spannableString.length(), 0);
        titleView.setText(spannableString);

        // Highlight the current search query inside the title
        TextView titleText = (TextView) storyViewHolder.binding.title;
        if (lastQuery != null) {
            String str = lastQuery;
            Context context = this.context;
            // The title is lower-cased before searching, so a match needs lastQuery in lower case
            // too. Only the first occurrence is colored.
            int position2 = titleText.getText().toString().toLowerCase().indexOf(str);
            if (position2 >= 0) {
                int endPosition = position2 + str.length();
                // The new span is built from the current text, so the smaller year span set above
                // is kept.
                SpannableString spannable = new SpannableString(titleText.getText());
                int color = ContextCompat.getColor(context, R.color.danube);
                spannable.setSpan(new ForegroundColorSpan(color), position2, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleText.setText(spannable, TextView.BufferType.SPANNABLE);
            }
        }

        List<String> genres = item.getGenres();
        // The first genre is read without a check, so every title needs at least one genre. Genres
        // are joined by two spaces: [Drama, Crime] gives "Drama  Crime".
        String genreText = genres.get(0);
        for (int i = 1; i < item.getGenres().size(); i++) {
            genreText += "  " + genres.get(i);
        }
        ((TextView) storyViewHolder.binding.subtext).setText(genreText);

        String storyId = item.getId();
        // A score shows only when a question exists for the title and its performance is finished.
        // Otherwise the field is blanked, so a recycled row never keeps an old score.
        Question question = quizRepository.getQuestionByEntityId(storyId);
        QuizPerformance score = question == null ? null : this.scoreRepository.getPerformance(question.getId());
        if (score != null && score.hasFinished()) {
            ((TextView) storyViewHolder.binding.score).setText(String.valueOf(score.getScore()));
        } else {
            ((TextView) storyViewHolder.binding.score).setText("");
        }
        ImageView iconImage = (ImageView) storyViewHolder.binding.image;
        // Clearing cancels a pending load for the recycled view before the new one starts.
        Glide.with(this.context).clear(iconImage);
        // get() returns null until the URI arrives, so Glide has no model on the first binds of a
        // title.
        Glide.with(this.context).load(photoUris.get(item.getId()))
                .centerCrop()
                .placeholder(R.drawable.ic_placeholder_reel)
                .into(iconImage);

        // A load is requested on every bind until the URI is cached, so a row bound twice before
        // the callback asks twice.
        if (!photoUris.containsKey(item.getId())) {
            imageLoader.loadIcon(item.getImageFileName(), new QuizPhotoLoadListener(this, item));
        }

        View cardView = storyViewHolder.binding.getRoot();
        // The click listener reads this position back.
        cardView.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = this.inflater.inflate(R.layout.item_quiz_title_info, parent, false);
        // Five child views are required, and id names the one being checked for the exception.
        int id = R.id.img_photo;
        ImageView content = (ImageView) ViewBindings.findChildViewById(itemView, R.id.img_photo);
        if (content != null) {
            id = R.id.txt_date;
            TextView dateText = (TextView) ViewBindings.findChildViewById(itemView, R.id.txt_date);
            if (dateText != null) {
                id = R.id.txt_score;
                TextView scoreText = (TextView) ViewBindings.findChildViewById(itemView, R.id.txt_score);
                if (scoreText != null) {
                    id = R.id.txt_subtext;
                    TextView subText = (TextView) ViewBindings.findChildViewById(itemView, R.id.txt_subtext);
                    if (subText != null) {
                        id = R.id.txt_title;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(itemView, R.id.txt_title);
                        if (titleText != null) {
                            QuizTitleInfoBinding binding = new QuizTitleInfoBinding((LinearLayout) itemView, content, dateText, scoreText, subText, titleText, 1);
                            inflater.inflate(R.layout.item_quiz_title_info, parent, false);
                            View root = binding.getRoot();
                            // Every row shares the single itemClickListener; the row is told apart
                            // by the tag set in onBindViewHolder.
                            root.setOnClickListener(itemClickListener);
                            QuizTitleViewHolder storyViewHolder = new QuizTitleViewHolder(binding);
                            return storyViewHolder;
                        }
                    }
                }
            }
        }
        String missingId = itemView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static class QuizTitleViewHolder extends RecyclerView.ViewHolder {
        public QuizTitleInfoBinding binding;

        public QuizTitleViewHolder(QuizTitleInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
