/*
 * Lets the user pick streaming providers in two three-column grids, one for each of two offer
 * types. onCreateView inflates the layout and binds its five required views into a PieceViews. It
 * also pulls the ProviderViewModel and UserAccountManager from the app component held by
 * ComponentRegistry. onViewCreated then splits the providers by offer type and gives each grid its
 * own ProviderSelectionAdapter over the same view model and account manager. The dependencies
 * exist only after onCreateView, and onViewCreated relies on that order.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotra.framex.R;

import account.UserAccountManager;
import app.di.AppComponent;
import app.home.ProviderSelectionAdapter;
import app.layoutbinding.PieceViews;
import app.streaming.ProviderViewModel;
import app.streaming.StreamingProvider;
import guards.Checks;
import kotlin.jvm.internal.DefaultConstructorMarker;
import service.AppService;
import registry.ComponentRegistry;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;

public final class ProviderSelectionFragment extends BaseDialogFragment2 {
    public static final Companion companion = new Companion(null);
    public static final String TAG = ProviderSelectionFragment.class.getSimpleName();
    public PieceViews binding;
    public ProviderViewModel providersManager;
    public UserAccountManager userAccountManager;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Checks.checkNotNullParameter(inflater, "inflater");
        // The layout comes from the fragment's own inflater with no parent, not from the inflater
        // argument or container. Its root therefore gets no layout params from a container.
        View inflate = getLayoutInflater().inflate(R.layout.fragment_provider_selection, null, false);
        // i tracks the id being looked up, so the exception at the end names the first missing
        // view.
        int i = R.id.list_rent;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.list_rent);
        if (recyclerView != null) {
            i = R.id.list_streamers;
            RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.list_streamers);
            if (recyclerView2 != null) {
                i = R.id.txt_buyrent;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_buyrent);
                if (textView != null) {
                    i = R.id.txt_streamers;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_streamers);
                    if (textView2 != null) {
                        i = R.id.txt_title;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_title);
                        if (textView3 != null) {
                            this.binding = new PieceViews((ConstraintLayout) inflate, recyclerView, recyclerView2, textView, textView2, textView3);
                            // Dependencies are read from the global component at view creation, so
                            // providersManager and userAccountManager stay null until onCreateView
                            // has run.
                            AppComponent component = (AppComponent) ComponentRegistry.Holder.INSTANCE.component;
                            AppService networkClient = component.networkClient.get();
                            this.providersManager = component.requestHelper.get();
                            this.userAccountManager = component.detailRepository.get();
                            PieceViews pieceViews = this.binding;
                            Checks.checkNotNull(pieceViews);
                            return (ConstraintLayout) pieceViews.rootView;
                        }
                    }
                }
            }
        }
        String name = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding with the view keeps the destroyed views from being held;
        // onViewCreated's reads assume a live view.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Checks.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Providers are split by offer type: 1 into the first list and 2 into the second. Any
        // other offer type is left out of both grids. Example: offer types [1, 2, 3, 1] put two
        // providers in the first list, one in the second and drop the third.
        List<StreamingProvider> providers = getProvidersManager().getProviders();
        ArrayList<StreamingProvider> arrayList = new ArrayList<>();
        ArrayList<StreamingProvider> arrayList2 = new ArrayList<>();
        for (StreamingProvider streamingProvider : providers) {
            if (streamingProvider.getOfferType() == 1) {
                arrayList.add(streamingProvider);
            } else if (streamingProvider.getOfferType() == 2) {
                arrayList2.add(streamingProvider);
            }
        }
        // copyFilter is called on the view model before either adapter is built from it.
        getProvidersManager().copyFilter();
        // Each grid needs its own GridLayoutManager, because a layout manager can be attached to
        // only one RecyclerView; 3 is the span count and 1 is VERTICAL.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 3, 1, false);
        Context context = requireContext();
        ProviderViewModel providerViewModel = getProvidersManager();
        UserAccountManager accountManager = this.userAccountManager;
        if (accountManager == null) {
            Checks.throwUninitializedPropertyAccessException("userAccountManager");
            throw null;
        }
        // Offer-type-1 providers are bound to viewTwo here, and offer-type-2 providers to viewOne
        // below.
        ProviderSelectionAdapter providerSelectionAdapter = new ProviderSelectionAdapter(context, arrayList, providerViewModel, accountManager);
        PieceViews pieceViews = this.binding;
        Checks.checkNotNull(pieceViews);
        ((RecyclerView) pieceViews.viewTwo).setLayoutManager(gridLayoutManager);
        pieceViews = this.binding;
        Checks.checkNotNull(pieceViews);
        ((RecyclerView) pieceViews.viewTwo).setAdapter(providerSelectionAdapter);
        gridLayoutManager = new GridLayoutManager(requireContext(), 3, 1, false);
        Context context2 = requireContext();
        ProviderViewModel providerViewModel2 = getProvidersManager();
        UserAccountManager accountManager2 = this.userAccountManager;
        if (accountManager2 == null) {
            Checks.throwUninitializedPropertyAccessException("userAccountManager");
            throw null;
        }
        providerSelectionAdapter = new ProviderSelectionAdapter(context2, arrayList2, providerViewModel2, accountManager2);
        PieceViews pieceViews2 = this.binding;
        Checks.checkNotNull(pieceViews2);
        ((RecyclerView) pieceViews2.viewOne).setLayoutManager(gridLayoutManager);
        pieceViews2 = this.binding;
        Checks.checkNotNull(pieceViews2);
        ((RecyclerView) pieceViews2.viewOne).setAdapter(providerSelectionAdapter);
        // The open event is logged only after both grids are bound.
        analytics.logEvent("provider_select_open");
    }

    /**
     * Returns the view model set in onCreateView; when it is unset, the call reaches
     * throwUninitializedPropertyAccessException naming providersManager.
     */
    public final ProviderViewModel getProvidersManager() {
        ProviderViewModel providerViewModel = this.providersManager;
        if (providerViewModel != null) {
            return providerViewModel;
        }
        Checks.throwUninitializedPropertyAccessException("providersManager");
        return null;
    }
}
