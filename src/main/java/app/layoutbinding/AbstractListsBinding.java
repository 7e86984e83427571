package app.layoutbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the streamers and sellers layout binding. The subclass supplies views it has already
 * looked up.
 */
public abstract class AbstractListsBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final RecyclerView sellersList;

  @NonNull
  public final RecyclerView streamersList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleSellers;

  @NonNull
  public final TextView titleStreamers;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * sellersList comes before streamersList here, which reverses their order in the subclass id
   * table. The subclass casts follow this order.
   */
  public AbstractListsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              RecyclerView sellersList, RecyclerView streamersList,
                              NestedScrollView scrollView, TextView titleSellers,
                              TextView titleStreamers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sellersList = sellersList;
    this.streamersList = streamersList;
    this.scrollView = scrollView;
    this.titleSellers = titleSellers;
    this.titleStreamers = titleStreamers;
  }
}
