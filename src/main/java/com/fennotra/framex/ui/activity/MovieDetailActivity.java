package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import app.listeners.BaseActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fennotra.framex.R;

import java.util.HashSet;
import java.util.Set;

import account.UserMovieManager;
import app.di.AppComponent;
import app.dto.MovieInfoSmallDto;
import app.leaderboard.MovieDetailViewModel;
import app.listeners.ClickHandler;
import app.listeners.ClickHandler2;
import app.listeners.MovieDetailClickListener;
import app.listeners.NavigationClickListener;
import app.listeners.UiObserver;
import json.JsonMapper;
import registry.ComponentRegistry;

/**
 * Hosts the movie detail navigation graph (detail, reactions, emotions, where to watch) under an
 * app bar with the title, year, director and the watchlist, rate, share and provider actions.
 * The movie comes as JSON under "movie_info", or as a bare id under "movie_id" (dynamic links).
 * One MovieDetailSubcomponent per screen, so every fragment of the graph shares one view model.
 */
public final class MovieDetailActivity extends BaseActivity {
    /** Read by the listeners as a marker of this screen; it carries no state. */
    public static final int companion = 0;

    public AppComponent.MovieDetailSubcomponent activityComponent;
    /** Set by AppComponent.MovieDetailSubcomponent.inject. */
    public MovieDetailViewModel presenter;
    /** Set by AppComponent.MovieDetailSubcomponent.inject. */
    public UserMovieManager movieRepository;
    public MovieInfoSmallDto movieInfo;
    /** Ids in the user's watchlist as this screen shows them; refreshUi writes changes through. */
    public final Set<String> watchlist = new HashSet<>();
    public Binding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        String json = extras != null ? extras.getString("movie_info") : null;
        if (json != null) {
            movieInfo = JsonMapper.instance().fromJson(json, MovieInfoSmallDto.class);
        }
        String movieId = movieInfo != null ? movieInfo.getId() : (extras != null ? extras.getString("movie_id") : null);
        AppComponent appComponent = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).self;
        activityComponent = new AppComponent.MovieDetailSubcomponent(appComponent, movieId, movieInfo, null);
        activityComponent.inject(this);
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_movie_detail, null, false);
        binding = new Binding(root);
        setContentView(root);
        if (movieInfo == null) {
            movieInfo = presenter.getMovie();
        }
        if (movieInfo != null) {
            binding.toolbar.setTitle(movieInfo.getTitle());
        }
        binding.toolbar.setNavigationOnClickListener(new MovieDetailClickListener(this, 0));
        binding.btnProviders.setOnClickListener(new MovieDetailClickListener(this, 1));
        binding.btnWatchlist.setOnClickListener(new ClickHandler2(this, 0));
        binding.btnRate.setOnClickListener(new NavigationClickListener(this, 1));
        binding.btnShare.setOnClickListener(new ClickHandler<>(this, 2));
        presenter.movieDetails.observe(this, new UiObserver(this, 2));
        updateState();
        refreshUi();
    }

    public AppComponent.MovieDetailSubcomponent getActivityComponent() {
        return activityComponent;
    }

    /** The same subcomponent as getActivityComponent, under the names the graph's fragments use. */
    public AppComponent.MovieDetailSubcomponent activityComponent() {
        return activityComponent;
    }

    public AppComponent.MovieDetailSubcomponent getDetailComponent() {
        return activityComponent;
    }

    public MovieDetailViewModel getMovieDetailVM() {
        return presenter;
    }

    public Binding getBinding() {
        return binding;
    }

    public Binding getActivityBinding() {
        return binding;
    }

    public void loadPoster(String url) {
        Glide.with(this).load(url).centerCrop().into(binding.posterImage);
    }

    public void loadBackdrop(String url) {
        Glide.with(this).load(url).centerCrop().into(binding.backdropImage);
    }

    /** Reads the watchlist state of this movie back from the user's lists. */
    public void updateState() {
        watchlist.clear();
        if (movieInfo != null && movieRepository != null && movieRepository.isInWatchlist(movieInfo.getId())) {
            watchlist.add(movieInfo.getId());
        }
    }

    public void updateViews() {
        refreshUi();
    }

    /** Writes a toggled watchlist entry through to the user's lists and updates the button. */
    public void refreshUi() {
        if (movieInfo == null || binding == null || movieRepository == null) {
            return;
        }
        String id = movieInfo.getId();
        boolean wanted = watchlist.contains(id);
        if (wanted != movieRepository.isInWatchlist(id)) {
            if (wanted) {
                movieRepository.addToWatchlist(id);
            } else {
                movieRepository.removeFromWatchlist(id);
            }
        }
        binding.btnWatchlist.setText(wanted ? R.string.movie_detail_watchlist_remove : R.string.movie_detail_watchlist_add);
    }

    /** Views of activity_movie_detail. */
    public static final class Binding {
        public final CoordinatorLayout rootContainer;
        public final AppBarLayout appBar;
        public final AppBarLayout appBarLayout;
        public final MaterialToolbar toolbar;
        public final ImageView backdropImage;
        public final ImageView posterImage;
        public final TextView releaseYearText;
        public final TextView directorText;
        public final MaterialButton btnWatchlist;
        public final MaterialButton btnRate;
        public final MaterialButton btnShare;
        public final MaterialButton btnProviders;

        public Binding(View root) {
            rootContainer = (CoordinatorLayout) root;
            appBar = root.findViewById(R.id.app_bar);
            appBarLayout = appBar;
            toolbar = root.findViewById(R.id.toolbar);
            backdropImage = root.findViewById(R.id.img_header_backdrop);
            posterImage = root.findViewById(R.id.img_header_poster);
            releaseYearText = root.findViewById(R.id.txt_release_year);
            directorText = root.findViewById(R.id.txt_director);
            btnWatchlist = root.findViewById(R.id.btn_watchlist);
            btnRate = root.findViewById(R.id.btn_rate);
            btnShare = root.findViewById(R.id.btn_share);
            btnProviders = root.findViewById(R.id.btn_providers);
        }
    }
}
