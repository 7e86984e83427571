/*
 * Shows a user's rating count and rank progress in a full-screen dialog. Companion.newInstance
 * stores the UserInfoDto as JSON under "user_info". onCreateView binds the layout, creates a Glide
 * RequestManager tied to this fragment and parses the JSON back. onViewCreated then uses both to
 * fill the photo, the current and next rank and a progress bar. On dismissal the inherited
 * dismissListener, when set, is notified; a FragmentCallback turns that into postRoundComplete on
 * its round fragment.
 */
package app.ui.fragment;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.fennotra.framex.R;

import app.dto.UserInfoDto;
import app.layoutbinding.ProfileCardsBinding;
import app.recommendation.Rank;
import androidx.core.os.BundleKt;
import json.JsonMapper;
import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.viewbinding.ViewBindings;

public final class UserRankDialogFragment extends FullScreenDialogFragment {
    public static final Companion Companion = new Companion(null);
    public static final String TAG = UserRankDialogFragment.class.getSimpleName();
    public ProfileCardsBinding binding;
    /**
     * Created in onCreateView; onViewCreated throws if it is still unset.
     */
    public RequestManager glideRequests;
    /**
     * Null when the arguments or their "user_info" entry are missing, and then onViewCreated
     * leaves the inflated layout unfilled.
     */
    public UserInfoDto userInfo;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * The DTO is stored as a JSON string under "user_info", and onCreateView parses it back
         * with the same JsonMapper, so both sides must keep that key.
         */
        public final UserRankDialogFragment newInstance(UserInfoDto userInfo) {
            UserRankDialogFragment fragment = new UserRankDialogFragment();
            Bundle args = BundleKt.bundleOf(
                    new Pair<>(
                            "user_info",
                            JsonMapper.instance().toJson(userInfo)
                    )
            );
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_fragment_user_rank, null, false);
        // i is set to each ID before its lookup, so the exception at the end names the first view
        // that is missing.
        int i = R.id.card_photo;
        MaterialCardView cardPhoto = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.card_photo);
        if (cardPhoto != null) {
            i = R.id.card_rank_box;
            MaterialCardView cardRank = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.card_rank_box);
            if (cardRank != null) {
                i = R.id.container_rank;
                ConstraintLayout containerRank = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.container_rank);
                if (containerRank != null) {
                    i = R.id.img_profile;
                    ImageView imgProfile = (ImageView) ViewBindings.findChildViewById(view, R.id.img_profile);
                    if (imgProfile != null) {
                        i = R.id.img_rank;
                        ImageView imgRank = (ImageView) ViewBindings.findChildViewById(view, R.id.img_rank);
                        if (imgRank != null) {
                            i = R.id.img_rank_current;
                            ImageView imgRankCurrent = (ImageView) ViewBindings.findChildViewById(view, R.id.img_rank_current);
                            if (imgRankCurrent != null) {
                                i = R.id.img_rank_next;
                                ImageView imgRankNext = (ImageView) ViewBindings.findChildViewById(view, R.id.img_rank_next);
                                if (imgRankNext != null) {
                                    i = R.id.progress_rank;
                                    LinearProgressIndicator progress = (LinearProgressIndicator) ViewBindings.findChildViewById(view, R.id.progress_rank);
                                    if (progress != null) {
                                        i = R.id.txt_rank_current;
                                        TextView txtCurrentRank = (TextView) ViewBindings.findChildViewById(view, R.id.txt_rank_current);
                                        if (txtCurrentRank != null) {
                                            i = R.id.txt_rank_current_score;
                                            TextView topicName = (TextView) ViewBindings.findChildViewById(view, R.id.txt_rank_current_score);
                                            if (topicName != null) {
                                                i = R.id.txt_rank_next;
                                                TextView txtRankNext = (TextView) ViewBindings.findChildViewById(view, R.id.txt_rank_next);
                                                if (txtRankNext != null) {
                                                    i = R.id.txt_rank_next_score;
                                                    TextView fullName = (TextView) ViewBindings.findChildViewById(view, R.id.txt_rank_next_score);
                                                    if (fullName != null) {
                                                        i = R.id.txt_rate_count;
                                                        TextView ratedTitlesCount = (TextView) ViewBindings.findChildViewById(view, R.id.txt_rate_count);
                                                        if (ratedTitlesCount != null) {
                                                            // Reached only when all thirteen child views were
                                                            // found.
                                                            this.binding = new ProfileCardsBinding((ConstraintLayout) view, cardPhoto, cardRank, containerRank, imgProfile, imgRank, imgRankCurrent, imgRankNext, progress, txtCurrentRank, topicName, txtRankNext, fullName, ratedTitlesCount);
                                                            // Glide requests made through this manager follow
                                                            // this fragment's lifecycle.
                                                            RequestManager requestManager = Glide.with(this);
                                                            Intrinsics.checkNotNullExpressionValue(requestManager, "with(this)");
                                                            this.glideRequests = requestManager;
                                                            // Stays null unless arguments exist and hold a
                                                            // "user_info" string, which is then parsed into
                                                            // UserInfoDto.
                                                            Object str = null;
                                                            Bundle args = getArguments();
                                                            if (args != null) {
                                                                String str2 =
                                                                        args.getString(
                                                                                "user_info"
                                                                        );
                                                                if (str2 != null) {
                                                                    str = JsonMapper
                                                                            .instance()
                                                                            .fromJson(
                                                                                    str2,
                                                                                    UserInfoDto.class
                                                                            );
                                                                }
                                                            }
                                                            this.userInfo = (UserInfoDto) str;
                                                            ProfileCardsBinding profileCardsBinding = this.binding;
                                                            // binding was assigned just above, so this check
                                                            // passes here.
                                                            Intrinsics.checkNotNull(profileCardsBinding);
                                                            return (ConstraintLayout) profileCardsBinding.root;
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
                }
            }
        }
        // Reached only after a failed lookup; the message carries the missing view's resource
        // name.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * binding is cleared only after super.onDestroyView() has run.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        UserInfoDto userInfoDto = this.userInfo;
        // Nothing below runs when no user info was parsed.
        if (userInfoDto != null) {
            RequestManager glideRequests = this.glideRequests;
            // glideRequests is set in onCreateView; if that did not run, this throws
            // UninitializedPropertyAccessException.
            if (glideRequests == null) {
                Intrinsics.throwUninitializedPropertyAccessException("glideRequests");
                throw null;
            }

            // The profile photo shows a placeholder while loading and is cropped to a circle.
            glideRequests.load(userInfoDto.getImageUrl()).placeholder(R.drawable.img_def_avatar_round).circleCrop().into(binding.iconFirst);

            Integer ratingCount = userInfoDto.getRatingCount();
            // A missing count is treated as 0 ratings, and the same value drives both the label
            // and the rank.
            int ratedCount = ratingCount == null ? 0 : ratingCount.intValue();

            ((TextView) binding.pager).setText(ratedCount + " " + getString(R.string.ratings));

            // First rank whose [min, max) range holds the count, Gold when none does
            Rank[] values = Rank.values();
            Rank currentRank = Rank.Gold;
            int length = values.length;
            int i2 = 0;
            while (true) {
                if (i2 < length) {
                    Rank rank = values[i2];
                    i2++;
                    // Ranks are tried in declaration order with min <= count < max; for a rank
                    // spanning 10 to 50, counts 10 through 49 match and 50 moves on.
                    if (ratedCount < rank.getMaxPoints()) {
                        if (ratedCount >= rank.getMinPoints()) {
                            currentRank = rank;
                            break;
                        }
                    }
                } else {
                    break;
                }
            }

            // The rank icon goes to two views: through Glide into iconSecond and directly into
            // iconThird.
            glideRequests.load(Integer.valueOf(currentRank.getIconRes())).into(binding.iconSecond);
            binding.iconThird.setImageResource(currentRank.getIconRes());
            binding.titleText.setText(currentRank.getTitle());
            ((TextView) binding.labelOne).setText(String.valueOf(currentRank.getMinPoints()));

            // At the last rank getNextRank() is null, so the next-rank side repeats the current
            // rank and the range below becomes 0.
            Rank nextRank = currentRank.getNextRank();
            if (nextRank == null) {
                nextRank = currentRank;
            }

            binding.iconFourth.setImageResource(nextRank.getIconRes());
            ((TextView) binding.labelTwo).setText(nextRank.getTitle());
            ((TextView) binding.labelThree).setText(String.valueOf(nextRank.getMinPoints()));

            // Progress is the share of the gap between the two ranks' minimums already covered,
            // with integer division: current min 10, next min 50 and 25 ratings give 15 * 100 / 40
            // = 37; a range of 0 shows 100.
            int pointsRange = nextRank.getMinPoints() - currentRank.getMinPoints();
            int currentPointsFromMin = ratedCount - currentRank.getMinPoints();
            int progress = pointsRange == 0 ? 100 : (currentPointsFromMin * 100) / pointsRange;

            ((LinearProgressIndicator) binding.progress).setProgress(Math.max(progress, 4));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The base dismissal runs first, then the listener is notified only when one was set.
        super.onDismiss(dialog);
        BaseDialogFragment.DismissListener listener = dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
