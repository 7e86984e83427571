/*
 * Gathers the views of the help e-mail layout, already found by the caller, so code reaches the
 * message field and send button as typed fields. The constructor only stores them, and getRoot
 * returns the outer LinearLayout.
 */
package binding;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** View binding for the help e-mail layout: the message field and the send button. */
public final class ConsumerHelpBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final MaterialButton btnSendEmail;
  @NonNull
  public final EditText messageInput;
  /**
   * Caller-chosen int, stored as given.
   */
  public final int kind;

  public ConsumerHelpBinding(@NonNull LinearLayout root, @NonNull MaterialButton btnSendEmail,
      @NonNull EditText messageInput, int kind) {
    this.root = root;
    this.btnSendEmail = btnSendEmail;
    this.messageInput = messageInput;
    this.kind = kind;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }
}
