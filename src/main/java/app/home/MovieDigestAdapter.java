/*
 * Lists a fixed set of titles as rows of name with year, genres, poster and a trivia marker, and
 * sends a row tap either to the title's trivia screen or to its IMDb page. Whether the question
 * repository holds an entry for the title's id decides both the marker's visibility and the tap
 * target. Binding stores the row position as the root view's tag, and the shared click listener
 * reads it back to find the title. Posters load asynchronously through the storage loader, with
 * PosterLoadCallback delivering the result into the row.
 */
package app.home;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.MovieDigestActivity;

import analytics.AnalyticsLogger;
import app.di.AppComponent;
import app.quiz.QuestionRepository;
import app.quiz.QuizPerformanceSync;
import app.storage.StorageLoader;
import binding.digest.ItemDigestRecTitleInfoBinding;
import registry.ComponentRegistry;
import logging.NotificationLogger;
import quiz.QuizTitle;
import text.StringUtils;

import java.util.List;

public class MovieDigestAdapter extends ContextRecyclerAdapter {
    public StorageLoader imageLoader;
    public List<QuizTitle> movies;
    /**
     * Question lookup by title id; a non-null result marks a title as having trivia.
     */
    public QuestionRepository favoriteStore;

    public MovieDigestAdapter(List<QuizTitle> movies, Context context) {
        super(context);
        this.movies = movies;
        // Dependencies come from the component in ComponentRegistry.Holder.INSTANCE. It must be
        // set before this adapter is constructed.
        AppComponent appComponent = (AppComponent) ComponentRegistry.Holder.INSTANCE.component;
        imageLoader = appComponent.eventBus.get();
        QuizPerformanceSync movieDataSource = appComponent.movieDataSource.get();
        favoriteStore = appComponent.moviesProvider.get();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DigestViewHolder digestViewHolder = (DigestViewHolder) holder;
        QuizTitle localRecMovie = movies.get(position);

        String recMovieReleaseYear = String.valueOf(localRecMovie.getYear());
        // For example, name 'Alien' with year 1979 shows as 'Alien (1979)'.
        String formattedNameAndRelYear = localRecMovie.getName() + " (" + recMovieReleaseYear + ")";
        digestViewHolder.binding.txtName.setText(formattedNameAndRelYear);

        // Genres are joined with two spaces. The list must hold at least one entry, because the
        // first is read unconditionally.
        StringBuilder sb = new StringBuilder(localRecMovie.getGenres().get(0));
        for (int i = 1; i < localRecMovie.getGenres().size(); ++i)
            sb.append("  ").append(localRecMovie.getGenres().get(i));
        digestViewHolder.binding.txtGenres.setText(sb.toString());

        digestViewHolder.binding.txtTrivia.setVisibility(
                favoriteStore.getQuestionByEntityId(localRecMovie.getId()) == null ?
                        View.GONE : View.VISIBLE);

        // Any earlier Glide load into this recycled image view is cleared, and the placeholder is
        // shown before the new poster is requested.
        Glide.with(context)
                .clear(digestViewHolder.binding.imgPhoto);
        digestViewHolder.binding.imgPhoto.setImageResource(R.drawable.ic_placeholder_reel);

        imageLoader.loadIcon(localRecMovie.getImageFileName(),
                new PosterLoadCallback(MovieDigestAdapter.this, digestViewHolder));

        digestViewHolder.binding.root.setTag(position);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.item_digest_rec_title_info, parent, false);

        // id of the view being looked up, reported if it is missing
        int missingId = R.id.img_photo;
        // missingId is advanced before each lookup, so the thrown message names the first view the
        // layout lacks.
        ImageView imgPhoto = ViewBindings.findChildViewById(view, R.id.img_photo);
        if (imgPhoto != null) {
            missingId = R.id.txt_genres;
            TextView txtGenres = ViewBindings.findChildViewById(view, R.id.txt_genres);
            if (txtGenres != null) {
                missingId = R.id.txt_name;
                TextView txtName = ViewBindings.findChildViewById(view, R.id.txt_name);
                if (txtName != null) {
                    missingId = R.id.txt_trivia;
                    TextView txtTrivia = ViewBindings.findChildViewById(view, R.id.txt_trivia);
                    if (txtTrivia != null) {
                        ItemDigestRecTitleInfoBinding binding = new ItemDigestRecTitleInfoBinding(
                                (LinearLayout) view, imgPhoto, txtGenres, txtName, txtTrivia);
                        // Every row shares the one click listener, which finds its title through
                        // the tag set in onBindViewHolder.
                        binding.root.setOnClickListener(clickListener);
                        return new DigestViewHolder(binding);
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();
            QuizTitle recMovie = movies.get(pos);
            if (favoriteStore.getQuestionByEntityId(recMovie.getId()) == null) {
                // open the IMDb page matching the id prefix
                String imdbId = recMovie.getId();
                String imdbUrl = null;
                // Only ids starting with nm, tt or ch map to a name, title or character page. An
                // empty id or any other prefix leaves imdbUrl null, so the tap does nothing, not
                // even logging.
                if (!TextUtils.isEmpty(imdbId)) {
                    if (imdbId.startsWith("nm")) {
                        imdbUrl = StringUtils.concat("http://www.imdb.com/", "name/", imdbId);
                    } else if (imdbId.startsWith("tt")) {
                        imdbUrl = StringUtils.concat("http://www.imdb.com/", "title/", imdbId);
                    } else if (imdbId.startsWith("ch")) {
                        imdbUrl = StringUtils.concat("http://www.imdb.com/", "character/", imdbId);
                    }
                }
                if (imdbUrl == null) {
                    return;
                }
                // ACTION_VIEW on the URL lets the system pick a browser or app to show the page.
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(imdbUrl)
                );
                context.startActivity(i);

                //analytics
                logClick(MovieDigestAdapter.this, recMovie, "imdb");
            } else { //go to trivia activity
                // The trivia screen receives the title id under the extra key 'mid'.
                Intent intent = new Intent(context, MovieDigestActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mid", recMovie.getId());
                intent.putExtras(bundle);
                context.startActivity(intent);

                //analytics
                logClick(MovieDigestAdapter.this, recMovie, "trivia");
            }
        }
    };

    /**
     * Logs the tap under the event prefix with the destination kind, 'imdb' or 'trivia', through a
     * new AnalyticsLogger on the adapter's context.
     */
    public static void logClick(MovieDigestAdapter adapter, QuizTitle movie,
                                String mediaType) {
        // log analytics
        NotificationLogger.log("movie_digest_similar_title_",
                mediaType, new AnalyticsLogger(adapter.context));
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    /**
     * Holds the row binding so that binding and the poster callback can reach the row's views.
     */
    public class DigestViewHolder extends RecyclerView.ViewHolder {
        public ItemDigestRecTitleInfoBinding binding;

        public DigestViewHolder(ItemDigestRecTitleInfoBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
