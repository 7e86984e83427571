/*
 * Abstract data-binding base for a screen with two titled lists and a scroll view, where each list
 * and title is reachable under two field names. The static inflate builds the view tree from its
 * layout resource. StreamersSellersBinding maps the views and passes them to the constructor.
 */
package app.layoutbinding;

import android.view.View;
import androidx.databinding.DataBindingUtil;
import com.fennotra.framex.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractListsBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final RecyclerView sellersList;
  public final RecyclerView bottomList;

  @NonNull
  public final RecyclerView streamersList;
  public final RecyclerView topList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleSellers;
  public final TextView sellersLabel;

  @NonNull
  public final TextView titleStreamers;
  public final TextView streamersLabel;

  static {
    DEFAULT_VALUE = 0;
  }

  public AbstractListsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              RecyclerView sellersList, RecyclerView streamersList,
                              NestedScrollView scrollView, TextView titleSellers,
                              TextView titleStreamers) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored twice: bottomList is sellersList, topList is streamersList, sellersLabel
    // is titleSellers and streamersLabel is titleStreamers, so setting adapters or text through
    // either name affects the same view.
    this.sellersList = sellersList;
    this.bottomList = sellersList;
    this.streamersList = streamersList;
    this.topList = streamersList;
    this.scrollView = scrollView;
    this.titleSellers = titleSellers;
    this.sellersLabel = titleSellers;
    this.titleStreamers = titleStreamers;
    this.streamersLabel = titleStreamers;
  }

  @NonNull
  public static AbstractListsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the caller must add the
    // returned view itself.
    return ViewDataBinding.<AbstractListsBinding>inflateInternal(inflater, R.layout.fragment_title_providers, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
