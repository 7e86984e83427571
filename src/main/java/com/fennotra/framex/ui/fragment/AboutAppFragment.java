/*
 * Inflates the about screen and fills its version label from this app's own package info,
 * formatting the version name into a string resource.
 */
package com.fennotra.framex.ui.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotra.framex.R;

import app.ui.fragment.BaseDialogFragment2;

public class AboutAppFragment extends BaseDialogFragment2 {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    final View view = inflater.inflate(R.layout.fragment_about, container, false);
    final ImageView imgLogo = view.findViewById(R.id.img_logo);
    TextView txtVersionName = view.findViewById(R.id.txt_version_name);
    try {
      // Flags 0 asks for basic package info only, which already includes versionName.
      PackageInfo pInfo = requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0);
      txtVersionName.setText(getString(R.string.app_version, pInfo.versionName));
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      // If the package lookup fails, the label is blanked rather than left showing the layout's
      // text.
      txtVersionName.setText("");
    }

    return view;
  }
}
