/*
 * Groups the leaderboard fragment's views under a LinearLayout root: a progress bar, a tab row,
 * the updated-time text and a ViewPager2 for the pages. The caller looks up every view and passes
 * it in, so the binding only hands them out as fields. getRoot returns that root for the
 * ViewBinding contract.
 */
package shared;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.tabs.TabLayout;

/** View binding for fragment_quiz_leaderboard: the views the code looks up, built by its caller. */
public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final TabLayout tabLayout;
  /** txt_info_msg: when the leaderboard was last updated. */
  @NonNull
  public final TextView updatedText;
  @NonNull
  public final ViewPager2 viewPager;
  /**
   * Stored as given and never read inside this class.
   */
  public final int kind;

  /**
   * Arguments are assigned in the order given. The types differ except for the root and the pager,
   * so a mix-up among them fails to compile.
   */
  public FragmentMessageBinding(@NonNull LinearLayout root, @NonNull ProgressBar progressBar,
      @NonNull TabLayout tabLayout, @NonNull TextView updatedText, @NonNull ViewPager2 viewPager,
      int kind) {
    this.root = root;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.updatedText = updatedText;
    this.viewPager = viewPager;
    this.kind = kind;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }
}
