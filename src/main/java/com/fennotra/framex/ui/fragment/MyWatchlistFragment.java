/*
 * Lists the user's watchlist in a vertical RecyclerView. onAttach pulls the shared
 * AccountMoviesViewModel from the host activity's component, and onCreateView binds the list and
 * the toolbar and records the hide_toolbar argument. onViewCreated sets the toolbar title and
 * navigation handler, hides the toolbar if asked, installs an adapter that starts empty, and
 * observes the watchlist and the repository's movie ids for the view's lifetime. The binding is
 * valid only between onCreateView and onDestroyView.
 */
package com.fennotra.framex.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.data.MovieRepository;
import app.di.AppComponent;
import app.home.UserTitleAdapter;
import app.leaderboard.AccountMoviesViewModel;
import app.listeners.NavigationClickListener;
import app.ui.fragment.BaseDialogFragment2;
import app.ui.fragment.FragmentDataObserver;
import app.ui.fragment.FragmentObserver2;
import app.ui.fragment.WatchlistMovieClickListener;

import account.UserMovieManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.HomeActivityNew;
import com.fennotra.framex.ui.activity.MyProfileActivity;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import layouts.WatchlistBinding;

import com.bumptech.glide.Glide;

import com.google.android.material.transition.MaterialFadeThrough;

public final class MyWatchlistFragment extends BaseDialogFragment2 {
    public static final Companion Companion2 = new Companion(null);

    public WatchlistBinding binding;
    public AccountMoviesViewModel myProfileVM;
    public boolean hideToolbar;

    static {
        ((ClassReference) Reflection.getOrCreateKotlinClass(Companion2.getClass())).getSimpleName();
    }

  @Override
  public void onAttach(Context context) {
      // Only MyProfileActivity and HomeActivityNew supply the view model. For any other host,
      // myProfileVM remains null and getMyProfileVM throws once onViewCreated runs.
      Intrinsics.checkNotNullParameter(context, "context");
      super.onAttach(context);
      FragmentActivity activity = getActivity();
      if (activity != null) {
          if (activity instanceof MyProfileActivity) {
              myProfileVM = ((MyProfileActivity) activity).component.self.commentsManager.get();
          } else if (activity instanceof HomeActivityNew) {
              myProfileVM = ((HomeActivityNew) activity).component.self.commentsManager.get();
          }
      }
  }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the enter transition in onCreate, before the view is built, makes the
        // fade-through apply when the fragment first appears.
        MaterialFadeThrough stateHolder = new MaterialFadeThrough();
        setEnterTransition(stateHolder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View viewRoot = inflater.inflate(R.layout.fragment_my_watchlist, container, false);
        // Each lookup overwrites idx first, so if one returns null the exception below reports
        // that view's resource name.
        int idx = R.id.list_movies;
        RecyclerView listMovies = ViewBindings.findChildViewById(viewRoot, idx);
        if (listMovies != null) {
            idx = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(viewRoot, idx);
            if (toolbar != null) {
                // The layout root must be a ConstraintLayout; the trailing 8 is forwarded to the
                // WatchlistBinding constructor unchanged.
                this.binding = new WatchlistBinding((ConstraintLayout) viewRoot, listMovies, toolbar, 8);
                // The request manager returned by Glide.with(this) is bound to this fragment's
                // lifecycle; here it is null-checked and not kept.
                Intrinsics.checkNotNullExpressionValue(Glide.with(this), "with(this)");
                final Bundle args = getArguments();
                if (args != null) {
                    // A missing hide_toolbar key reads as false, so the toolbar is shown by
                    // default.
                    this.hideToolbar = args.getBoolean("hide_toolbar");
                }
                WatchlistBinding binding = this.binding;
                Intrinsics.checkNotNull(binding);
                return binding.getRoot();
            }
        }
        String missingId = viewRoot.getResources().getResourceName(idx);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        WatchlistBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ((MaterialToolbar) binding.toolbar).setNavigationOnClickListener(new NavigationClickListener(this, 14));
        Intrinsics.checkNotNull(binding);
        ((MaterialToolbar) binding.toolbar).setTitle(getString(R.string.my_watchlist));
        // onCreateView has already run when this executes, so hideToolbar is set from the current
        // arguments.
        if (this.hideToolbar) {
            WatchlistBinding binding2 = this.binding;
            Intrinsics.checkNotNull(binding2);
            ((MaterialToolbar) binding2.toolbar).setVisibility(View.GONE);
        }
        Context context = this.requireContext();
        // The adapter is created with an empty list, and the rows arrive through the observers
        // registered below.
        EmptyList movieList = EmptyList.INSTANCE;
        UserMovieManager userMovieManager = this.getMyProfileVM().userMovieManager;
        MovieRepository movieRepository = getMyProfileVM().movieRepository;
        final UserTitleAdapter adapter = new UserTitleAdapter(context, movieList, userMovieManager, movieRepository);
        // The click listener is handed this fragment, so it can act on the screen that hosts the
        // list.
        adapter.ratingStore = new WatchlistMovieClickListener(this);
        WatchlistBinding binding3 = this.binding;
        Intrinsics.checkNotNull(binding3);
        RecyclerView moviesList = (RecyclerView) binding3.listMovies;
        // 1 selects LinearLayoutManager.VERTICAL, and false keeps the normal top-to-bottom order.
        moviesList.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        moviesList.setAdapter(adapter);

        // The list is fed from the watchlist and also from the repository's movie ids. Both observers
        // share this adapter, so either source can change what it shows.
        ((androidx.lifecycle.LiveData) this.getMyProfileVM().watchlistLazy.getValue()).observe(this.getViewLifecycleOwner(), new FragmentDataObserver(adapter, this, 2));
        // Tying this observer to the view lifecycle owner detaches it when the view goes away,
        // before onDestroyView clears the binding.
        this.getMyProfileVM().movieRepository.movieIdsLiveData.observe(this.getViewLifecycleOwner(), new FragmentObserver2(this, adapter, 3));
    }

    /**
     * Fails with UninitializedPropertyAccessException when onAttach left the field null.
     * onViewCreated reaches the view model only through this getter.
     */
    public final AccountMoviesViewModel getMyProfileVM() {
        AccountMoviesViewModel accountMoviesViewModel = this.myProfileVM;
        if (accountMoviesViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myProfileVM");
            throw null;
        }
        return accountMoviesViewModel;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
