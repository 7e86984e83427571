/*
 * Holds the views of a search screen: two image buttons, a material button, an input card and edit
 * text, a chip group, a scroll view, two lists and a progress bar. Apart from the root and the
 * content layout, each view is stored under two field names that point to the same object, so
 * either name can be used.
 */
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

public final class SearchBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageButton backButton;
  /**
   * btnBack is backButton and btnClear is closeButton.
   */
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton closeButton;
  public final ImageButton btnClear;

  @NonNull
  public final MaterialButton submitButton;
  /**
   * Same object as submitButton.
   */
  public final MaterialButton btnMoreEmotions;

  @NonNull
  public final MaterialCardView inputCard;
  public final MaterialCardView cardSearch;

  @NonNull
  public final ChipGroup chipGroup;
  public final ChipGroup chipGroupEmotions;

  @NonNull
  public final RecyclerView listFirst;
  /**
   * listHistory aliases listFirst and listSuggestions aliases listSecond; both lists are
   * RecyclerViews, so mixing up their argument order at the call site swaps them.
   */
  public final RecyclerView listHistory;

  @NonNull
  public final RecyclerView listSecond;
  public final RecyclerView listSuggestions;

  @NonNull
  public final ProgressBar progress;
  public final ProgressBar progressBarSearch;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;
  public final ScrollView scrollviewEmotionChips;

  @NonNull
  public final EditText searchInput;
  /**
   * Same EditText as searchInput; text read through either name is the same.
   */
  public final EditText txtInputQuery;

  public SearchBinding(@NonNull ConstraintLayout root, @NonNull ImageButton backButton,
      @NonNull ImageButton closeButton, @NonNull MaterialButton submitButton,
      @NonNull MaterialCardView inputCard, @NonNull ChipGroup chipGroup,
      @NonNull DividerBinding discoverList, @NonNull RecyclerView listFirst,
      @NonNull RecyclerView listSecond, @NonNull ProgressBar progress,
      @NonNull ConstraintLayout contentLayout, @NonNull ScrollView scrollView,
      @NonNull EditText searchInput) {
    this.root = root;
    this.backButton = backButton;
    this.btnBack = backButton;
    this.closeButton = closeButton;
    this.btnClear = closeButton;
    this.submitButton = submitButton;
    this.btnMoreEmotions = submitButton;
    this.inputCard = inputCard;
    this.cardSearch = inputCard;
    this.chipGroup = chipGroup;
    this.chipGroupEmotions = chipGroup;
    this.listFirst = listFirst;
    this.listHistory = listFirst;
    this.listSecond = listSecond;
    this.listSuggestions = listSecond;
    this.progress = progress;
    this.progressBarSearch = progress;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.scrollviewEmotionChips = scrollView;
    this.searchInput = searchInput;
    this.txtInputQuery = searchInput;
  }

}
