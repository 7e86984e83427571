/*
 * Shows a provider selection screen: it inflates its layout and builds the binding only when both
 * required views exist. It then adds ProviderSelectionFragment to the container on a first start
 * and wires the done button.
 */
package com.fennotra.framex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.fennotra.framex.R;

import registry.ComponentRegistry;
import app.di.AppComponent;
import app.ui.fragment.ProviderSelectionFragment;
import app.listeners.BaseActivity;
import app.listeners.NavigationClickListener;
import app.streaming.ProviderViewModel;
import util.PlayerBinding;
import androidx.viewbinding.ViewBindings;

public final class ProviderSelectionActivity extends BaseActivity {

    public static final int DEFAULT_SCREEN_INDEX = 0;
    public PlayerBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProviderViewModel sharedUIViewModel = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component)
                .requestHelper.get();
        View root = getLayoutInflater().inflate(R.layout.activity_provider_selection, null, false);
        // missingId starts at the button's id and moves to the container's id only once the button
        // is found, so the exception names the first absent view.
        int missingId = R.id.btn_done;
        MaterialButton btnDone = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_done);
        if (btnDone != null) {
            FrameLayout containerMainFragment = (FrameLayout) ViewBindings.findChildViewById(root, R.id.container_main_fragment);
            if (containerMainFragment != null) {
                binding = new PlayerBinding((ConstraintLayout) root, btnDone, containerMainFragment, 4);
                setContentView(binding.getRoot());
                // After recreation the FragmentManager restores the fragment on its own; adding it
                // again would put a second copy in the container.
                if (savedInstanceState == null) {
                    getSupportFragmentManager().beginTransaction().add(
                            R.id.container_main_fragment,
                            new ProviderSelectionFragment(),
                            ProviderSelectionFragment.TAG
                    ).commit();
                }
                ((MaterialButton) binding.btnDone).setOnClickListener(new NavigationClickListener(this, 3));

                getIntent();
                return;
            }
            missingId = R.id.container_main_fragment;
        }
        // Reached only when one of the two lookups returned null.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
