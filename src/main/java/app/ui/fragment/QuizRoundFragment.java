/*
 * Runs one quiz round in a dialog fragment: choosing the question, sizing and spinning its image,
 * taking typed guesses, and ending on a correct answer, a skip or a pause. onCreateView binds
 * every required view and fetches collaborators from the app component. onViewCreated picks the
 * question from the "qid" argument or the controller, or shows an end-of-quota or end-of-quiz
 * panel instead. finishRound stamps the attempt's performance, advances the controller and bumps
 * today's persisted play count. onDestroyView stops the timer, logs the round's analytics and
 * detaches animators and adapters.
 */
package app.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.widget.NestedScrollView;

import animation.PanAnimator;
import org.greenrobot.eventbus.EventBus;
import app.di.AppComponent;
import app.events.DigestCompleteEvent;
import app.home.SearchSuggestionAdapter;
import app.interpolation.FlipInterpolator;
import app.layoutbinding.QuizRoundBinding;
import app.listeners.ClickHandler;
import app.listeners.ClickHandler2;
import common.ImageSizes;
import app.quiz.QuestionRepository;
import app.quiz.QuizPerformance;
import app.quiz.QuizPerformanceSync;
import app.quiz.controller.QuizController;
import registry.ComponentRegistry;
import app.scheduling.AdvanceRunnable;
import app.scheduling.DispatchRunnable;
import preferences.PrefsInitTask;
import app.storage.StorageLoader;
import app.tasks.StampRunnable;
import app.trivia2.ElapsedTimer;
import app.trivia2.PersonPiece;
import app.util2.DisplaySizeHelper;
import app.views.FollowUsBinding;
import androidx.viewbinding.ViewBindings;
import com.fennotra.framex.R;
import com.fennotra.framex.content.question.Question;
import com.fennotra.framex.ui.activity.GameSession;

import java.util.Calendar;

public class QuizRoundFragment extends BaseDialogFragment2 {

    public static final int DEFAULT_STATE = 0;
    /**
     * Collaborators set in onCreateView from the app component; they stay null if view creation
     * throws, and onViewCreated and later callbacks rely on them.
     */
    public QuestionRepository questionRepo;
    public QuizPerformanceSync questionStore;
    public QuizController quizManager;
    public StorageLoader imageLoader;
    public DisplaySizeHelper displayInfo;
    public Handler handler;

    /**
     * Question played this round; null when no unfinished question remains, and then only the end
     * panel is built, so finishRound, updateCharCount and postRoundComplete, which dereference it,
     * must not run.
     */
    public Question currentQuestion;
    public QuizRoundBinding binding;
    /**
     * isAnswered makes checkAnswer a no-op after a correct guess; isFinished is set by
     * finishRound; onPause forces an end only when isReady is set and isFinished is not.
     */
    public boolean isAnswered, isReady, isFinished;
    public int attemptCount = 0;
    /**
     * Created only when a question is shown, so it stays null on the end panel and every lifecycle
     * use null-checks it.
     */
    public PanAnimator flipAnimator;
    /**
     * Delayed task from the latest wrong guess, kept so the next wrong guess can cancel it before
     * posting a new one.
     */
    public Runnable hideRunnable;
    /**
     * Created at the end of onViewCreated in both branches; stopped by setting state 1 and
     * removing its pending tick.
     */
    public ElapsedTimer timer;
    /**
     * Wall-clock start taken in onViewCreated; onDestroyView subtracts it to get time_spent.
     */
    public long startTimeMillis = 0L;
    /**
     * isForceEnded marks a round ended by onPause; it picks the force_end event and skips the
     * stamp animation.
     */
    public boolean wasSkipped, isForceEnded;
    /**
     * Exists only on the end panel; released and unbound in onDestroyView.
     */
    public PersonPiece followUsBox;
    /**
     * Performance record of the current question, looked up once the question is settled.
     */
    public QuizPerformance quizItem;

    /**
     * Picks the enter or exit window animation by the enter flag alone; transit and nextAnim are
     * not used.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation;
        if (enter) {
            animation =
                    AnimationUtils.loadAnimation(getContext(), R.anim.play_window_enter);
        } else {
            animation =
                    AnimationUtils.loadAnimation(getContext(), R.anim.play_window_exit);
        }
        return animation;
    }

    /**
     * Looks up each required child in a fixed order, and builds the binding and fetches
     * collaborators only when all are present.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_round, container, false);

        // id always holds the view being looked up, so a failed lookup leaves it naming the
        // missing view for the exception below.
        int id = R.id.container_eol_msg;
        LinearLayout containerEolMsg = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container_eol_msg);
        if (containerEolMsg != null) {
            id = R.id.container_eoq_msg;
            LinearLayout containerEoqMsg = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container_eoq_msg);
            if (containerEoqMsg != null) {
                id = R.id.container_follow_us;
                LinearLayout containerFollowUs = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container_follow_us);
                if (containerFollowUs != null) {
                    id = R.id.container_image_question;
                    RelativeLayout containerImageQuestion = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.container_image_question);
                    if (containerImageQuestion != null) {
                        id = R.id.container_question;
                        NestedScrollView containerQuestion = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.container_question);
                        if (containerQuestion != null) {
                            id = R.id.container_quiz_end;
                            LinearLayout containerQuizEnd = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container_quiz_end);
                            if (containerQuizEnd != null) {
                                id = R.id.image_question;
                                ImageView imageQuestion = (ImageView) ViewBindings.findChildViewById(view, R.id.image_question);
                                if (imageQuestion != null) {
                                    id = R.id.img_loading;
                                    ImageView imgLoading = (ImageView) ViewBindings.findChildViewById(view, R.id.img_loading);
                                    if (imgLoading != null) {
                                        id = R.id.input_txt;
                                        AppCompatAutoCompleteTextView inputTxt = (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(view, R.id.input_txt);
                                        if (inputTxt != null) {
                                            id = R.id.interaction_box;
                                            LinearLayout interactionBox = (LinearLayout) ViewBindings.findChildViewById(view, R.id.interaction_box);
                                            if (interactionBox != null) {
                                                id = R.id.loader_checking_ans;
                                                ProgressBar loaderCheckingAns = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loader_checking_ans);
                                                if (loaderCheckingAns != null) {
                                                    id = R.id.skip_container;
                                                    LinearLayout skipContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.skip_container);
                                                    if (skipContainer != null) {
                                                        id = R.id.success_checking_ans;
                                                        ImageView successCheckingAns = (ImageView) ViewBindings.findChildViewById(view, R.id.success_checking_ans);
                                                        if (successCheckingAns != null) {
                                                            id = R.id.timer;
                                                            TextView timer = (TextView) ViewBindings.findChildViewById(view, R.id.timer);
                                                            if (timer != null) {
                                                                id = R.id.txt_count;
                                                                TextView txtCount = (TextView) ViewBindings.findChildViewById(view, R.id.txt_count);
                                                                if (txtCount != null) {
                                                                    id = R.id.txt_dontknow_stamp;
                                                                    TextView txtDontknowStamp = (TextView) ViewBindings.findChildViewById(view, R.id.txt_dontknow_stamp);
                                                                    if (txtDontknowStamp != null) {
                                                                        id = R.id.txt_info;
                                                                        TextView txtInfo = (TextView) ViewBindings.findChildViewById(view, R.id.txt_info);
                                                                        if (txtInfo != null) {
                                                                            binding = new QuizRoundBinding((RelativeLayout) view,
                                                                                    containerEolMsg, containerEoqMsg, containerFollowUs,
                                                                                    containerImageQuestion, containerQuestion,
                                                                                    containerQuizEnd, imageQuestion,
                                                                                    imgLoading, inputTxt, interactionBox,
                                                                                    loaderCheckingAns, skipContainer,
                                                                                    successCheckingAns, timer,
                                                                                    txtCount, txtDontknowStamp,
                                                                                    txtInfo);
                                                                            // Each provider is read once per view creation,
                                                                            // after the binding exists.
                                                                            AppComponent component = (AppComponent) ComponentRegistry.Holder.INSTANCE.component;
                                                                            questionRepo = component.moviesProvider.get();
                                                                            questionStore = component.movieDataSource.get();
                                                                            quizManager = component.movieRepository.get();
                                                                            imageLoader = component.eventBus.get();
                                                                            displayInfo = component.localizer.get();
                                                                            GameSession sessionHost = component.activityHost.get();
                                                                            handler = component.mainHandler.get();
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
        // Reached only when a lookup returned null; for example, a missing timer view leaves id at
        // R.id.timer, and the message names it.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        // Stops the timer first: state 1 plus removing the queued tick keeps it from writing to
        // the text view, whose reference is dropped just after.
        timer.state = 1;
        timer.handler.removeCallbacks(timer.tickRunnable);
        timer.textView = null;
        timer.tickRunnable = null;
        timer.handler = null;
        // The item fields go in only when a question was shown; finished is stored as 1 or 0.
        Bundle bundle = new Bundle();
        if (currentQuestion != null) {
            bundle.putString("item_id", currentQuestion.getId());
            bundle.putString("item_name", currentQuestion.getAnswer().getText());
        }
        bundle.putInt("finished", isFinished?1:0);
        // A forced end logs force_end and omits skipped; a normal finish adds skipped and logs
        // end_skip or end_ans; an unfinished, unforced round logs only the final end event.
        if (isForceEnded){
            analytics.logEvent("force_end");
        } else if (isFinished){
            bundle.putInt("skipped", wasSkipped?1:0);
            analytics.logEvent(wasSkipped?"end_skip":"end_ans");
        }
        // time_spent runs from onViewCreated to now, whether the round finished or not.
        long end = System.currentTimeMillis();
        bundle.putLong("time_spent", end - startTimeMillis);
        analytics.logEvent("end", bundle);

        // Marks the pan animator stopped and strips listeners from its running animator, so no
        // listener callback runs after the views are torn down.
        if (flipAnimator!=null){
            flipAnimator.stopped = true;
            Animator animator = flipAnimator.currentAnimator;
            if (animator!=null){
                animator.removeAllListeners();
                flipAnimator.currentAnimator = null;
            }
        }

        // Detaches the suggestion adapter from the input before the view goes away.
        AutoCompleteTextView inputText= binding.inputTxt;
        if(inputText!=null) inputText.setAdapter(null);

        // Only the end panel creates the follow-us box; releasing it and dropping its binding lets
        // its views go with this fragment's.
        if(followUsBox!=null) {
            followUsBox.released = true;
            followUsBox.binding = null;
        }
        super.onDestroyView();
        // Cleared last, after super, so every step above can still reach the views; anything run
        // after this that reads binding will find it null.
        binding = null;
    }

    @Override
    public void onPause() {
        // Leaving a ready, unfinished round counts as a skip: isForceEnded is set before
        // finishRound(true), so the stamp animation is skipped but the play is still recorded and
        // counted.
        if (!isFinished && isReady){
            isForceEnded = true;
            finishRound(true);
        }
        super.onPause();
        // The running flip or pan animator is paused here and resumed in onResume.
        if (flipAnimator!=null){
            Animator animator = flipAnimator.currentAnimator;
            if (animator!=null) animator.pause();
        }
    }

    @Override
    public void onResume() {
        // Resumes the animator that onPause paused, before the superclass resumes.
        if (flipAnimator!=null){
            Animator animator = flipAnimator.currentAnimator;
            if (animator!=null) animator.resume();
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A non-empty "qid" argument asks for a specific question; a missing or empty one leaves
        // the choice to the controller.
        Bundle args = getArguments();
        if(args!=null){
            String qid = args.getString("qid");
            if(!TextUtils.isEmpty(qid)){
                currentQuestion=questionRepo.getQuestion(qid);
            }
        }

        // Falls back to the controller's current question when none was requested or the requested
        // one already has a finished performance.
        if(currentQuestion==null || questionStore.getPerformance(currentQuestion.getId()).hasFinished()){
            currentQuestion=quizManager.currentQuestion;
        }

        // Skips past finished questions by advancing the controller; for example, if the current
        // and next questions are both finished, advance runs twice and the third question is used,
        // or null if none is left.
        while (currentQuestion!=null
                && questionStore.getPerformance(currentQuestion.getId()).hasFinished()){
            quizManager.advance();
            currentQuestion=quizManager.currentQuestion;
        }

        // quizItem stays null on the end panel.
        if(currentQuestion!=null) quizItem = questionStore.getPerformance(currentQuestion.getId());

        // the daily quota is 30 plays
        if (30 - quizManager.todayPlayCount<=0 || currentQuestion==null) {
            // End panel: the question and skip views are hidden, and the quota message takes
            // priority, so at 30 plays end_of_quota is shown even when an unfinished question
            // remains.
            binding.skipContainer.setVisibility(View.GONE);
            view.findViewById(R.id.container_question).setVisibility(View.GONE);
            if (30 - quizManager.todayPlayCount<=0){
                view.findViewById(R.id.container_eoq_msg).setVisibility(View.VISIBLE);
                analytics.logEvent("end_of_quota");
            } else {
                view.findViewById(R.id.container_eol_msg).setVisibility(View.VISIBLE);
                analytics.logEvent("end_of_quiz");
            }
            view.findViewById(R.id.container_quiz_end).setVisibility(View.VISIBLE);

            // The follow-us box is titled "quiz_round" and bound to the container from this
            // layout.
            Context context = getContext();
            ViewGroup followUsContainer = (ViewGroup) view.findViewById(R.id.container_follow_us);
            followUsBox = new PersonPiece(context, followUsContainer);
            followUsBox.title = "quiz_round";

            // inflate the follow-us box into its container and wire its links
            LayoutInflater followUsInflater = LayoutInflater.from(context);
            View followUsView = followUsInflater.inflate(R.layout.follow_us_box, followUsContainer, false);
            // The inflated box is added only when the container lookup found a view.
            if (followUsContainer != null) followUsContainer.addView(followUsView);
            // Same missing-view check as onCreateView: followUsId ends on the first of the two
            // link containers that was not found.
            int followUsId = R.id.container_facebook;
            LinearLayout containerFacebook = (LinearLayout) ViewBindings.findChildViewById(followUsView, R.id.container_facebook);
            LinearLayout containerInstagram = null;
            if (containerFacebook != null) {
                followUsId = R.id.container_instagram;
                containerInstagram = (LinearLayout) ViewBindings.findChildViewById(followUsView, R.id.container_instagram);
            }
            if (containerInstagram == null) {
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(followUsView.getResources().getResourceName(followUsId)));
            }
            // Each link container gets its own click handler bound to the follow-us box.
            followUsBox.binding = new FollowUsBinding((LinearLayout) followUsView, containerFacebook, containerInstagram, 7);
            containerFacebook.setOnClickListener(new ClickHandler2(followUsBox, 10));
            ((LinearLayout) followUsBox.binding.instagramContainer).setOnClickListener(new ClickHandler(followUsBox, 11));
        } else {
            // clamp the image ratio and size the image frame from the screen width
            float factor = 1.0f;
            // The ratio is capped at 2.5. From 2.25 the frame height is 0.9 of the screen width,
            // from 2.0 it is 0.95, and below that the full width. From 1.4 the width multiplier
            // becomes max(1.4, 0.9·ratio), for example 2.4 gives 2.16 and 1.5 gives 1.4, because
            // 1.35 is raised to 1.4; below 1.4 the ratio is used as is.
            float ratio = ImageSizes.getAspectRatio(currentQuestion.getFileName());
            ratio = Math.min(ratio, 2.5f);
            float ratio2 = ratio;
            if (ratio >= 2.25f){
                factor = 0.9f;
                ratio2 = ratio;
            } else if (ratio >= 2.0f){
                factor = 0.95f;
                ratio2 = ratio;
            }
            if (ratio >= 1.4f) ratio2 = Math.max(1.4f, ratio * 0.9f);

            flipAnimator = new PanAnimator(binding.imageQuestion,
                        binding.questionContainer, displayInfo);
            // For example, a screen width of 1080 with a ratio of 2.4 gives height round(972) =
            // 972 and width round(972 × 2.16) = 2100.
            int height = Math.round(displayInfo.getWidth() * factor);
            int width = Math.round(height * ratio2);
            ViewGroup.LayoutParams params = binding.imageQuestionContainer.getLayoutParams();
            params.height = height;
            params.width = width;
            binding.imageQuestionContainer.setLayoutParams(params);
            // The scroll container takes the frame's height but spans the full width.
            params = binding.questionContainer.getLayoutParams();
            params.height = height;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.questionContainer.setLayoutParams(params);
            binding.imageQuestion.setVisibility(View.VISIBLE);
            // Two 700 ms spins, first around X and then around Y, played one after the other after
            // a 1.5 s delay; the listener is given the set itself.
            ObjectAnimator animationB = ObjectAnimator.ofFloat(binding.imageQuestion, View.ROTATION_Y, 0, 360);
            animationB.setDuration(700);
            animationB.setInterpolator(new FlipInterpolator(1.8d));
            ObjectAnimator animationP = ObjectAnimator.ofFloat(binding.imageQuestion, View.ROTATION_X, 0, 360);
            animationP.setDuration(700);
            animationP.setInterpolator(new FlipInterpolator(1.8d));
            AnimatorSet set = new AnimatorSet();
            set.playSequentially(animationP, animationB);

            set.setStartDelay(1500);
            set.addListener(new ResumableAnimatorListener(this, set));
            set.start();

            // The image is loaded asynchronously, and the result goes to a callback bound to this
            // fragment.
            imageLoader.loadContent(currentQuestion.getFileName(), new QuestionUrlCallback(this));
            // Shows the counter straight away, for example 0/8 for an 8-letter answer.
            updateCharCount();
            SearchSuggestionAdapter adapter;
            // Suggestions and item clicks share the same adapter instance; long presses on the
            // interaction box and the skip area get their own listeners.
            adapter=new SearchSuggestionAdapter(getContext(), new SearchResultCallback(this));
            binding.inputTxt.setAdapter(adapter);
            binding.inputTxt.setOnItemClickListener(new PositionClickListener(this, adapter));
            binding.inputTxt.addTextChangedListener(new SearchTextWatcher(this));
            binding.interactionBox.setOnLongClickListener(new SearchLongClickListener(this));
            binding.skipContainer.setOnLongClickListener(new PostingLongClickListener(this));
        }

        // Created in both branches so onDestroyView and finishRound can always stop it; the start
        // stamp is taken just after.
        timer = new ElapsedTimer(binding.timer, 1000, handler);
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public String getScreenName() {
        return "round";
    }

    /**
     * Ends the round: skip is true for a give-up or a forced end and false for a correct answer.
     * Needs non-null binding and currentQuestion.
     */
    public final void finishRound(boolean skip){
        binding.inputTxt.clearFocus();
        isFinished = true;
        wasSkipped = skip;
        timer.state = 1;
        timer.handler.removeCallbacks(timer.tickRunnable);
        // A skip shows the "don't know" stamp, animated in from 6× scale and zero alpha over 300
        // ms unless the round was force-ended, and posts StampRunnable after 1.2 s; a correct
        // answer posts AdvanceRunnable after 0.6 s.
        if (wasSkipped){
            if (!isForceEnded) {
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(binding.txtDontknowStamp, View.SCALE_X, 6, 1);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(binding.txtDontknowStamp, View.SCALE_Y, 6, 1);
                ObjectAnimator animatorA = ObjectAnimator.ofFloat(binding.txtDontknowStamp, View.ALPHA, 0, 1);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(animatorX, animatorY, animatorA);
                set.setInterpolator(new AccelerateInterpolator());
                set.setDuration(300);
                set.start();
            }
            binding.txtDontknowStamp.setVisibility(View.VISIBLE);
            handler.postDelayed(new StampRunnable(this, 1), 1200);
        } else {
            handler.postDelayed(new AdvanceRunnable(this, 1), 600);
        }
        // getContext is null once the fragment is detached, and the keyboard is then left alone.
        Context context = getContext();
        View focusedView = binding.inputTxt;
        if(context!=null && focusedView!=null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        // The input stops taking focus, so no further typing starts after the round ends.
        binding.inputTxt.setFocusable(false);

        // record the end of this attempt and count the play for today
        QuizController controller = quizManager;
        String id = currentQuestion.getId();
        QuizPerformanceSync performanceSync = controller.digestCache;
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        QuizPerformance performance = performanceSync.performances.get(id);
        // Only an existing, unfinished performance is stamped, so a repeated call for the same
        // question keeps the first finish time and skip flag; the update is posted on the store's
        // handler and announced as performance_end.
        if (performance != null && !performance.hasFinished()) {
            performance.setFinishTime(timeInMillis);
            performance.setSkipped(skip);
            performanceSync.handler.post(new DispatchRunnable(performanceSync, performance, 3));
            EventBus.getDefault().post(new DigestCompleteEvent("performance_end", performance));
        }
        // The controller advances only if it still points at this question; a question chosen
        // through "qid" that differs from it leaves its position unchanged.
        if (controller.currentQuestion.getId().equals(id)) {
            controller.advance();
        }
        // Incremented on every call, forced ends included, and saved to preferences before
        // listeners are notified.
        controller.todayPlayCount++;
        PrefsInitTask.getInstance().dataPreferences.putInt("today_play_count_update", controller.todayPlayCount);
        controller.notifyStateChanged();
    }

    public final void updateCharCount(){
        // Typed length against answer length; for example, 3 characters typed for an 8-letter
        // answer shows 3/8.
        String len = binding.inputTxt.length()+"/"+currentQuestion.getAnswer().getText().length();
        binding.txtCount.setText(len);
    }

    public final void postRoundComplete(){
        // Logs, then posts question_complete carrying the whole question on the default event bus.
        logger.log("launching post round... for "+currentQuestion.getAnswer().getText());
        EventBus.getDefault().post(new DigestCompleteEvent("question_complete",
                currentQuestion));
    }

    /**
     * Static entry point for guesses: it returns at once after a correct answer, and the checking
     * spinner is made visible for each new guess.
     */
    public static void checkAnswer(QuizRoundFragment fragment, String userInput){
        if(fragment.isAnswered) return;
        if(fragment.binding.loaderCheckingAns.getVisibility()!=View.VISIBLE){
            fragment.binding.loaderCheckingAns.setVisibility(View.VISIBLE);
        }

        if (fragment.currentQuestion.getAnswer().doesQualify(userInput)){
            fragment.isAnswered = true;
            fragment.binding.loaderCheckingAns.setVisibility(View.INVISIBLE);
            fragment.binding.successCheckingAns.setVisibility(View.VISIBLE);
            fragment.binding.interactionBox.setVisibility(View.INVISIBLE);
            fragment.binding.inputTxt.dismissDropDown();
            fragment.binding.inputTxt.setAdapter(null);
            // Dropping the adapter and key listener makes the field read-only before it is filled
            // with the full answer text.
            fragment.binding.inputTxt.setKeyListener(null);
            fragment.binding.inputTxt.setText(fragment.currentQuestion.getAnswer().getText());

            fragment.binding.interactionBox.setVisibility(View.INVISIBLE);
            // Ends the round as answered rather than skipped.
            fragment.finishRound(false);
        } else {
            // restart the delayed task for a wrong answer
            if(fragment.hideRunnable!=null) fragment.handler.removeCallbacks(fragment.hideRunnable);
            // Each wrong guess replaces the pending task and runs again 800 ms later, so quick
            // wrong guesses run it only once, 800 ms after the last guess.
            fragment.hideRunnable=new HideProgressRunnable(fragment);
            fragment.handler.postDelayed(fragment.hideRunnable, 800);
        }
    }
}
