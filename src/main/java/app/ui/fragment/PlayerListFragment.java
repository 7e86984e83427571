/*
 * Shows one leaderboard as a vertical player list, and the list_type argument set by newInstance
 * chooses which one. onAttach takes the LeaderboardViewModel from whichever host activity's
 * component supplies it. onCreateView inflates the layout and settles the list type. onViewCreated
 * builds the adapter and subscribes it to that type's LiveData and to the loading flag. The
 * binding lives from onCreateView to onDestroyView, and onAttach must set the view model before
 * onViewCreated reads it through getViewModel.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.HomeActivityNew;
import com.fennotra.framex.ui.activity.QuizLeaderboardActivity;

import app.di.AppComponent;
import app.home.PlayerInfoAdapter;
import app.leaderboard.LeaderboardViewModel;
import app.listeners.SwitchingObserver;
import app.listeners.UiObserver;
import androidx.core.os.BundleKt;
import kotlin.collections.EmptyList;
import kotlin.Pair;
import com.bumptech.glide.Glide;
import bindings.ConsumerHelpBinding;
import guards.Checks;
import logging.Logger2;
import tags.LogTags;
import com.google.android.material.transition.MaterialFadeThrough;
import androidx.viewbinding.ViewBindings;

public final class PlayerListFragment extends BaseDialogFragment2 {
    public static final int INITIAL_INDEX = 0;

    public ConsumerHelpBinding binding;
    /**
     * Fallback list type, used when no list_type argument is given; onCreateView overwrites it
     * with the resolved value.
     */
    public String listType = "DefaultLocal";
    public LeaderboardViewModel viewModel;

    @Override
    public void onAttach(Context context) {
        Checks.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Only the two host activities below supply a view model. Under any other host it stays
        // null, and the first getViewModel call reaches throwUninitializedPropertyAccessException.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (activity instanceof HomeActivityNew) {
                this.viewModel = ((AppComponent.DetailSubcomponent) ((HomeActivityNew) activity).component).statusProvider.get();
            }
            if (activity instanceof QuizLeaderboardActivity) {
                this.viewModel = ((AppComponent.FavoriteSubcomponent) ((QuizLeaderboardActivity) activity).activityComponent).favoriteProvider.get();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MaterialFadeThrough transition = new MaterialFadeThrough();
        // Attach the transition to this fragment's animation info
        setEnterTransition(transition);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Checks.checkNotNullParameter(layoutInflater, "inflater");
        String type = null;
        // Inflates without attaching, because the fragment manager attaches the returned root
        // itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_player_list, viewGroup, false);
        // i holds the id being looked up, so the exception after the if-chain names the first
        // required view that was missing.
        int i = R.id.list_players;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.list_players);
        if (recyclerView != null) {
            i = R.id.shimmer_container;
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(inflate, R.id.shimmer_container);
            if (shimmerFrameLayout != null) {
                this.binding = new ConsumerHelpBinding((ConstraintLayout) inflate, recyclerView, shimmerFrameLayout, 6);
                Checks.checkNotNullExpressionValue(Glide.with(this), "with(this)");
                Bundle arguments = getArguments();
                if (arguments != null) {
                    type = arguments.getString("list_type");
                }
                // A missing argument and a null string both fall back to the current listType,
                // which is DefaultLocal unless changed.
                if (type == null) {
                    type = this.listType;
                }
                this.listType = type;
                // The logger tag joins the class name with the list type, so several lists on
                // screen log under distinct tags.
                this.logger = new Logger2(LogTags.concat(PlayerListFragment.class.getSimpleName(), this.listType));
                ConsumerHelpBinding playerBinding = this.binding;
                Checks.checkNotNull(playerBinding);
                return playerBinding.getRoot();
            }
        }
        String name = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed views be collected while the fragment instance
        // lives on; code that runs after this must not read binding.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Checks.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Context requireContext = requireContext();
        // The adapter starts with an empty list and is filled later by the LiveData observer
        // below.
        PlayerInfoAdapter playerInfoAdapter = new PlayerInfoAdapter(requireContext, EmptyList.INSTANCE, getViewModel().userAccountManager);
        playerInfoAdapter.listener = new PeerItemClickListener(this);
        // Secondary score is used only for the two global types, DefaultGlobal and Top100Global.
        playerInfoAdapter.useSecondaryScore = Checks.areEqual(this.listType, "DefaultGlobal") || Checks.areEqual(this.listType, "Top100Global");
        ConsumerHelpBinding playerBinding = this.binding;
        Checks.checkNotNull(playerBinding);
        RecyclerView recyclerView = (RecyclerView) playerBinding.listView;
        // Orientation 1 is LinearLayoutManager.VERTICAL.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        recyclerView.setAdapter(playerInfoAdapter);
        // Pick the leaderboard that matches the list type
        LiveData list;
        // Each list type maps to its own LiveData in the view model; an unrecognised type falls
        // back to the local ranking, the same as DefaultLocal.
        String str = this.listType;
        if (Checks.areEqual(str, "DefaultLocal")) {
            list = (LiveData) getViewModel().ranking$delegate.getValue();
        } else if (Checks.areEqual(str, "DefaultGlobal")) {
            list = (LiveData) getViewModel().rankingWithFriends$delegate.getValue();
        } else if (Checks.areEqual(str, "Top100Local")) {
            list = (LiveData) getViewModel().top100Ranking$delegate.getValue();
        } else if (Checks.areEqual(str, "Top100Global")) {
            list = (LiveData) getViewModel().top100State$delegate.getValue();
        } else {
            list = (LiveData) getViewModel().ranking$delegate.getValue();
        }
        // Both observers are tied to the view lifecycle owner, so they stop with the view, and a
        // recreated view subscribes afresh without duplicates.
        list.observe(getViewLifecycleOwner(), new SwitchingObserver(playerInfoAdapter, 8));
        getViewModel().loading.observe(getViewLifecycleOwner(), new UiObserver(this, 9));
    }

    public static final PlayerListFragment newInstance(String type) {
        PlayerListFragment playerListFragment = new PlayerListFragment();
        // The type travels in the arguments bundle, which survives fragment recreation, and
        // onCreateView reads it back under the same key.
        playerListFragment.setArguments(BundleKt.bundleOf(new Pair<>("list_type", type)));
        return playerListFragment;
    }

    public final LeaderboardViewModel getViewModel() {
        // Returns the view model set in onAttach; when it is unset, the call reaches
        // throwUninitializedPropertyAccessException naming quizLeaderboardVM.
        LeaderboardViewModel leaderboardViewModel = this.viewModel;
        if (leaderboardViewModel != null) {
            return leaderboardViewModel;
        }
        Checks.throwUninitializedPropertyAccessException("quizLeaderboardVM");
        return null;
    }
}
