package app.scheduling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.ui.fragment.RateAppFragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Completion of RateAppFragment's review-flow request, through the Play review library: on success
 * the review flow is launched for the host activity; on failure the error is logged and the store
 * page is opened. (The same branch of MultiCallback, which stays out of the build, did this through
 * copied library internals.)
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final RateAppFragment fragment;
    public final ReviewManager manager;

    public ReviewFlowListener(RateAppFragment fragment, ReviewManager manager) {
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public void onComplete(@NonNull Task<ReviewInfo> task) {
        RateAppFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            Activity activity = fragment.getActivity();
            // Without a host activity nothing is launched; that case is logged as "activity_null".
            if (activity == null) {
                fragment.analytics.logEvent("activity_null");
                return;
            }
            ReviewInfo reviewInfo = task.getResult();
            Intrinsics.checkNotNullExpressionValue(reviewInfo, "task.result");
            this.manager.launchReviewFlow(activity, reviewInfo);
            return;
        }
        // On failure the error is logged and reported, the store page is opened and
        // playStoreOpened is set. A null exception message yields the event
        // "requestReview_err_null".
        Exception exception = task.getException();
        String message = exception == null ? null : exception.getMessage();
        fragment.logger.error(exception, "Error with requestReviewFlow: %s", message);
        fragment.analytics.logEvent("requestReview_err_" + message);
        Context context = fragment.requireContext();
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app");
        context.startActivity(new Intent("android.intent.action.VIEW", uri));
        fragment.playStoreOpened = true;
    }
}
