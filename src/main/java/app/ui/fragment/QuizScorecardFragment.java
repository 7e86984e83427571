/*
 * Builds a full-screen quiz scorecard for the current user: avatar, name, total score, a column of
 * counted statistics, leaderboard ranking, and a signed-in or signed-out state with an optional
 * sign-in button. The user snapshot is taken once, when the fragment is constructed. onAttach
 * takes the leaderboard view model and the performance and question stores from the host
 * activity's component. onCreateView binds every required view and creates the Glide request
 * manager and the analytics logger. onViewCreated then reads all of these to fill the screen,
 * adding statistic rows through addInfoRow in call order.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.HomeActivityNew;
import com.fennotra.framex.ui.activity.QuizLeaderboardActivity;

import app.layoutbinding.FragmentQuizScorecardBinding;
import app.leaderboard.LeaderboardViewModel;
import app.listeners.NavigationClickListener;
import app.listeners.UiObserver;
import app.quiz.QuestionRepository;
import app.quiz.QuizPerformance;
import app.quiz.QuizPerformanceSync;
import app.quiz.controller.QuizController;
import account.UserAccountManager;
import account.UserDisplay;
import analytics.AnalyticsLogger;
import app.di.AppComponent;
import registry.ComponentRegistry;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.viewbinding.ViewBindings;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;

import java.util.List;

public final class QuizScorecardFragment extends FullScreenDialogFragment {

    public static final QuizScorecardCompanion Companion = new QuizScorecardCompanion(null);
    public static final String TAG = QuizScorecardFragment.class.getSimpleName();
    /**
     * These three are set in onAttach and used in onViewCreated. They stay null if the host is
     * neither of the two activities checked there.
     */
    public LeaderboardViewModel quizLeaderboardVM;
    public QuestionRepository qaManager;
    public QuizPerformanceSync performanceManager;
    public AnalyticsLogger analyticsLogger;
    public FragmentQuizScorecardBinding binding;
    /**
     * Created in onCreateView, along with analyticsLogger, so onViewCreated can use both.
     */
    public RequestManager glideRequests;
    /**
     * Final and set in the instance initializer, so it reflects the account at construction time,
     * not at the time the view is shown.
     */
    public final UserDisplay currentUser;

    {
        // The initializer runs during construction, before any lifecycle call and before a host
        // activity is known. It therefore reaches the account manager through the app-wide
        // component registry.
        UserAccountManager accountManager =
                ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).detailRepository.get();
        currentUser = accountManager.buildUserSnapshot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        FragmentActivity activity = getActivity();
        // HomeActivityNew supplies a DetailSubcomponent and QuizLeaderboardActivity a
        // FavoriteSubcomponent. Each gives the leaderboard view model through its own provider,
        // but both get the two stores through their self component.
        if (activity != null) {

            if (activity instanceof HomeActivityNew activityNew) {
                AppComponent.DetailSubcomponent component =
                        (AppComponent.DetailSubcomponent) activityNew.component;
                quizLeaderboardVM = component.statusProvider.get();
                performanceManager = component.self.movieDataSource.get();
                qaManager = component.self.moviesProvider.get();
            }
            if (activity instanceof QuizLeaderboardActivity activity1) {
                AppComponent.FavoriteSubcomponent component =
                        (AppComponent.FavoriteSubcomponent) activity1.component;
                quizLeaderboardVM = component.favoriteProvider.get();
                performanceManager = component.self.movieDataSource.get();
                qaManager = component.self.moviesProvider.get();
            }
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.fragment_my_quiz_scorecard, container, false);

        // Each required view is looked up in turn; the last id tried names the missing one
        int missingId = R.id.btn_sign_in;
        MaterialButton btnSignIn = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btn_sign_in);
        // For example, if every view through txt_name exists but txt_online does not, missingId
        // holds txt_online when control falls through the nesting to the throw.
        if (btnSignIn != null) {
            missingId = R.id.container_country_rank;
            LinearLayout containerCountryRank =
                    (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.container_country_rank);
            if (containerCountryRank != null) {
                missingId = R.id.container_quiz_data;
                LinearLayout containerQuizData =
                        (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.container_quiz_data);
                if (containerQuizData != null) {
                    missingId = R.id.img_online_status;
                    ImageView imgOnlineStatus =
                            (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_online_status);
                    if (imgOnlineStatus != null) {
                        missingId = R.id.img_photo;
                        ImageView imgPhoto =
                                (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_photo);
                        if (imgPhoto != null) {
                            missingId = R.id.img_signed_in_status;
                            ImageView imgSignedInStatus =
                                    (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_signed_in_status);
                            if (imgSignedInStatus != null) {
                                missingId = R.id.score_container;
                                LinearLayout scoreContainer =
                                        (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.score_container);
                                if (scoreContainer != null) {
                                    missingId = R.id.txt_country_rank;
                                    TextView txtCountryRank =
                                            (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_country_rank);
                                    if (txtCountryRank != null) {
                                        missingId = R.id.txt_country_rank_val;
                                        TextView txtCountryRankVal =
                                                (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_country_rank_val);
                                        if (txtCountryRankVal != null) {
                                            missingId = R.id.txt_current_score;
                                            TextView txtCurrentScore =
                                                    (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_current_score);
                                            if (txtCurrentScore != null) {
                                                missingId = R.id.txt_leaderboard;
                                                TextView txtLeaderboard =
                                                        (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_leaderboard);
                                                if (txtLeaderboard != null) {
                                                    missingId = R.id.txt_leaderboard_msg;
                                                    TextView txtLeaderboardMsg =
                                                            (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_leaderboard_msg);
                                                    if (txtLeaderboardMsg != null) {
                                                        missingId = R.id.txt_name;
                                                        TextView txtName =
                                                                (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_name);
                                                        if (txtName != null) {
                                                            missingId = R.id.txt_online;
                                                            TextView txtOnline =
                                                                    (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_online);
                                                            if (txtOnline != null) {
                                                                missingId = R.id.txt_online_score_val;
                                                                TextView txtOnlineScoreVal =
                                                                        (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_online_score_val);
                                                                if (txtOnlineScoreVal != null) {
                                                                    missingId = R.id.txt_signed_in;
                                                                    TextView txtSignedIn =
                                                                            (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_signed_in);
                                                                    if (txtSignedIn != null) {
                                                                        missingId = R.id.txt_world_rank_val;
                                                                        TextView txtWorldRankVal =
                                                                                (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_world_rank_val);
                                                                        if (txtWorldRankVal != null) {
                                                                            missingId = R.id.world_rank_container;
                                                                            LinearLayout worldRankContainer =
                                                                                    (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.world_rank_container);
                                                                            if (worldRankContainer != null) {
                                                                                // The binding is built only when all eighteen child
                                                                                // views are found. The inflated root is cast to
                                                                                // LinearLayout, so the layout's root must be one.
                                                                                binding = new FragmentQuizScorecardBinding((LinearLayout) rootView, btnSignIn,
                                                                                        containerCountryRank, containerQuizData, imgOnlineStatus, imgPhoto,
                                                                                        imgSignedInStatus, scoreContainer, txtCountryRank, txtCountryRankVal,
                                                                                        txtCurrentScore, txtLeaderboard, txtLeaderboardMsg, txtName, txtOnline,
                                                                                        txtOnlineScoreVal, txtSignedIn, txtWorldRankVal, worldRankContainer);

                                                                                // The Glide request manager is tied to this
                                                                                // fragment's lifecycle, so image loads started
                                                                                // through it follow that lifecycle.
                                                                                glideRequests = Glide.with(this);
                                                                                analyticsLogger = new AnalyticsLogger(requireContext());

                                                                                return binding.root;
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
                    }
                }
            }
        }
        // Reached only when a lookup failed. getResourceName turns the last id tried into its full
        // resource name for the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Logged on each view creation, so a recreated view logs the event again.
        analyticsLogger.logEvent("my_quiz_scorecard");

        // Avatar Loading
        glideRequests.load(currentUser.getPhotoUri())
                .placeholder(R.drawable.img_def_avatar_round)
                .circleCrop()
                .into(binding.imgPhoto);

        // The name comes from the snapshot taken at construction. The avatar above shows the round
        // default image until the photo loads.
        binding.txtName.setText(currentUser.getDisplayName());

        // Score Logic
        binding.txtCurrentScore.setText(QuizController.formatTotalScore());

        // Finished performances count toward sharedMovies, and those that were also not skipped
        // count toward qualifiedMovies. Unfinished ones count toward neither.
        int sharedMovies = 0;
        int qualifiedMovies = 0;
        // With no stored performances, both counts stay 0, and the efficiency line below handles
        // that case.
        for (QuizPerformance performance : performanceManager.getAllPerformances()) {
            if (performance.hasFinished()) {
                sharedMovies++;
                if (!performance.isSkipped()) qualifiedMovies++;
            }
        }

        // Efficiency is the truncated integer percentage of finished performances that were not
        // skipped. For example, 3 of 4 gives 300 / 4 = 75, and 2 of 3 gives 66. With nothing
        // finished it is 0, avoiding a division by zero.
        int score = sharedMovies > 0 ? (qualifiedMovies * 100) / sharedMovies : 0;
        // Only the size of the question list is used, for the total-movies row.
        List<?> movies = qaManager.getAllQuestions();

        // Rows are appended in call order, so this sequence is the order on screen. The total
        // score is formatted twice: once for the large score text and once for this row.
        addInfoRow(getString(R.string.score), QuizController.formatTotalScore());
        addInfoRow(getString(R.string.total_movies), String.valueOf(movies.size()));
        addInfoRow(getString(R.string.your_movies), String.valueOf(sharedMovies));
        addInfoRow(getString(R.string.movies_identified), String.valueOf(qualifiedMovies));
        addInfoRow(getString(R.string.efficiency), score + " %");

        ((LiveData) quizLeaderboardVM.rankingState$delegate.getValue()).observe(getViewLifecycleOwner(), new UiObserver(this, 7));

        // Anonymous users get the unsigned message, a cross icon and a visible sign-in button.
        // Signed-in users get the check icon, with the button hidden and its listener cleared, so
        // both branches leave the button in a known state.
        if (currentUser.isAnonymous()) {
            binding.txtLeaderboardMsg.setText(R.string.scoreboard_msg_unsigned);
            binding.imgSignedInStatus.setImageResource(R.drawable.failure_cross_circle_solid);
            binding.btnSignIn.setVisibility(View.VISIBLE);
            binding.btnSignIn.setOnClickListener(new NavigationClickListener(this, 13));

        } else {
            binding.txtLeaderboardMsg.setText(R.string.scoreboard_msg_signed);
            binding.imgSignedInStatus.setImageResource(R.drawable.success_check_circle_solid);
            binding.btnSignIn.setVisibility(View.GONE);
            binding.btnSignIn.setOnClickListener(null);
        }
    }

    /**
     * Inflates one label-value row against containerQuizData, so its layout parameters fit that
     * parent without attaching it, then adds it at the end. It needs the binding, so call it only
     * while the view exists.
     */
    public final void addInfoRow(String label, String value) {

        LayoutInflater inflater = getLayoutInflater();

        View rowView = inflater.inflate(R.layout.item_account_info, binding.containerQuizData, false);
        // The row layout must contain txt_value_name and txt_value, or findViewById returns null
        // and the setText calls below fail.
        TextView tvLabel = rowView.findViewById(R.id.txt_value_name);
        TextView tvValue = rowView.findViewById(R.id.txt_value);

        tvLabel.setText(label);
        tvValue.setText(value);

        // Each call adds another row and nothing here removes earlier ones, so rows accumulate for
        // the life of this view.
        binding.containerQuizData.addView(rowView);
    }

    public static final class QuizScorecardCompanion {
        public QuizScorecardCompanion(DefaultConstructorMarker marker) {}
    }
}
