/*
 * Lists one of a peer's title lists in a two-column grid inside PeerProfileActivity. newInstance
 * stores the list type in the arguments, and onAttach takes the PeerProfileViewModel from the
 * activity's player subcomponent. onCreateView builds the binding and resolves the list type.
 * onViewCreated then creates the adapter and connects it to view-model LiveData for the chosen
 * list, ratings, movie ids and list counts. The chosen list is "Watching" for watching data and
 * "Ratelist" for the rate list; any other type, including the default, gets the watchlist. Every
 * observer is bound to the view lifecycle, so updates stop when the view is destroyed.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.transition.MaterialFadeThrough;

import app.di.AppComponent;
import app.home.PeerTitleAdapter;
import com.bumptech.glide.Glide;
import app.layoutbinding.PeerTitleListBinding;
import app.leaderboard.PeerProfileViewModel;
import app.listeners.SwitchingObserver;
import app.listeners.UiObserver;
import logging.Logger2;
import tags.LogTags;

import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.PeerProfileActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class PeerTitleListFragment extends BaseDialogFragment2 {
    public static final int INITIAL_INDEX = 0;
    public PeerTitleListBinding binding;
    /**
     * Kept when the arguments carry no "list_type".
     */
    public String listType = "Watchlist";
    public PeerProfileViewModel viewModel;

    /**
     * Passing the type through arguments lets it survive the system recreating the fragment, which
     * a plain field would not.
     */
    public static final PeerTitleListFragment newInstance(String listType) {
        PeerTitleListFragment fragment = new PeerTitleListFragment();
        fragment.setArguments(BundleKt.bundleOf(new Pair<>("list_type", listType)));
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        FragmentActivity activity2 = getActivity();
        // The host must be a PeerProfileActivity, or the cast fails. With no activity yet,
        // viewModel stays unset and getViewModel will throw.
        if (activity2 != null) {
            this.viewModel = ((AppComponent.PlayerSubcomponent) ((PeerProfileActivity) activity2).getPeerProfileDetailSubComponent()).presenterProvider.get();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MaterialFadeThrough value = new MaterialFadeThrough();
        // The fade-through plays as this fragment's enter transition.
        setEnterTransition(value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_peer_title_list, container, false);
        int i = R.id.list_movies;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, i);
        if (recyclerView == null) {
            // Fails fast when the layout lacks the list, naming the missing id.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        this.binding = new PeerTitleListBinding((ConstraintLayout) inflate, recyclerView, 10);
        Intrinsics.checkNotNullExpressionValue(Glide.with(this), "with(this)");
        Bundle arguments = getArguments();
        String str = null;
        if (arguments != null) {
            str = arguments.getString("list_type");
        }
        // A missing bundle or key keeps the "Watchlist" default.
        this.listType = str == null ? this.listType : str;
        // The logger tag joins the class name with the list type, so logs from different list
        // instances can be told apart.
        this.logger = new Logger2(LogTags.concat(PeerTitleListFragment.class.getSimpleName(), this.listType));
        PeerTitleListBinding peerTitleListBinding = this.binding;
        Intrinsics.checkNotNull(peerTitleListBinding);
        return (ConstraintLayout) peerTitleListBinding.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The adapter starts with an empty list; the observers registered below fill it.
        PeerTitleAdapter peerTitleAdapter = new PeerTitleAdapter(requireContext(), kotlin.collections.CollectionsKt.emptyList(), null, getViewModel().userMovieManager, getViewModel().movieRepository);
        peerTitleAdapter.ratingStore = new MovieItemClickListener(this);
        PeerTitleListBinding peerTitleListBinding = this.binding;
        Intrinsics.checkNotNull(peerTitleListBinding);
        RecyclerView recyclerView = (RecyclerView) peerTitleListBinding.recycler;
        // Two columns, vertical orientation (1), not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2, 1, false));
        recyclerView.setAdapter(peerTitleAdapter);
        (!Intrinsics.areEqual(this.listType, "Watching") ? !Intrinsics.areEqual(this.listType, "Ratelist") ? (LiveData) getViewModel().watchlistInfoLiveData.getValue() : (LiveData) getViewModel().ratelistInfoLiveData.getValue() : (LiveData) getViewModel().watchingInfoLiveData.getValue()).observe(getViewLifecycleOwner(), new SwitchingObserver(peerTitleAdapter, 7));
        ((LiveData) getViewModel().ratelistLiveData.getValue()).observe(getViewLifecycleOwner(), new UiObserver(peerTitleAdapter, 8));
        // Movie ids are observed straight from the repository held by the view model, not through
        // one of its getValue() holders like the other sources.
        getViewModel().movieRepository.movieIdsLiveData.observe(getViewLifecycleOwner(), new FragmentObserver2(this, peerTitleAdapter, 3));
        ((LiveData) getViewModel().listCounts.getValue()).observe(getViewLifecycleOwner(), new FragmentDataObserver(this, peerTitleAdapter, 4));
    }

    /**
     * Throws an uninitialized-property exception when onAttach could not set the view model; the
     * trailing throw null is never reached, because the intrinsic before it always throws.
     */
    public final PeerProfileViewModel getViewModel() {
        PeerProfileViewModel peerProfileViewModel = this.viewModel;
        if (peerProfileViewModel != null) {
            return peerProfileViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("peerProfileVM");
        throw null;
    }
}
