/*
 * Shows one of a user's two peer lists in a vertical RecyclerView, chosen by the "list_type"
 * argument. newInstance stores that argument. onAttach takes the view model from the hosting
 * FlikmateListActivity's subcomponent. onCreateView inflates and binds the layout and resolves
 * listType, and onViewCreated wires an adapter and observes the matching LiveData. The lifecycle
 * order matters, because onViewCreated reads both the binding and the view model set by the
 * earlier steps.
 */
package app.ui.fragment;

import com.bumptech.glide.Glide;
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

import account.UserAccountManager;
import app.di.AppComponent;
import app.di.Callbacks;
import app.home.PeerInfoAdapter;
import app.leaderboard.PeerProfileViewModel;
import bindings.ConsumerHelpBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotra.framex.ui.activity.FlikmateListActivity;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.transition.MaterialFadeThrough;
import logging.Logger2;
import tags.LogTags;

/**
 * Fragment showing either followers or following list.
 */
public final class PeerListFragment extends BaseDialogFragment2 {

  public static final int DEFAULT_MODE;

  /**
   * Holds the inflated views from onCreateView until onDestroyView clears it. Reading it outside
   * that window fails the null checks.
   */
  public ConsumerHelpBinding binding;

  /**
   * Default used when no argument is given. "Added" selects followingLiveData in onViewCreated;
   * any other value selects followedByLiveData.
   */
  public String listType = "Added";

  /**
   * Filled in onAttach and read through getViewModel, which throws if it was never set.
   */
  public PeerProfileViewModel viewModel;

  static {
    DEFAULT_MODE = 0;
  }

  /**
   * Stores listType in the arguments under "list_type", so it survives fragment re-creation and is
   * read back in onCreateView.
   */
  public static final PeerListFragment newInstance(String listType) {
    PeerListFragment instance = new PeerListFragment();
    Bundle arguments = androidx.core.os.BundleKt.bundleOf(
        new kotlin.Pair<>("list_type", listType)
    );
    instance.setArguments(arguments);
    return instance;
  }

  @Override
  public void onAttach(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    super.onAttach(context);
    FragmentActivity activity = getActivity();
    // With no host activity, the view model stays unset. The cast requires a FlikmateListActivity
    // host. If that host's subcomponent is uninitialized, this throws instead of leaving viewModel
    // null.
    if (activity != null) {
      FlikmateListActivity parentActivity = (FlikmateListActivity) activity;
      Callbacks callbacks = parentActivity.peerProfileDetailSubComponent;
      if (callbacks != null) {
        this.viewModel = ((AppComponent.PlayerSubcomponent) callbacks).presenterProvider.get();
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("peerProfileDetailSubComponent");
        throw null;
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MaterialFadeThrough transition = new MaterialFadeThrough();
    setEnterTransition(transition);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    View inflatedView = inflater.inflate(com.fennotra.framex.R.layout.fragment_peer_list, container, false);
    int id = com.fennotra.framex.R.id.list_peers;
    // The two required children are looked up in turn, and id keeps the id of the last one tried.
    // If either view is missing, control falls through to the exception below, which names that
    // view's resource.
    RecyclerView peerListContainer = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(inflatedView, id);
    if (peerListContainer != null) {
      id = com.fennotra.framex.R.id.shimmer_container;
      ShimmerFrameLayout shimmerContainer = (ShimmerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflatedView, id);
      if (shimmerContainer != null) {
        ConstraintLayout rootView = (ConstraintLayout) inflatedView;
        this.binding = new ConsumerHelpBinding(rootView, peerListContainer, shimmerContainer, 7);
        Intrinsics.checkNotNullExpressionValue(Glide.with(this), "with(this)");
        Bundle arguments = getArguments();
        String str = null;
        if (arguments != null) {
          str = arguments.getString("list_type");
        }
        // A missing or null argument keeps the "Added" default.
        if (str != null) {
          this.listType = str;
        }
        // Built only after listType is resolved, so the logger tag combines the class's simple
        // name with the real list type.
        this.logger = new Logger2(LogTags.concat(PeerListFragment.class.getSimpleName(), listType));
        ConsumerHelpBinding consumerHelpBinding = this.binding;
        Intrinsics.checkNotNull(consumerHelpBinding);
        return consumerHelpBinding.getRoot();
      }
    }
    String resourceName = inflatedView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the binding lets the destroyed view hierarchy be released while the fragment
    // instance itself may live on.
    binding = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    Context view_context = requireContext();
    java.util.List initialEmptyItems = kotlin.collections.CollectionsKt.emptyList();
    UserAccountManager userAccountManager = getViewModel().userAccountManager;
    // The adapter starts with an empty list; rows only arrive later through the LiveData observer.
    PeerInfoAdapter adapter = new PeerInfoAdapter(view_context, initialEmptyItems, userAccountManager);
    adapter.callback = new PeerClickListener(this);

    ConsumerHelpBinding consumerHelpBinding = this.binding;
    Intrinsics.checkNotNull(consumerHelpBinding);
    RecyclerView recyclerView = (RecyclerView) consumerHelpBinding.listView;
    // Orientation 1 is vertical, and false keeps the normal, non-reversed order.
    LinearLayoutManager layout = new LinearLayoutManager(requireContext(), 1, false);

    recyclerView.setLayoutManager(layout);
    recyclerView.setAdapter(adapter);

    LiveData data = Intrinsics.areEqual(listType, "Added") ?
        (LiveData) getViewModel().followingLiveData.getValue() : (LiveData) getViewModel().followedByLiveData.getValue();

    // Observing with the view lifecycle owner stops updates after onDestroyView, when binding has
    // become null. The observer is given the adapter and this fragment.
    data.observe(getViewLifecycleOwner(), new FragmentDataObserver(adapter, this, 3));
  }

  /**
   * Throws UninitializedPropertyAccessException naming "peerProfileVM" instead of returning null,
   * so a missed onAttach fails at the first use.
   */
  public final PeerProfileViewModel getViewModel() {
    if (this.viewModel != null) {
      return this.viewModel;
    }
    Intrinsics.throwUninitializedPropertyAccessException("peerProfileVM");
    throw null;
  }
}
