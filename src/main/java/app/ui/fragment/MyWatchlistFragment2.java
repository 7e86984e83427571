/*
 * Shows the user's watchlist as a vertical list, fed by a view model taken from the host
 * activity's dependency component. onAttach picks the view model. onCreateView inflates and binds
 * the layout and reads the "hide_toolbar" argument. onViewCreated sets up the toolbar, builds the
 * adapter and starts observing two LiveData sources with it. The binding exists only between
 * onCreateView and onDestroyView, so code that touches it must run in that window.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.HomeActivityNew;
import com.fennotra.framex.ui.activity.MyProfileActivity;

import app.di.AppComponent;
import app.home.UserTitleAdapter;
import app.listeners.ClickHandler2;
import app.leaderboard.AccountMoviesViewModel;
import com.bumptech.glide.Glide;
import helpers.WatchingListBinding;
import com.google.android.material.transition.MaterialFadeThrough;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.viewbinding.ViewBindings;

public final class MyWatchlistFragment2 extends BaseDialogFragment2 {
    public static final WatchlistCompanion Companion = new WatchlistCompanion(null);
    public WatchingListBinding binding;
    /**
     * Set only in onAttach, and only when the host is one of the two activities checked there.
     * Read it through getMyProfileVM.
     */
    public AccountMoviesViewModel myProfileVM;
    /**
     * Read from the arguments in onCreateView and applied in onViewCreated, so the view must be
     * built before it takes effect.
     */
    public boolean hideToolbar;

    static {
        MyWatchlistFragment2.class.getSimpleName();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        FragmentActivity activity = this.getActivity();

        // Each host activity exposes a different component type, so the cast must match the host.
        // Any other host leaves myProfileVM unset, and getMyProfileVM will throw later.
        if (activity != null) {
            if (activity instanceof MyProfileActivity activity1) {
                AppComponent.HomeSubcomponent homeComponent = (AppComponent.HomeSubcomponent) activity1.component;
                this.myProfileVM = homeComponent.self.commentsManager.get();
            } else {
                if(activity instanceof HomeActivityNew activityNew){
                    AppComponent.DetailSubcomponent detailComponent = (AppComponent.DetailSubcomponent) activityNew.component;
                    this.myProfileVM = detailComponent.self.commentsManager.get();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MaterialFadeThrough itemSpacing = new MaterialFadeThrough();
        setEnterTransition(itemSpacing);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_list_watching, container, false);
        // Each required view is looked up in turn; the last id tried names the missing one
        int missingId = R.id.list_movies;
        RecyclerView listMovies = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.list_movies);
        // For example, a layout that has the list but no toolbar reaches the throw with missingId
        // set to toolbar.
        if (listMovies != null) {
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar != null) {
                binding = new WatchingListBinding((ConstraintLayout) rootView, listMovies, toolbar, 4);
                Glide.with(this);
                Bundle arguments = this.getArguments();
                // Without arguments, hideToolbar keeps its default of false and the toolbar stays
                // visible.
                if (arguments != null) {
                    this.hideToolbar = arguments.getBoolean("hide_toolbar");
                }
                return this.binding.getRoot();
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding releases the destroyed view while the fragment may live on.
        // onViewCreated needs a fresh binding from onCreateView.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        UserTitleAdapter movieAdapter;
        super.onViewCreated(view, savedInstanceState);
        MaterialToolbar materialToolbar = (MaterialToolbar) this.binding.toolbarView;
        ClickHandler2 navigationListener = new ClickHandler2(this,
                17);

        materialToolbar.setNavigationOnClickListener(navigationListener);

        MaterialToolbar materialToolbar2 = (MaterialToolbar) this.binding.toolbarView;
        materialToolbar2.setTitle(this.getString(R.string.my_watchlist));
        // GONE rather than INVISIBLE, so the list takes over the toolbar's space.
        if (this.hideToolbar) {
            MaterialToolbar materialToolbar3 = (MaterialToolbar) this.binding.toolbarView;
            materialToolbar3.setVisibility(View.GONE);
        }
        // The adapter starts with an empty list. getMyProfileVM is called twice here, so this
        // throws if onAttach found no known host.
        movieAdapter = new UserTitleAdapter(
                this.requireContext(),
                kotlin.collections.CollectionsKt.emptyList(),
                this.getMyProfileVM().userMovieManager,
                this.getMyProfileVM().movieRepository);

        movieAdapter.ratingStore = new WatchingListMovieClickListener(this);
        RecyclerView recyclerView = (RecyclerView) this.binding.listView;
        // Orientation 1 is vertical and reverseLayout is false, so items run top to bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        RecyclerView recyclerView2 = (RecyclerView) this.binding.listView;
        recyclerView2.setAdapter(movieAdapter);
        // Both observers are bound to the view lifecycle owner. They stop when the view is
        // destroyed and are registered again each time the view is recreated.
        this.getMyProfileVM().getWatched().observe(this.getViewLifecycleOwner(),
                new FragmentObserver2(movieAdapter, this, 2));
        this.getMyProfileVM().movieRepository.movieIdsLiveData.observe(this.getViewLifecycleOwner(),
                new LiveDataDispatcher(this, movieAdapter, 5));
    }

    public final AccountMoviesViewModel getMyProfileVM() {
        AccountMoviesViewModel accountMoviesViewModel =
                this.myProfileVM;
        // An unset view model is reported as an uninitialized-property error instead of returning
        // null. The throw null after it is never reached, since the call before it always throws.
        if (accountMoviesViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myProfileVM");
            throw null;
        }
        return accountMoviesViewModel;
    }

    public static final class WatchlistCompanion {
        public WatchlistCompanion(DefaultConstructorMarker marker) {}
    }
}
