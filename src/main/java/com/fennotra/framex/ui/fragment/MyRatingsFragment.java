/*
 * Lists the user's rated movies in a vertical RecyclerView. onAttach fetches a shared
 * AccountMoviesViewModel from the host activity's component, and onCreateView binds the list and
 * the toolbar and reads the hide_toolbar argument. onViewCreated configures the toolbar, builds an
 * adapter that starts empty, and registers two observers that update it: one on the favorites data
 * and one on the repository's movie ids. Both observers are tied to the view's lifecycle.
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
import app.listeners.ViewClickDispatcher;
import app.ui.fragment.BaseDialogFragment2;
import app.ui.fragment.FragmentObserver2;
import app.ui.fragment.LiveDataDispatcher;
import app.ui.fragment.MyRatingsMovieListener;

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

import com.bumptech.glide.Glide;
import media.PlayerBinding;

import com.google.android.material.transition.MaterialFadeThrough;

public final class MyRatingsFragment extends BaseDialogFragment2 {
    public static final Companion Companion2 = new Companion(null);

    public PlayerBinding binding;
    public AccountMoviesViewModel myProfileVM;
    public boolean hideToolbar;

    static {
        ((ClassReference) Reflection.getOrCreateKotlinClass(Companion2.getClass())).getSimpleName();
    }

  @Override
  public void onAttach(Context context) {
      // The view model is set only when the host is MyProfileActivity or HomeActivityNew. Under
      // any other host it stays null, and the first getMyProfileVM call in onViewCreated throws.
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
        // The fade-through enter transition is set in onCreate, before the view exists, so it
        // applies to this fragment's first appearance.
        MaterialFadeThrough stateHolder = new MaterialFadeThrough();
        setEnterTransition(stateHolder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View viewRoot = inflater.inflate(R.layout.fragment_my_ratings, container, false);
        // idx is reassigned before each lookup, so the exception at the end names whichever view
        // was not found.
        int idx = R.id.list_movies;
        RecyclerView listMovies = ViewBindings.findChildViewById(viewRoot, idx);
        if (listMovies != null) {
            idx = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(viewRoot, idx);
            if (toolbar != null) {
                // The root must be a ConstraintLayout; the trailing 5 is passed on to the
                // PlayerBinding constructor as is.
                this.binding = new PlayerBinding((ConstraintLayout) viewRoot, listMovies, toolbar, 5);
                // Glide.with(this) creates a request manager tied to this fragment's lifecycle;
                // its return value is only null-checked and then discarded.
                Intrinsics.checkNotNullExpressionValue(Glide.with(this), "with(this)");
                final Bundle args = getArguments();
                if (args != null) {
                    // getBoolean returns false when the key is absent, so the toolbar stays
                    // visible unless the caller passes true.
                    this.hideToolbar = args.getBoolean("hide_toolbar");
                }
                PlayerBinding binding = this.binding;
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
        PlayerBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ((MaterialToolbar) binding.toolbar).setNavigationOnClickListener(new ViewClickDispatcher(this, 14));
        Intrinsics.checkNotNull(binding);
        ((MaterialToolbar) binding.toolbar).setTitle(getString(R.string.my_ratings));
        // hideToolbar was read in onCreateView, which runs before this method, so it reflects the
        // current arguments.
        if (this.hideToolbar) {
            PlayerBinding binding2 = this.binding;
            Intrinsics.checkNotNull(binding2);
            ((MaterialToolbar) binding2.toolbar).setVisibility(View.GONE);
        }
        Context context = this.requireContext();
        // The adapter starts with an empty list, and the observers below supply the rows.
        EmptyList movieList = EmptyList.INSTANCE;
        UserMovieManager userMovieManager = this.getMyProfileVM().userMovieManager;
        MovieRepository movieRepository = getMyProfileVM().movieRepository;
        final UserTitleAdapter adapter = new UserTitleAdapter(context, movieList, userMovieManager, movieRepository);
        adapter.ratingStore = new MyRatingsMovieListener(this);
        PlayerBinding binding3 = this.binding;
        Intrinsics.checkNotNull(binding3);
        RecyclerView moviesList = (RecyclerView) binding3.listMovies;
        // Orientation 1 is LinearLayoutManager.VERTICAL, and reverseLayout is false.
        moviesList.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        moviesList.setAdapter(adapter);

        // Observing with the view lifecycle owner removes both observers when the view is
        // destroyed, so they stop before onDestroyView nulls the binding. Both observers share the
        // one adapter.
        this.getMyProfileVM().getFavorites().observe(this.getViewLifecycleOwner(), new FragmentObserver2(adapter, this, 1));
        this.getMyProfileVM().movieRepository.movieIdsLiveData.observe(this.getViewLifecycleOwner(), new LiveDataDispatcher(this, adapter, 4));
    }

    /**
     * Throws UninitializedPropertyAccessException if onAttach did not set the view model. Every
     * use in onViewCreated goes through this check.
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
