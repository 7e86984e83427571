/*
 * Builds the settings screen by looking up each required child view by id and wrapping them in a
 * ToolbarCardsBinding. onViewCreated then attaches click handlers to the toolbar's navigation icon
 * and to the three cards. The binding exists only between onCreateView and onDestroyView, and
 * onViewCreated relies on onCreateView having set it first.
 */
package com.fennotra.framex.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.R;

import app.listeners.ClickHandler;
import app.listeners.ClickHandler2;
import app.listeners.NavigationClickListener;
import app.listeners.ViewClickDispatcher;

import app.layoutbinding.ToolbarCardsBinding;

import app.ui.fragment.BaseDialogFragment2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Settings screen with three cards and a toolbar. Its binding is set in onCreateView and cleared
 * in onDestroyView().
 */
public final class AppSettingFragment extends BaseDialogFragment2 {
    public static final int STABLE;

    static {
        STABLE = 0;
    }

    public ToolbarCardsBinding binding;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View viewRoot = inflater.inflate(R.layout.fragment_app_setting, container, false);

      // idx is overwritten before each lookup and checked right after it, so when a lookup returns
      // null the chain falls through with idx still holding that view's id. For example, a missing
      // card_help makes the exception below name card_help.
      int idx = R.id.card_about;
      MaterialCardView cardAbout = ViewBindings.findChildViewById(viewRoot, idx);
        if (cardAbout != null) {
          idx = R.id.card_credit;
          MaterialCardView cardCredit = ViewBindings.findChildViewById(viewRoot, idx);
            if (cardCredit != null) {
              idx = R.id.card_help;
              MaterialCardView cardHelp = ViewBindings.findChildViewById(viewRoot, idx);
                if (cardHelp != null) {
                  idx = R.id.img_about;
                  ImageView imgAbout = ViewBindings.findChildViewById(viewRoot, idx);
                    if (imgAbout != null) {
                      idx = R.id.img_credit;
                      ImageView imgCredit = ViewBindings.findChildViewById(viewRoot, idx);
                        if (imgCredit != null) {
                          idx = R.id.img_help;
                          ImageView imgHelp = ViewBindings.findChildViewById(viewRoot, idx);
                            if (imgHelp != null) {
                              idx = R.id.toolbar;
                              MaterialToolbar toolbar = ViewBindings.findChildViewById(viewRoot, idx);
                                if (toolbar != null) {
                                  idx = R.id.txt_title_about;
                                  TextView txtTitleAbout = ViewBindings.findChildViewById(viewRoot, idx);
                                    if (txtTitleAbout != null) {
                                      idx = R.id.txt_title_credits;
                                      TextView txtTitleCredits = ViewBindings.findChildViewById(viewRoot, idx);
                                        if (txtTitleCredits != null) {
                                          idx = R.id.txt_title_help;
                                          TextView txtTitleHelp = ViewBindings.findChildViewById(viewRoot, idx);
                                            if (txtTitleHelp != null) {
                                                // The inflated root is cast to LinearLayout, so the
                                                // layout's root element must be a LinearLayout or
                                                // this throws ClassCastException.
                                                binding = new ToolbarCardsBinding((LinearLayout) viewRoot, cardAbout, cardCredit, cardHelp, imgAbout, imgCredit, imgHelp, toolbar, txtTitleAbout, txtTitleCredits, txtTitleHelp);
                                                return viewRoot;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name, which makes the error message
        // point at the exact layout id.
        String missingId = viewRoot.getResources().getResourceName(idx);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field drops the references to the destroyed views, because the fragment can
        // outlive its view hierarchy.
        binding = null;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ToolbarCardsBinding binding = this.binding;
        // Throws if the view was never bound, so this must run after a successful onCreateView.
        Intrinsics.checkNotNull(binding);
        // Each handler is given this fragment and a number, and the handler classes decide what
        // the click does. Which card sits in cardFirst, cardSecond and cardThird is fixed by the
        // ToolbarCardsBinding constructor's argument order.
        binding.toolbar.setNavigationOnClickListener(new ClickHandler(this, 13));
        Intrinsics.checkNotNull(binding);
        binding.cardThird.setOnClickListener(new ViewClickDispatcher(this, 8));
        Intrinsics.checkNotNull(binding);
        binding.cardSecond.setOnClickListener(new NavigationClickListener(this, 11));
        Intrinsics.checkNotNull(binding);
        binding.cardFirst.setOnClickListener(new ClickHandler2(this, 12));
    }
}
