/*
 * Full-screen dialog in which the user rates one movie. Factory.create serializes the movie to
 * JSON in the arguments. onAttach obtains the user movie manager and a sound player. onCreateView
 * binds every view and decodes the movie back, and onViewCreated fills the views and wires up the
 * rating bar and the done button, but only when a movie was decoded. onDestroyView releases the
 * player and the binding, and onDismiss forwards the dismissal to an optional listener.
 */
package app.ui.fragment;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.custom.RateMovieBar;

import account.UserAccountManager;
import account.UserMovieManager;
import registry.ComponentRegistry;
import app.di.AppComponent;
import app.dto.MovieInfoSmallDto;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import json.JsonMapper;
import app.layoutbinding.DialogFragmentRateMovieBinding;
import app.recommendation.Rank;
import app.recommendation.Reaction;

public final class RateMovieDialogFragment extends FullScreenDialogFragment {
    /**
     * Creating instances through this factory puts the movie in the arguments Bundle, which the
     * framework restores when it recreates the fragment.
     */
    public static final Factory FACTORY = new Factory(null);
    /**
     * Tag built from the class's simple name, for use when showing the dialog through a fragment
     * manager.
     */
    public static final String TAG = RateMovieDialogFragment.class.getSimpleName();
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window fails
     * the null checks.
     */
    public DialogFragmentRateMovieBinding binding;
    public RequestManager glideRequests;
    public MovieInfoSmallDto movie;
    public UserMovieManager userMovieManager;
    /**
     * Created in onAttach, then released and cleared in onDestroyView; it stays null if
     * MediaPlayer.create could not prepare the sound.
     */
    public MediaPlayer player;

    public static final class Factory {
        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * The movie is stored as a JSON string under "movie_info_small", the same key onCreateView
         * reads back; bundleOf turns each Kotlin Pair into one Bundle entry.
         */
        public final RateMovieDialogFragment create(MovieInfoSmallDto movie) {
            Intrinsics.checkNotNullParameter(movie, "movie");
            RateMovieDialogFragment rateMovieDialogFragment = new RateMovieDialogFragment();
            kotlin.Pair[] pairArr = new kotlin.Pair[1];
            String json = JsonMapper.getInstance().toJson(movie);
            pairArr[0] = new kotlin.Pair<>("movie_info_small", json);
            rateMovieDialogFragment.setArguments(androidx.core.os.BundleKt.bundleOf(pairArr));
            return rateMovieDialogFragment;
        }
    }

    /**
     * The remove-from-watchlist checkbox is shown and pre-checked only when the movie is both
     * rated and in the watchlist. In any other case, for example rated but not in the watchlist,
     * it is hidden and unchecked, so no stale check carries over. The binding must be set, so call
     * this only while the view exists.
     */
    public static final void updateCheckbox(RateMovieDialogFragment rateMovieDialogFragment, String str) {
        if (rateMovieDialogFragment.getUserMovieManager().isRated(str) && rateMovieDialogFragment.getUserMovieManager().isInWatchlist(str)) {
            DialogFragmentRateMovieBinding binding = rateMovieDialogFragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.checkboxRemoveFromWatchlist.setVisibility(View.VISIBLE);
            DialogFragmentRateMovieBinding binding2 = rateMovieDialogFragment.binding;
            Intrinsics.checkNotNull(binding2);
            binding2.checkboxRemoveFromWatchlist.setChecked(true);
            return;
        }
        DialogFragmentRateMovieBinding binding3 = rateMovieDialogFragment.binding;
        Intrinsics.checkNotNull(binding3);
        binding3.checkboxRemoveFromWatchlist.setVisibility(View.GONE);
        DialogFragmentRateMovieBinding binding4 = rateMovieDialogFragment.binding;
        Intrinsics.checkNotNull(binding4);
        binding4.checkboxRemoveFromWatchlist.setChecked(false);
    }

    /**
     * Throws an uninitialized-property exception when called before onAttach has set the manager.
     */
    public final UserMovieManager getUserMovieManager() {
        UserMovieManager userMovieManager = this.userMovieManager;
        if (userMovieManager != null) {
            return userMovieManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userMovieManager");
        throw null;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Resolved from the application component registry each time the fragment attaches.
        this.userMovieManager = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).detailViewModelFactory.get();
        // MediaPlayer.create returns null when the raw resource cannot be prepared, which is why
        // onDestroyView checks for null.
        this.player = MediaPlayer.create(context, R.raw.success_trumpets);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without a parent and not attached; the root is handed back to the dialog
        // framework as the content view.
        View viewInflate = inflater.inflate(R.layout.dialog_fragment_rate_movie, (ViewGroup) null, false);
        // i3 always holds the id currently being looked up, so a failed lookup leaves the
        // exception below naming exactly that view. For example, if btn_done is absent, i3 is
        // R.id.btn_done when control falls out of the nested ifs.
        int i3 = R.id.bar_rate_movie;
        RateMovieBar rateMovieBar = (RateMovieBar) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, R.id.bar_rate_movie);
        if (rateMovieBar != null) {
            i3 = R.id.btn_done;
            MaterialButton materialButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, R.id.btn_done);
            if (materialButton != null) {
                i3 = R.id.card_movie;
                MaterialCardView materialCardView = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, R.id.card_movie);
                if (materialCardView != null) {
                    i3 = R.id.card_movie_rating_box;
                    MaterialCardView materialCardView2 = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, R.id.card_movie_rating_box);
                    if (materialCardView2 != null) {
                        i3 = R.id.card_photo;
                        MaterialCardView materialCardView3 = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, R.id.card_photo);
                        if (materialCardView3 != null) {
                            i3 = R.id.checkbox_remove_from_watchlist;
                            CheckBox checkBox = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, R.id.checkbox_remove_from_watchlist);
                            if (checkBox != null) {
                                i3 = R.id.img_backdrop;
                                ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, R.id.img_backdrop);
                                if (imageView != null) {
                                    i3 = R.id.img_poster;
                                    ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, R.id.img_poster);
                                    if (imageView2 != null) {
                                        i3 = R.id.img_profile;
                                        ImageView imageView3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, R.id.img_profile);
                                        if (imageView3 != null) {
                                            i3 = R.id.img_rank;
                                            ImageView imageView4 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, R.id.img_rank);
                                            if (imageView4 != null) {
                                                i3 = R.id.lottie_confetti;
                                                LottieAnimationView lottieAnimationView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, R.id.lottie_confetti);
                                                if (lottieAnimationView != null) {
                                                    i3 = R.id.txt_rate_count;
                                                    TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, R.id.txt_rate_count);
                                                    if (textView != null) {
                                                        i3 = R.id.txt_rate_plus_one;
                                                        TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, R.id.txt_rate_plus_one);
                                                        if (textView2 != null) {
                                                            i3 = R.id.txt_title;
                                                            TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, R.id.txt_title);
                                                            if (textView3 != null) {
                                                                // All fourteen child views were found, so the
                                                                // binding is built with the root cast to
                                                                // ConstraintLayout.
                                                                this.binding = new DialogFragmentRateMovieBinding((ConstraintLayout) viewInflate, rateMovieBar, materialButton, materialCardView, materialCardView2, materialCardView3, checkBox, imageView, imageView2, imageView3, imageView4, lottieAnimationView, textView, textView2, textView3);
                                                                // Glide.with(this) ties these requests to this
                                                                // fragment's lifecycle, so loads pause and clear
                                                                // along with it.
                                                                RequestManager glideRequestsWith = Glide.with(this);
                                                                Intrinsics.checkNotNullExpressionValue(glideRequestsWith, "with(this)");
                                                                this.glideRequests = glideRequestsWith;
                                                                Bundle bundle2 = getArguments();
                                                                String string;
                                                                // The movie stays null when there are no arguments
                                                                // or no "movie_info_small" entry, and onViewCreated
                                                                // then binds nothing.
                                                                this.movie = (bundle2 == null || (string = bundle2.getString("movie_info_small")) == null) ? null : (MovieInfoSmallDto) JsonMapper.getInstance().fromJson(string, MovieInfoSmallDto.class);
                                                                DialogFragmentRateMovieBinding dialogFragmentRateMovieBinding = this.binding;
                                                                Intrinsics.checkNotNull(dialogFragmentRateMovieBinding);
                                                                return dialogFragmentRateMovieBinding.root;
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
        }
        // Reached only after one lookup failed; the resource name for i3 goes into the message.
        String resourceName = viewInflate.getResources().getResourceName(i3);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Releases the sound player and drops the view binding.
    @Override
    public void onDestroyView() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // Clearing the reference keeps a later pass from calling stop on a released player, which
        // MediaPlayer rejects with an IllegalStateException.
        this.player = null;
        super.onDestroyView();
        // The binding is dropped only after super.onDestroyView() returns.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Every step below depends on the movie; with a null movie the dialog shows the bare
        // inflated layout.
        MovieInfoSmallDto movieInfoSmallDto = this.movie;
        if (movieInfoSmallDto != null) {
            RequestManager glideRequests = this.glideRequests;
            if (glideRequests == null) {
                Intrinsics.throwUninitializedPropertyAccessException("glideRequests");
                throw null;
            }
            UserAccountManager userAccountManager = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).detailRepository.get();
            Intrinsics.checkNotNullExpressionValue(userAccountManager, "component().userAccountManager");
            // The profile photo URL comes from a fresh user snapshot and is drawn circle-cropped.
            glideRequests.load(userAccountManager.buildUserSnapshot().getPhotoUrl()).circleCrop().into(this.binding.imgProfile);
            Rank rank = getUserMovieManager().getRatingLevel();
            RequestManager glideRequests2 = this.glideRequests;
            if (glideRequests2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("glideRequests");
                throw null;
            }
            // The rank icon is a drawable resource id, loaded through Glide like a URL.
            glideRequests2.load(Integer.valueOf(rank.getIconRes())).into(this.binding.imgRank);
            // Shows the current number of rated movies, such as "12" for twelve. The plus-one
            // label is INVISIBLE rather than GONE, so it keeps its layout space.
            this.binding.txtRateCount.setText(String.valueOf(getUserMovieManager().getRatelistSnapshot().getRatedMovies().size()));
            this.binding.txtRatePlusOne.setVisibility(View.INVISIBLE);
            this.binding.txtTitle.setText(movieInfoSmallDto.getTitle());
            RequestManager glideRequests3 = this.glideRequests;
            if (glideRequests3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("glideRequests");
                throw null;
            }
            glideRequests3.load(movieInfoSmallDto.getPosterThumbUrl()).centerCrop().into(this.binding.imgPoster);
            // The backdrop stays invisible unless the movie has a backdrop URL; in that case it is
            // made visible and loaded as a bitmap.
            this.binding.imgBackdrop.setVisibility(View.INVISIBLE);
            String backdropUrl = movieInfoSmallDto.getBackdropUrl();
            if (backdropUrl != null) {
                this.binding.imgBackdrop.setVisibility(View.VISIBLE);
                RequestManager glideRequests4 = this.glideRequests;
                if (glideRequests4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("glideRequests");
                    throw null;
                }
                ((RequestBuilder) glideRequests4.asBitmap().load(backdropUrl)).into(this.binding.imgBackdrop);
            }
            this.binding.btnDone.setOnClickListener(new ClickHandler(this, movieInfoSmallDto, 3));
            // Icons are reset before the stored reaction is applied. The initial rating is the
            // first element of the rating-with-time pair for this movie id, and the id and
            // selection listener are set afterwards.
            this.binding.barRateMovie.resetIcons();
            this.binding.barRateMovie.setInitialRating((Reaction) getUserMovieManager().getRatingWithTime(movieInfoSmallDto.getId()).getFirst());
            this.binding.barRateMovie.setMovieId(movieInfoSmallDto.getId());
            this.binding.barRateMovie.setRatingSelectListener(new OnboardingRateListener(this));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The listener is notified only after the superclass has handled the dismissal, and
        // nothing happens when no listener was set.
        super.onDismiss(dialog);
        BaseDialogFragment.DismissListener dismissListener = this.dismissListener;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
