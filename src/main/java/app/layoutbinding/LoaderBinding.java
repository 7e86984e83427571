/*
 * Holds a loading layout's container and spinner, taken from the constructor arguments.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.ybq.android.spinkit.SpinKitView;

public final class LoaderBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SpinKitView loaderView;

  public LoaderBinding(@NonNull ConstraintLayout root, @Nullable View contentView,
      @NonNull ConstraintLayout container, @NonNull SpinKitView loaderView,
      @NonNull TextView messageText) {
    this.container = container;
    this.loaderView = loaderView;
  }

}
