package app.layoutbinding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

import hc.DividerBinding;

/**
 * Holds the search screen's views. Each one is assigned once in the constructor and never
 * replaced.
 */
public final class SearchBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final MaterialCardView inputCard;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final RecyclerView listFirst;

  @NonNull
  public final RecyclerView listSecond;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText searchInput;

  /**
   * Arguments are positional. backButton and closeButton share a type, as do listFirst and
   * listSecond and the two ConstraintLayouts, so a swap compiles but binds the wrong views.
   */
  public SearchBinding(@NonNull ConstraintLayout root, @NonNull ImageButton backButton,
      @NonNull ImageButton closeButton, @NonNull MaterialButton submitButton,
      @NonNull MaterialCardView inputCard, @NonNull ChipGroup chipGroup,
      @NonNull DividerBinding discoverList, @NonNull RecyclerView listFirst,
      @NonNull RecyclerView listSecond, @NonNull ProgressBar progress,
      @NonNull ConstraintLayout contentLayout, @NonNull ScrollView scrollView,
      @NonNull EditText searchInput) {
    this.root = root;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.submitButton = submitButton;
    this.inputCard = inputCard;
    this.chipGroup = chipGroup;
    this.listFirst = listFirst;
    this.listSecond = listSecond;
    this.progress = progress;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.searchInput = searchInput;
  }

}
