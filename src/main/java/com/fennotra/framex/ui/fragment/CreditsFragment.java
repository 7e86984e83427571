/*
 * Shows the credits layout, inflated without attaching it to the container, and adds no listeners
 * or logic.
 */
package com.fennotra.framex.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennotra.framex.R;

import app.ui.fragment.BaseDialogFragment2;

public class CreditsFragment extends BaseDialogFragment2 {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_credits, container, false);
  }
}
