/*
 * Abstract data-binding base for a chart screen: it holds a share button, a radar chart, a logo, a
 * list, a loading spinner and the scrolling root, several of them under more than one field name.
 * The static inflate builds the view tree from its layout resource, and EmotionChartBinding fills
 * the constructor from its mapped views.
 */
package app.layoutbinding;

import android.view.View;
import androidx.databinding.DataBindingUtil;
import com.fennotra.framex.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;

public abstract class AbstractChartBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final MaterialButton shareButton;
  public final MaterialButton detailsButton;

  @NonNull
  public final RadarChart emotionChart;
  public final RadarChart radarChart;
  public final RadarChart chartEmotionRadar;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final RecyclerView emotionList;

  @NonNull
  public final SpinKitView loaderView;
  public final SpinKitView loadingView;

  @NonNull
  public final NestedScrollView scrollView;

  static {
    DEFAULT_VALUE = 0;
  }

  public AbstractChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              MaterialButton shareButton, RadarChart emotionChart,
                              ConstraintLayout containerChart, ConstraintLayout containerParent,
                              ImageView logoImage, RecyclerView emotionList,
                              SpinKitView loaderView, NestedScrollView scrollView) {
    // The subclass passes 0 for _localFieldCount, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.shareButton = shareButton;
    // Several fields here alias one view: detailsButton is shareButton, radarChart and
    // chartEmotionRadar are emotionChart, and loadingView is loaderView, so a change through any
    // name shows in the others.
    this.detailsButton = shareButton;
    this.emotionChart = emotionChart;
    this.radarChart = emotionChart;
    this.chartEmotionRadar = emotionChart;
    this.logoImage = logoImage;
    this.emotionList = emotionList;
    this.loaderView = loaderView;
    this.loadingView = loaderView;
    this.scrollView = scrollView;
  }

  @NonNull
  public static AbstractChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot has the usual LayoutInflater meaning: when true the new views are added to
    // root, and when false root only supplies layout parameters.
    return ViewDataBinding.<AbstractChartBinding>inflateInternal(inflater, R.layout.fragment_title_emotions, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
