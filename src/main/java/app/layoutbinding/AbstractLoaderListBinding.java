/*
 * Abstract data-binding base for a layout with a list, a loading spinner and an action button,
 * each kept in one field. The static inflate builds the view tree from its layout resource, and
 * ReactionsBinding supplies the mapped views to the constructor.
 */
package app.layoutbinding;

import android.view.View;
import androidx.databinding.DataBindingUtil;
import com.fennotra.framex.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;

public abstract class AbstractLoaderListBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final SpinKitView loader;

  @NonNull
  public final MaterialButton actionButton;

  static {
    DEFAULT_VALUE = 0;
  }

  public AbstractLoaderListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   RecyclerView recyclerList, SpinKitView loader,
                                   MaterialButton actionButton) {
    // The subclass passes 0 observable fields, so nothing here triggers rebinds on data changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerList = recyclerList;
    this.loader = loader;
    this.actionButton = actionButton;
  }

  @NonNull
  public static AbstractLoaderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and the caller adds the
    // returned root view.
    return ViewDataBinding.<AbstractLoaderListBinding>inflateInternal(inflater, R.layout.fragment_title_reactions, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
