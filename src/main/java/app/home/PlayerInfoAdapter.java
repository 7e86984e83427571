/*
 * Shows one row per player. Each row holds a rank number, name, rank badge, a status line or
 * formatted score, a country flag and a circle-cropped avatar, and the current user's row is
 * highlighted. The player list is kept as the reference the caller passed in, and one Glide
 * RequestManager is reused for all avatar loads. The current-user snapshot is taken once in the
 * constructor and used by every bind to relabel an anonymous user's own row. onCreateViewHolder
 * checks that all required child views exist before building the binding. getFlagResId maps a
 * country code to a drawable by name.
 */
package app.home;

import com.bumptech.glide.RequestManager;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.R;

import account.UserAccountManager;
import account.UserDisplay;
import binding.PlayerInfoBinding;
import kotlin.jvm.internal.Intrinsics;
import app.dto.UserInfoDto;
import app.listeners.ViewClickDispatcher;
import logging.Logger2;
import tags.LogTags;
import app.quiz.controller.QuizController;
import app.recommendation.Rank;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class PlayerInfoAdapter extends ContextRecyclerAdapter {
    public final RequestManager requestManager;
    public final CountryNameCache cache;
    /**
     * Captured once in the constructor, so every bind sees the same account state.
     */
    public final UserDisplay currentUser;
    public final UserAccountManager accountManager;
    public List<UserInfoDto> players;
    public TrailerClickListener<UserInfoDto> listener;
    /**
     * When true, rows show the global rank; when false (the default), the country rank. A change
     * affects only rows bound after it.
     */
    public boolean useSecondaryScore;

    public PlayerInfoAdapter(Context context, List<UserInfoDto> players, UserAccountManager accountManager) {
        super(context);
        Intrinsics.checkNotNullParameter(accountManager, "userAccountManager");
        this.players = players;
        this.accountManager = accountManager;
        cache = new CountryNameCache(10);
        RequestManager requests = Glide.with(context);
        Intrinsics.checkExpressionValueIsNotNull(requests, "with(context)");
        requestManager = requests;
        currentUser = accountManager.buildUserSnapshot();
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder vh = (ViewHolder) holder;
        Intrinsics.checkNotNullParameter(vh, "holder");
        PlayerInfoBinding binding = vh.binding;

        Logger2.log(LogTags.format(PlayerInfoAdapter.class.getSimpleName(), ", on bind %s"), i);
        UserInfoDto quiz = players.get(i);
        ((TextView) binding.txtRank).setText("");
        // Picks the rank source. For example, with the flag false and a country rank of 3, the row
        // reads "3"; intValue truncates any fraction.
        Number locationRank = useSecondaryScore ? (Number) quiz.getGlobalRank() : (Number) quiz.getCountryRank();
        if (locationRank != null) {
            ((TextView) binding.txtRank).setText(String.valueOf(locationRank.intValue()));
        }
        ((TextView) binding.txtName).setText(quiz.getName());
        if (quiz.getRatingCount() != null) {
            ImageView imageView = (ImageView) binding.imgRank;
            Integer ratingCount = quiz.getRatingCount();
            Intrinsics.checkNotNull(ratingCount);
            int points = ratingCount;
            // Falls back to Gold when the points lie outside every rank's range
            Rank from = Rank.Gold;
            // Takes the first rank, in declaration order, whose range contains the points. The
            // lower bound is inclusive and the upper bound exclusive, so a rank spanning 100 to
            // 200 accepts 100 through 199, and 200 falls to the next rank.
            Rank[] values = Rank.values();
            int length = values.length;
            for (int index = 0; index < length; index++) {
                Rank candidate = values[index];
                if (points < candidate.getMaxPoints() && points >= candidate.getMinPoints()) {
                    from = candidate;
                    break;
                }
            }
            imageView.setImageResource(from.getIconRes());
        } else {
            ((ImageView) binding.imgRank).setImageResource(0);
        }
        TextView textView = (TextView) binding.txtSubtext;
        String status = quiz.getStatus();
        // A player's own status text takes priority. Without one, the score is formatted instead,
        // and a missing score is treated as 0.
        if (status == null) {
            Double score = quiz.getScore();
            status = QuizController.formatScore(score == null ? 0.0f : (float) score.doubleValue());
        }
        textView.setText(status);

        ((ImageView) binding.imgFlag).setImageResource(getFlagResId(quiz.getCountry()));

        String photoUrl = quiz.getImageUrl();
        ImageView iconView = (ImageView) binding.imgAvatar;
        Intrinsics.checkExpressionValueIsNotNull(iconView, "binding.imgAvatar");
        // Cancels any avatar load still pending on this recycled view before starting the new one,
        // which shows the default round avatar if loading fails.
        requestManager.clear(iconView);
        (requestManager.asDrawable().load(photoUrl))
                .error(R.drawable.img_def_avatar_round)
                .circleCrop()
                .into(iconView);
        // Only an anonymous current user's row is relabelled "you" and given the flag from the
        // snapshot's country instead of the row's own.
        if (accountManager.matchesCurrentUser(quiz) && currentUser.isAnonymous()) {
            ((TextView) binding.txtName).setText(R.string.you);
            ((ImageView) binding.imgFlag).setImageResource(getFlagResId(currentUser.country));
        }
        ((MaterialCardView) binding.card).setSelected(accountManager.matchesCurrentUser(quiz));
        ((MaterialCardView) binding.card).setTag(vh);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Logger2.log(LogTags.format(PlayerInfoAdapter.class.getSimpleName(), ", on create %s"), i);
        View itemView = inflater.inflate(R.layout.item_player_info, viewGroup, false);
        // missingId follows each lookup in turn, so the exception below names the first required
        // view that is absent.
        int missingId = R.id.img_avatar;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(itemView, R.id.img_avatar);
        if (imageView != null) {
            missingId = R.id.img_flag;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(itemView, R.id.img_flag);
            if (imageView2 != null) {
                missingId = R.id.img_rank;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(itemView, R.id.img_rank);
                if (imageView3 != null) {
                    missingId = R.id.txt_name;
                    TextView textView = (TextView) ViewBindings.findChildViewById(itemView, R.id.txt_name);
                    if (textView != null) {
                        missingId = R.id.txt_rank;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(itemView, R.id.txt_rank);
                        if (textView2 != null) {
                            missingId = R.id.txt_subtext;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(itemView, R.id.txt_subtext);
                            if (textView3 != null) {
                                missingId = R.id.view_anchor;
                                View view2 = ViewBindings.findChildViewById(itemView, R.id.view_anchor);
                                if (view2 != null) {
                                    // The last argument selects the layout variant of the shared binding class
                                    PlayerInfoBinding playerInfoBinding = new PlayerInfoBinding((MaterialCardView) itemView, imageView, imageView2, imageView3, textView, textView2, textView3, view2, 2);
                                    ((MaterialCardView) itemView).setOnClickListener(new ViewClickDispatcher(this, 5));
                                    return new ViewHolder(playerInfoBinding);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the full resource name of
        // the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
    }

    public final int getFlagResId(String country) {
        CountryNameCache flags = cache;
        Context context = this.context;
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        Objects.requireNonNull(flags);
        // A null, empty or whitespace-only country returns 0, which setImageResource treats as no
        // image.
        if (!(country != null && !StringsKt.isBlank(country))) {
            return 0;
        }
        Resources resources = context.getResources();
        // Locale.ROOT keeps the mapping independent of the device language; under a Turkish
        // locale, for example, "IT" would otherwise become "ıt" and miss "flag_it".
        String lowerCase = ((String) country).toLowerCase(Locale.ROOT);
        Intrinsics.checkExpressionValueIsNotNull(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        // Looks up the drawable by name, so "DE" resolves to flag_de. getIdentifier returns 0 when
        // no such drawable exists, which again clears the flag.
        return resources.getIdentifier("flag_" + lowerCase, "drawable", context.getPackageName());
    }

    /**
     * The card view from the binding is the item view; the binding is kept so binds can reach each
     * child.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final PlayerInfoBinding binding;

        public ViewHolder(PlayerInfoBinding binding) {
            super((MaterialCardView) binding.card);
            this.binding = binding;
        }
    }
}
