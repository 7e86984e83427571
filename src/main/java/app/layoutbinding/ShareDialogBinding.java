/*
 * Holds the views of a share dialog, rooted in a ConstraintLayout, in final public fields that the
 * constructor fills one for one. Ten of the fields are MaterialButtons and one is a LinearLayout.
 * Click handling for the buttons is left to the user of this binding. getRoot returns root.
 */
package app.layoutbinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Views of dialog_fragment_share, in the order ShareDialogFragment looks them up.
 */
public final class ShareDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final MaterialButton btnClose;
  @NonNull
  public final MaterialButton btnCopy;
  @NonNull
  public final MaterialButton btnFacebook;
  @NonNull
  public final MaterialButton btnGmail;
  @NonNull
  public final MaterialButton btnInstagram;
  @NonNull
  public final MaterialButton btnMessenger;
  @NonNull
  public final MaterialButton btnOther;
  @NonNull
  public final MaterialButton btnTelegram;
  @NonNull
  public final MaterialButton btnTwitter;
  @NonNull
  public final MaterialButton btnWhatsapp;
  @NonNull
  public final LinearLayout containerShareButtons;

  /**
   * Ten MaterialButtons arrive back to back after root. A swap between any two of them compiles,
   * and the user's handlers then attach to the wrong button.
   */
  public ShareDialogBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton btnClose,
      @NonNull MaterialButton btnCopy, @NonNull MaterialButton btnFacebook,
      @NonNull MaterialButton btnGmail, @NonNull MaterialButton btnInstagram,
      @NonNull MaterialButton btnMessenger, @NonNull MaterialButton btnOther,
      @NonNull MaterialButton btnTelegram, @NonNull MaterialButton btnTwitter,
      @NonNull MaterialButton btnWhatsapp, @NonNull LinearLayout containerShareButtons) {
    this.root = root;
    this.btnClose = btnClose;
    this.btnCopy = btnCopy;
    this.btnFacebook = btnFacebook;
    this.btnGmail = btnGmail;
    this.btnInstagram = btnInstagram;
    this.btnMessenger = btnMessenger;
    this.btnOther = btnOther;
    this.btnTelegram = btnTelegram;
    this.btnTwitter = btnTwitter;
    this.btnWhatsapp = btnWhatsapp;
    this.containerShareButtons = containerShareButtons;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns the root field, the same object the caller passed in.
    return root;
  }
}
