/*
 * Shows a list of titles to rate along with a progress bar that fills as the user's rated count
 * grows. onAttach builds the view model from the host activity's dependency subcomponent, and
 * onCreateView needs it, since the adapter takes its user movie manager and movie repository from
 * it. onCreateView binds the layout by hand, wires the adapter's three listeners, and subscribes
 * two LiveData sources to the view lifecycle. updateProgress turns the rated count into bar
 * progress, colour and count text, and it is called on creation, on resume and by the rating
 * listener after each change.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.OnboardingRateMoviesActivity;
import com.fennotra.framex.ui.activity.RateTitlesActivity;

import app.di.AppComponent;
import app.layoutbinding.RateTitlesBinding;
import app.home.RatedMovieAdapter;
import app.leaderboard.UserMoviesViewModel;
import app.listeners.SwitchingObserver;
import androidx.viewbinding.ViewBindings;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;

public final class RateTitlesFragment extends BaseDialogFragment2 {
    /**
     * Instances are meant to be built through this factory so the "source" argument is set.
     */
    public static final Factory Companion = new Factory(null);
    public static final String TAG = RateTitlesFragment.class.getSimpleName();
    /**
     * Set in onCreateView and cleared in onDestroyView; every access goes through checkNotNull, so
     * updateProgress throws when no view exists.
     */
    public RateTitlesBinding binding;
    public RatedMovieAdapter adapter;
    /**
     * Starts as the empty string and is replaced only when the arguments hold a non-null "source"
     * value.
     */
    public String source;
    public UserMoviesViewModel viewModel;

    public RateTitlesFragment() {
        System.currentTimeMillis();
        this.source = "";
    }

    @Override
    public void onAttach(Context context) {
        UserMoviesViewModel userMoviesViewModel;
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // With no activity nothing is assigned, and viewModel stays unset.
        FragmentActivity j = getActivity();
        if (j != null) {
            // Only the two rating host activities can supply the view model; each holds its own
            // subcomponent field.
            if (j instanceof OnboardingRateMoviesActivity) {
                AppComponent.ProfileSubcomponent onboardingSubComponent = ((OnboardingRateMoviesActivity) j).onboardingSubComponent;
                if (onboardingSubComponent != null) {
                    AppComponent.ProfileSubcomponent subComponentImpl = onboardingSubComponent;
                    // A new view model is built on each attach from the subcomponent's router,
                    // detail view-model factory and session factory.
                    userMoviesViewModel = new UserMoviesViewModel(subComponentImpl.self.router.get(), subComponentImpl.self.detailViewModelFactory.get(), subComponentImpl.self.sessionFactory.get());
                } else {
                    // A host whose subcomponent is still null makes attach fail with an
                    // uninitialized-property error.
                    Intrinsics.throwUninitializedPropertyAccessException("onboardingSubComponent");
                    throw null;
                }
            } else if (j instanceof RateTitlesActivity) {
                AppComponent.ProfileSubcomponent rateTitlesSubComponent = ((RateTitlesActivity) j).rateTilesSubComponent;
                if (rateTitlesSubComponent != null) {
                    AppComponent.ProfileSubcomponent subComponentImpl = rateTitlesSubComponent;
                    userMoviesViewModel = new UserMoviesViewModel(subComponentImpl.self.router.get(), subComponentImpl.self.detailViewModelFactory.get(), subComponentImpl.self.sessionFactory.get());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rateTilesSubComponent");
                    throw null;
                }
            } else {
                // Any other host leaves viewModel unset, so the first getViewModel call in
                // onCreateView will throw.
                return;
            }
            this.viewModel = userMoviesViewModel;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without a parent and not attached; the fragment machinery attaches the returned
        // root.
        View inflate = layoutInflater.inflate(R.layout.fragment_rate_movies, (ViewGroup) null, false);
        // i always holds the ID being looked up, so the exception at the end names the first view
        // that was missing.
        int i = R.id.app_bar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(inflate, R.id.app_bar);
        if (appBarLayout != null) {
            i = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(inflate, R.id.collapsing_toolbar);
            if (collapsingToolbarLayout != null) {
                i = R.id.container_loader_screen;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.container_loader_screen);
                if (constraintLayout != null) {
                    i = R.id.container_placeholder_shimmer;
                    ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(inflate, R.id.container_placeholder_shimmer);
                    if (shimmerFrameLayout != null) {
                        i = R.id.list_movies;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.list_movies);
                        if (recyclerView != null) {
                            i = R.id.progress_ratings;
                            LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(inflate, R.id.progress_ratings);
                            if (linearProgressIndicator != null) {
                                // The root is cast to CoordinatorLayout and passed to the binding
                                // twice, as its root and as a second view field.
                                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) inflate;
                                i = R.id.toolbar;
                                MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(inflate, R.id.toolbar);
                                if (materialToolbar != null) {
                                    i = R.id.txt_count_title_rating;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_count_title_rating);
                                    if (textView != null) {
                                        this.binding = new RateTitlesBinding(coordinatorLayout, appBarLayout, collapsingToolbarLayout, constraintLayout, shimmerFrameLayout, recyclerView, linearProgressIndicator, coordinatorLayout, materialToolbar, textView);
                                        System.currentTimeMillis();
                                        // The arguments are read only here, after the binding is
                                        // built.
                                        Bundle bundle2 = getArguments();
                                        if (bundle2 != null) {
                                            String string = bundle2.getString("source");
                                            if (string != null) {
                                                this.source = string;
                                            }
                                        }
                                        // The adapter starts with an empty list, and the observers
                                        // registered below supply its data.
                                        RatedMovieAdapter ratedMovieAdapter = new RatedMovieAdapter(requireContext(), CollectionsKt.emptyList(), getViewModel().userMovieManager, getViewModel().movieRepository);
                                        // Rating changes go through RateTitlesRateListener, which
                                        // stores the rating and then calls updateProgress.
                                        ratedMovieAdapter.ratingBarListener = new RateTitlesRateListener(this);
                                        ratedMovieAdapter.watchlistListener = new WatchlistToggleListener2(this);
                                        ratedMovieAdapter.userRatings = new FragmentMovieListener(this);
                                        this.adapter = ratedMovieAdapter;
                                        RateTitlesBinding rateTitlesBinding = this.binding;
                                        Intrinsics.checkNotNull(rateTitlesBinding);
                                        RecyclerView recyclerView2 = rateTitlesBinding.moviesList;
                                        // Orientation 1 is vertical, not reversed.
                                        recyclerView2.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
                                        recyclerView2.setAdapter(this.adapter);
                                        ((LiveData) getViewModel().userMovies.getValue()).observe(this.getViewLifecycleOwner(), new ScreenObserver(this, 3));
                                        getViewModel().movieRepository.movieIdsLiveData.observe(this.getViewLifecycleOwner(), new SwitchingObserver(this, 10));
                                        // Draws the bar once before any observer fires, from the
                                        // count the manager already holds.
                                        updateProgress();
                                        analytics.logEvent("rate_titles");
                                        RateTitlesBinding rateTitlesBinding2 = this.binding;
                                        Intrinsics.checkNotNull(rateTitlesBinding2);
                                        return rateTitlesBinding2.root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required child view is missing; the message carries the resource name
        // of that view's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view hierarchy be released; the fragment itself
        // may outlive it.
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        RecyclerView.Adapter ratedAdapter = this.adapter;
        if (ratedAdapter != null) {
            // Redraws every row and then recomputes the bar, so both reflect the manager's current
            // state when the screen returns.
            ratedAdapter.notifyDataSetChanged();
        }
        updateProgress();
    }

    /**
     * Throws an uninitialized-property error if onAttach did not set the view model, for example
     * under an unexpected host activity.
     */
    public final UserMoviesViewModel getViewModel() {
        UserMoviesViewModel userMoviesViewModel = this.viewModel;
        if (userMoviesViewModel != null) {
            return userMoviesViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rateTitlesVM");
        throw null;
    }

    /**
     * Reads the rated count from the user movie manager and sets the bar colour, the bar progress
     * and the count text, then logs the progress. It needs a live binding.
     */
    public final void updateProgress() {
        double progress;
        int ratedCount = getViewModel().userMovieManager.getRatedCount();
        // The bar fills in three thirds: the first 3, the next 9 and the next 27 ratings
        if (ratedCount < 3) {
            // Each rating is worth 100/9 points here: 2 ratings give 22.2.
            progress = (((double) ratedCount) * 100.0d) / 3.0d / ((double) 3);
        } else if (ratedCount < 12) {
            // 6 ratings give (3 × 100) / 9 / 3 + 33 = 44.1.
            progress = (((double) ((ratedCount - 3) * 100)) / 9.0d / ((double) 3)) + 33.0d;
        } else if (ratedCount < 39) {
            // 20 ratings give (8 × 100) / 27 / 3 + 66 = 75.9, and 38 give 98.1.
            progress = (((double) (((ratedCount - 3) - 9) * 100)) / 27.0d / ((double) 3)) + 66.0d;
        } else {
            // From 39 ratings on, the bar is full.
            progress = 100.0d;
        }
        // The cast truncates, so 44.1 becomes 44 and 98.1 becomes 98.
        int i = (int) progress;
        int i2;
        // The colour follows the truncated value: below 33 it is failure, below 66 it is accent,
        // and otherwise it is success; 3 ratings give exactly 33 and so the accent colour.
        if (i < 33) {
            i2 = androidx.core.content.ContextCompat.getColor(requireContext(), R.color.failure);
        } else if (i < 66) {
            i2 = androidx.core.content.ContextCompat.getColor(requireContext(), R.color.colorAccent);
        } else {
            i2 = androidx.core.content.ContextCompat.getColor(requireContext(), R.color.success);
        }
        RateTitlesBinding rateTitlesBinding = this.binding;
        Intrinsics.checkNotNull(rateTitlesBinding);
        rateTitlesBinding.progressRatings.setIndicatorColor(i2);
        RateTitlesBinding rateTitlesBinding2 = this.binding;
        Intrinsics.checkNotNull(rateTitlesBinding2);
        // At least 2 is shown, so with 0 ratings a sliver of the bar stays visible even though the
        // colour is still chosen from 0.
        rateTitlesBinding2.progressRatings.setProgress(Math.max(i, 2));
        RateTitlesBinding rateTitlesBinding3 = this.binding;
        Intrinsics.checkNotNull(rateTitlesBinding3);
        rateTitlesBinding3.countText.setText(getString(R.string.rated_number_of_titles, getViewModel().formatTitleCount(ratedCount)));
        Logger2 logger2 = this.logger;
        Object[] objArr = new Object[1];
        RateTitlesBinding rateTitlesBinding4 = this.binding;
        Intrinsics.checkNotNull(rateTitlesBinding4);
        // The value logged is read back from the indicator, not the computed one.
        objArr[0] = Integer.valueOf(rateTitlesBinding4.progressRatings.getProgress());
        logger2.info("Setting Rate Movies Progress %s", objArr);
    }

    /**
     * The DefaultConstructorMarker parameter is ignored; callers pass null.
     */
    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
        }

        public final RateTitlesFragment newInstance(String str) {
            Intrinsics.checkNotNullParameter(str, "source");
            RateTitlesFragment rateTitlesFragment = new RateTitlesFragment();
            // Stores the source under the same "source" key that onCreateView reads back.
            rateTitlesFragment.setArguments(androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("source", str)));
            return rateTitlesFragment;
        }
    }
}
