/*
 * onCreate builds the view model from the app component and inflates the layout. It then starts
 * the shimmer and titles the collapsing toolbar with the emotion taken from the intent. Next it
 * registers a SwitchingObserver on topMovies and only after that pushes the emotion into
 * emotionName. The navigation icon gets a ClickHandler. Other code reaches the view model and
 * views through the public fields and the two getters.
 */
package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.fennotra.framex.R;

import account.UserMovieManager;
import analytics.AnalyticsLogger;
import app.di.AppComponent;
import app.leaderboard.EmotionMoviesViewModel;
import app.listeners.BaseSystemUiActivity;
import app.listeners.ClickHandler;
import app.listeners.SwitchingObserver;
import app.streaming.ProviderViewModel;
import app.home.TopTitleAdapter;
import registry.ComponentRegistry;

/**
 * Top movies for one emotion ("movie_list_emotion"), with a filter and sort menu. A shimmer
 * shows until the list arrives; a tap opens the movie's detail.
 */
public final class EmotionTopMoviesActivity extends BaseSystemUiActivity {
    /** Markers read by the listeners; they carry no state. */
    public static final int FLAGS = 0;
    public static final int LIST_INDEX = 0;

    public EmotionMoviesViewModel viewModel;
    public UserMovieManager userMovieManager;
    public ProviderViewModel providersManager;
    /** The same view model as providersManager, under the name the list observer reads. */
    public ProviderViewModel providerViewModel;
    public AnalyticsLogger analytics;
    public Binding binding;
    /** The ranked list's adapter, set once the top movies arrive. */
    public TopTitleAdapter topTitleAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The component comes from the app-wide registry holder. The managers and view model are
        // created before super.onCreate, so they are already set while the base onCreate runs.
        AppComponent appComponent = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).self;
        userMovieManager = appComponent.detailViewModelFactory.get();
        providersManager = appComponent.requestHelper.get();
        // Both fields point to the same object, so replacing one without the other splits them.
        providerViewModel = providersManager;
        viewModel = new EmotionMoviesViewModel(appComponent.router.get(), userMovieManager,
                appComponent.sessionFactory.get());
        super.onCreate(savedInstanceState);
        analytics = new AnalyticsLogger(this, "emotion_top_titles");
        // Inflates with no parent and without attaching, then hands the same root to
        // setContentView, so Binding has found its views before the content is shown.
        View root = getLayoutInflater().inflate(R.layout.activity_emotion_top_movies, null, false);
        binding = new Binding(root);
        setContentView(root);
        binding.shimmerLayout.startShimmer();
        // getStringExtra returns null when the extra is absent. The toolbar then shows no title
        // and emotionName is set to null.
        String emotion = getIntent().getStringExtra("movie_list_emotion");
        binding.collapsingToolbar.setTitle(emotion);
        binding.toolbar.setNavigationOnClickListener(new ClickHandler<>(this, 0));
        // The observer is in place before emotionName receives its value, so this screen is
        // already listening when the value arrives.
        viewModel.topMovies.observe(this, new SwitchingObserver(this, 0));
        // Set last, after the views, shimmer and observer are ready.
        viewModel.emotionName.setValue(emotion);
    }

    public EmotionMoviesViewModel getViewModel() {
        return viewModel;
    }

    public Binding getBinding() {
        return binding;
    }

    /** Views of activity_emotion_top_movies. */
    public static final class Binding {
        public final View root;
        public final CollapsingToolbarLayout collapsingToolbar;
        public final MaterialToolbar toolbar;
        public final ShimmerFrameLayout shimmerLayout;
        public final ConstraintLayout contentLayout;
        public final RecyclerView recyclerView;

        /**
         * Each view is looked up by id once, here. An id missing from the inflated layout leaves
         * that field null with no error at this point.
         */
        public Binding(View root) {
            this.root = root;
            collapsingToolbar = root.findViewById(R.id.collapsing_toolbar);
            toolbar = root.findViewById(R.id.toolbar);
            shimmerLayout = root.findViewById(R.id.shimmer_layout);
            contentLayout = root.findViewById(R.id.content_layout);
            recyclerView = root.findViewById(R.id.recycler_view);
        }
    }
}
