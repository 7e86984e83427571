/*
 * Shows one of three screens in a rating dialog. If the thanks screen was last shown within 200
 * days, it shows that screen again. Otherwise it shows a pill choice for the Matrix style or a
 * star rating for any other style. Style and source come from the arguments built by newInstance
 * and are read both on attach and on view creation. showRatingUi swaps in the thanks screen and
 * records the current time that isRatingDue compares against; onResume also shows it after a Play
 * Store visit. requestInAppReview starts Play's in-app review flow and hands the result to
 * ReviewFlowListener.
 */
package app.ui.fragment;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import animation.AnimationUtils2;
import app.layoutbinding.RateAppBinding;
import app.listeners.ActionClickDispatcher;
import app.listeners.ClickHandler;
import app.listeners.ClickHandler2;
import app.listeners.NavigationClickListener;
import app.listeners.ViewClickDispatcher;
import app.scheduling.ReviewFlowListener;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.Task;
import com.fennotra.framex.R;
import preferences.PrefsInitTask;

import java.util.concurrent.TimeUnit;

public final class RateAppFragment extends BaseDialogFragment2 {

    public static final Companion Companion = new Companion(null);
    public static final String TAG = RateAppFragment.class.getSimpleName();
    public RateAppBinding binding;
    /**
     * Read only in onResume, where together with isRatingDue it decides whether to show the thanks
     * screen.
     */
    public boolean playStoreOpened;
    /**
     * Only the value Matrix is tested; any other style gets the standard rating screen.
     */
    public String style = "Default";
    /**
     * Appended to the screen name when not blank.
     */
    public String source = "";

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Arguments are read before super.onAttach so style and source are set early. onCreateView
        // reads them again, which leaves the same values.
        readArguments();
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without a parent, so the root's layout parameters are not resolved against any
        // container.
        View inflate = inflater.inflate(R.layout.fragment_rate_app, (ViewGroup) null, false);
        // i is moved to each ID before its lookup so the exception names the first missing view.
        int i = R.id.animation_confetti;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.animation_confetti);
        if (lottieAnimationView != null) {
            i = R.id.animation_stars;
            LottieAnimationView lottieAnimationView2 = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.animation_stars);
            if (lottieAnimationView2 != null) {
                i = R.id.animation_stars_matrix;
                LottieAnimationView lottieAnimationView3 = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.animation_stars_matrix);
                if (lottieAnimationView3 != null) {
                    i = R.id.btn_blue_pill;
                    MaterialButton materialButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.btn_blue_pill);
                    if (materialButton != null) {
                        i = R.id.btn_rate;
                        MaterialButton materialButton2 = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.btn_rate);
                        if (materialButton2 != null) {
                            i = R.id.btn_red_pill;
                            MaterialButton materialButton3 = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.btn_red_pill);
                            if (materialButton3 != null) {
                                i = R.id.container_rating;
                                LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.container_rating);
                                if (linearLayout != null) {
                                    i = R.id.container_rating_matrix_pill;
                                    LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.container_rating_matrix_pill);
                                    if (linearLayout2 != null) {
                                        i = R.id.container_thanks;
                                        LinearLayout linearLayout3 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.container_thanks);
                                        if (linearLayout3 != null) {
                                            i = R.id.txt_email;
                                            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.txt_email);
                                            if (textView != null) {
                                                this.binding = new RateAppBinding((ConstraintLayout) inflate, lottieAnimationView, lottieAnimationView2, lottieAnimationView3, materialButton, materialButton2, materialButton3, linearLayout, linearLayout2, linearLayout3, textView);
                                                readArguments();
                                                RateAppBinding rateAppBinding = this.binding;
                                                Intrinsics.checkNotNull(rateAppBinding);
                                                return rateAppBinding.root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every later binding access goes through checkNotNull, so calling showRatingUi after this
        // point throws NullPointerException.
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // showRatingUi records the current time. Once it has run, isRatingDue turns false and
        // later resumes skip this branch.
        if (Companion.isRatingDue() && this.playStoreOpened) {
            showRatingUi();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        analytics.logEvent("started");
        super.onViewCreated(view, bundle);
        // Not due means the thanks screen was shown within the last 200 days. Showing it again
        // refreshes the timestamp. So a visit on day 150 after one on day 0 moves the next due
        // date from day 200 to day 350.
        if (!Companion.isRatingDue()) {
            showRatingUi();
        } else if (Intrinsics.areEqual(this.style, "Matrix")) {
            RateAppBinding rateAppBinding = this.binding;
            Intrinsics.checkNotNull(rateAppBinding);
            rateAppBinding.ratingContainer.setVisibility(View.INVISIBLE);
            rateAppBinding = this.binding;
            Intrinsics.checkNotNull(rateAppBinding);
            rateAppBinding.thanksContainer.setVisibility(View.INVISIBLE);
            rateAppBinding = this.binding;
            Intrinsics.checkNotNull(rateAppBinding);
            rateAppBinding.matrixPillContainer.setVisibility(View.VISIBLE);
            rateAppBinding = this.binding;
            Intrinsics.checkNotNull(rateAppBinding);
            rateAppBinding.redPillButton.setOnClickListener(new ClickHandler2(this, 19));
            rateAppBinding = this.binding;
            Intrinsics.checkNotNull(rateAppBinding);
            rateAppBinding.bluePillButton.setOnClickListener(new ClickHandler(this, 16));
        } else {
            // Default style makes the pill container GONE so it takes no space, and gives the rate
            // button and star animation click handlers.
            RateAppBinding rateAppBinding = this.binding;
            Intrinsics.checkNotNull(rateAppBinding);
            rateAppBinding.ratingContainer.setVisibility(View.VISIBLE);
            rateAppBinding = this.binding;
            Intrinsics.checkNotNull(rateAppBinding);
            rateAppBinding.thanksContainer.setVisibility(View.INVISIBLE);
            rateAppBinding = this.binding;
            Intrinsics.checkNotNull(rateAppBinding);
            rateAppBinding.matrixPillContainer.setVisibility(View.GONE);
            rateAppBinding = this.binding;
            Intrinsics.checkNotNull(rateAppBinding);
            rateAppBinding.rateButton.setOnClickListener(new ActionClickDispatcher(this, 11));
            rateAppBinding = this.binding;
            Intrinsics.checkNotNull(rateAppBinding);
            rateAppBinding.starsAnimation.setOnClickListener(new ViewClickDispatcher(this, 16));
        }
    }

    @Override
    public String getScreenName() {
        // For example, style Matrix with source home gives rateapp_matrix_home. Any style but
        // Matrix with a blank or whitespace-only source gives rateapp.
        String str = "rateapp";
        if (Intrinsics.areEqual(this.style, "Matrix")) {
            str = "rateapp_matrix";
        }
        if (!kotlin.text.StringsKt.isBlank(this.source)) {
            return str + "_" + this.source;
        }
        return str;
    }

    public final void readArguments() {
        Bundle bundle = getArguments();
        String string = null;
        // Each field takes the bundle's value when present. A missing bundle, missing key or null
        // value keeps the current field, so newInstance with a null style leaves Default.
        String string2 = bundle == null ? null : bundle.getString("key_style");
        if (string2 == null) {
            string2 = this.style;
        }
        this.style = string2;
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            string = bundle2.getString("key_source");
        }
        if (string == null) {
            string = this.source;
        }
        this.source = string;
    }

    public final void showRatingUi() {
        LinearLayout matrixPillContainer;
        RateAppBinding rateAppBinding = this.binding;
        Intrinsics.checkNotNull(rateAppBinding);
        // 0 is View.VISIBLE, so each container is hidden only if it is currently visible.
        if (rateAppBinding.ratingContainer.getVisibility() == 0) {
            rateAppBinding = this.binding;
            Intrinsics.checkNotNull(rateAppBinding);
            rateAppBinding.ratingContainer.setVisibility(View.INVISIBLE);
        }
        rateAppBinding = this.binding;
        Intrinsics.checkNotNull(rateAppBinding);
        // If the pill screen was showing, it is hidden and also collapsed through AnimationUtils2.
        if (rateAppBinding.matrixPillContainer.getVisibility() == 0) {
            rateAppBinding = this.binding;
            Intrinsics.checkNotNull(rateAppBinding);
            rateAppBinding.matrixPillContainer.setVisibility(View.INVISIBLE);
            AnimationUtils2 animationUtils2 = new AnimationUtils2();
            rateAppBinding = this.binding;
            Intrinsics.checkNotNull(rateAppBinding);
            matrixPillContainer = rateAppBinding.matrixPillContainer;
            Intrinsics.checkNotNullExpressionValue(matrixPillContainer, "binding.containerRatingMatrixPill");
            AnimationUtils2.collapse(animationUtils2, matrixPillContainer, 0L, 0L, false, 14);
        }
        rateAppBinding = this.binding;
        Intrinsics.checkNotNull(rateAppBinding);
        rateAppBinding.thanksContainer.setVisibility(View.VISIBLE);
        rateAppBinding = this.binding;
        Intrinsics.checkNotNull(rateAppBinding);
        // The email text becomes clickable only once the thanks screen is shown.
        rateAppBinding.emailText.setOnClickListener(new NavigationClickListener(this, 16));
        rateAppBinding = this.binding;
        Intrinsics.checkNotNull(rateAppBinding);
        rateAppBinding.confettiAnimation.playAnimation();
        long currentTimeMillis = System.currentTimeMillis();
        // isRatingDue reads this timestamp, so the thanks screen stays the starting screen for the
        // next 200 days.
        PrefsInitTask.getInstance().appPreferences.putLong("key_last_time_rated_app", currentTimeMillis);
    }

    public final void requestInAppReview() {
        Context context = requireContext();
        // The fragment's own context is used only when getApplicationContext returns null.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        ReviewManager reviewManager = ReviewManagerFactory.create(context);
        // Without a usable Play Store connection, the library fails the task with a
        // ReviewException instead of throwing, so the same listener handles both outcomes.
        Task<ReviewInfo> response = reviewManager.requestReviewFlow();
        Intrinsics.checkNotNullExpressionValue(response, "manager.requestReviewFlow()");
        // Completion, whether success or failure, goes to ReviewFlowListener, which is given this
        // fragment and the same manager.
        response.addOnCompleteListener(new ReviewFlowListener(this, reviewManager));
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * Parameters come source first and style second; each is stored under the key that
         * readArguments looks up.
         */
        public final RateAppFragment newInstance(String source, String style) {
            RateAppFragment rateAppFragment = new RateAppFragment();
            rateAppFragment.setArguments(androidx.core.os.BundleKt.bundleOf(new kotlin.Pair[]{new kotlin.Pair("key_style", style), new kotlin.Pair("key_source", source)}));
            return rateAppFragment;
        }

        public final boolean isRatingDue() {
            // With no stored time, the default of 0 makes the rating due immediately.
            long lastTime = PrefsInitTask.getInstance().appPreferences.sharedPreferences.getLong("key_last_time_rated_app", 0);
            // The rating is due only once more than 200 days have passed since the stored time; at
            // exactly 200 days it is still false.
            return System.currentTimeMillis() > lastTime + TimeUnit.DAYS.toMillis(200);
        }
    }
}
