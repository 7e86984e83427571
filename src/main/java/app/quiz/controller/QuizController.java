/*
 * Builds the queue of quiz questions the user has not finished, walks through it, and publishes
 * the user's aggregate score. doInit loads and sorts all questions, drops stored performances
 * whose question is gone, fills pendingQuestions from digestCache, restores or resets the daily
 * play count and reports the score. advance then moves index and currentQuestion forward and posts
 * image preloading for the next question to handler. reportScore recomputes the static totalScore
 * and sends it to the account service, account preferences and analytics.
 */
package app.quiz.controller;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import registry.ComponentRegistry;
import app.di.AppComponent;
import app.dto.UserInfoDto;
import app.init.Initializer;
import app.people.PeopleInitializer;
import app.people.Person;
import app.quiz.QuestionRepository;
import app.quiz.QuizPerformance;
import app.quiz.QuizPerformanceSync;
import app.quiz.model.ImageEntry;
import app.storage.StorageLoader;
import app.trivia.TriviaItem;
import app.trivia.TriviaLoader;

import awards.AwardsLoader;

import account.UnitFunction;
import account.UserAccountManager;

import events.AnalyticsEventBuilder;

import com.bumptech.glide.Priority;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fennotra.framex.content.info.awards.Award;
import com.fennotra.framex.content.question.Question;

import logging.Logger2;

import preferences.PrefsInitTask;

import quiz.QuizTitleRepository;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public class QuizController extends Initializer {

    /**
     * Written by reportScore and read by formatTotalScore; volatile so that a read on another
     * thread sees the latest sum.
     */
    public static volatile float totalScore;

    public Context context;
    public QuizTitleRepository entityRepository;
    public AwardsLoader awardIndex;
    public PeopleInitializer collectionMap;
    public TriviaLoader linkRepository;
    public StorageLoader imageLoader;
    public ImagePreloader preloader;
    public QuizPerformanceSync digestCache;
    public QuestionRepository questionStore;
    /**
     * Every question from questionStore, sorted in doInit; its 50-item slices drive the pending
     * order.
     */
    public List<Question> questions;
    public List<Question> pendingQuestions;
    public PrefsInitTask settings;
    public Handler handler;
    /**
     * Equals pendingQuestions.get(index) while index is in range, and becomes null once advance
     * runs past the end.
     */
    public Question currentQuestion;
    public int index;

    public int todayPlayCount = 0;

    public QuizController(Context context,
                   QuizTitleRepository entityRepository,
                   AwardsLoader awardIndex,
                   PeopleInitializer collectionMap,
                   TriviaLoader linkRepository,
                   StorageLoader imageLoader,
                   QuestionRepository questionStore,
                   QuizPerformanceSync digestCache,
                   Handler handler,
                   PrefsInitTask settings) {
        this.context = context;
        this.entityRepository = entityRepository;
        this.awardIndex = awardIndex;
        this.collectionMap = collectionMap;
        this.linkRepository = linkRepository;
        this.imageLoader = imageLoader;
        this.questionStore = questionStore;
        this.digestCache = digestCache;
        this.settings = settings;
        this.handler = handler;
        preloader = new ImagePreloader(context, imageLoader);
        pendingQuestions = new ArrayList<>();
    }

    public static String formatTotalScore() {
        return formatScore(totalScore);
    }

    /**
     * Locale.US keeps a dot as the decimal separator whatever the device locale; for example 12.34
     * gives "12.3".
     */
    public static String formatScore(float score) {
        return String.format(Locale.US, "%.1f", score);
    }

    @Override
    public AnalyticsEventBuilder getInitEvent() {
        return new AnalyticsEventBuilder("quiz_init");
    }

    /**
     * Reports the new total score, then posts the init event again, so the screens that show the
     * quota and the questions refresh.
     */
    public void notifyStateChanged() {
        reportScore();
        org.greenrobot.eventbus.EventBus.getDefault().post(getInitEvent());
    }

    @Override
    public boolean doInit() {
        this.questions = questionStore.getAllQuestions();
        Collections.sort(questions);

        // One random permutation of 0 to 49, made once per doInit and reused for every 50-question
        // group, so each group is visited in the same shuffled positions.
        List<Integer> ii = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            ii.add(i, i);
        }
        Collections.shuffle(ii);

        // Performances whose question id no longer resolves in questionStore are collected here
        // and removed in the next loop, after the iteration over getAllPerformances has ended.
        Set<QuizPerformance> toDelete = new HashSet<>();
        for (QuizPerformance p : digestCache.getAllPerformances()) {
            if (questionStore.getQuestion(p.getQuestionId()) == null) {
                toDelete.add(p);
            }
        }

        for (QuizPerformance p : toDelete) {
            String questionId = p.getQuestionId();
            digestCache.performances.remove(questionId);
            // Writing null clears the remote entry as well as the local one. There is no remote
            // reference once the data lives locally (no subscription was made).
            if (digestCache.syncRequest != null) {
                digestCache.syncRequest.child(questionId).setValue(null);
            }
        }

        // group the list in subsets of 50 and take the questions of each group in the shuffled order
        for (int left = 0; left < questions.size(); ) {
            // For 120 questions the groups are 0 to 49, 50 to 99 and 100 to 119; in the last
            // group, shuffled indices 20 to 49 are skipped by the check below.
            int right = Math.min(left + 50, questions.size());
            List<Question> subList = questions.subList(left, right);

            for (int i : ii) {
                if (i >= subList.size()) {
                    continue;
                }
                Question question = subList.get(i);
                QuizPerformance p = digestCache.getPerformance(question.getId());

                // Finished questions are left out. Each started question is inserted at position
                // 0, so the last started question visited ends up first, while unstarted ones keep
                // their visit order at the tail.
                if (!p.hasFinished()) {
                    if (p.hasStarted()) {
                        // started questions come earlier, at the top of the list
                        pendingQuestions.add(0, question);
                    } else {
                        pendingQuestions.add(question);
                    }
                }
            }

            left = right;
        }

        // Play starts at the head of the queue; if nothing is pending, currentQuestion keeps its
        // previous value, which is null on the first init.
        index = 0;
        if (!pendingQuestions.isEmpty()) {
            currentQuestion = pendingQuestions.get(index);
        }
        // Both calls only post work to handler; a null question, from an empty queue or a
        // single-item queue, makes the posted runnable do nothing.
        preloadQuestion(currentQuestion);
        preloadQuestion(getNextQuestion());

        reportScore();

        // A yyyyMMdd number in the device time zone grows day by day, so comparing it with the
        // stored day detects a new day; an unset preference reads 0 and forces a reset on first
        // run.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        int today = Integer.valueOf(sdf.format(new Date()));

        //reset play count if it's a different day.
        int last_play_quota_date = PrefsInitTask.getInstance().dataPreferences.sharedPreferences.getInt("last_play_quota_update", 0);
        //this means the last update date was older than today.
        if (today > last_play_quota_date) {
            //reset play type count
            this.todayPlayCount = 0;
            // The reset count and today's date are both stored, so later inits on the same day
            // read the count back in the else branch.
            PrefsInitTask.getInstance().dataPreferences.putInt("today_play_count_update", this.todayPlayCount);
            PrefsInitTask.getInstance().dataPreferences.putInt("last_play_quota_update", today);
        } else {
            this.todayPlayCount = PrefsInitTask.getInstance().dataPreferences.sharedPreferences.getInt("today_play_count_update", 0);
        }

        return true;
    }

    @Override
    public void addDependencies(HashSet<Initializer> dependencies) {
        // Adds the eight injected initializers; context and handler are not initializers and are
        // left out.
        dependencies.add(entityRepository);
        dependencies.add(awardIndex);
        dependencies.add(collectionMap);
        dependencies.add(linkRepository);
        dependencies.add(imageLoader);
        dependencies.add(questionStore);
        dependencies.add(digestCache);
        dependencies.add(settings);
    }

    /**
     * Looks one place past index without moving it, and returns null at or past the end of the
     * queue.
     */
    public Question getNextQuestion() {
        final int i = index + 1;
        return i >= pendingQuestions.size() ? null : pendingQuestions.get(i);
    }

    /**
     * index keeps growing past the end; there currentQuestion becomes null and getNextQuestion
     * keeps returning null. Only the question after the new current one is preloaded, because the
     * current one was already preloaded as the previous next question.
     */
    public void advance() {
        index++;
        if (index >= pendingQuestions.size()) {
            currentQuestion = null;
        } else {
            currentQuestion = pendingQuestions.get(index);
        }
        preloadQuestion(getNextQuestion());
    }

    /**
     * Runs on handler's thread. The question's own content image is requested at HIGH priority,
     * the entity icon and the icons of award people at LOW, and trivia images at NORMAL; each
     * request goes through imageLoader and ends in a Glide file download.
     */
    public final void preloadQuestion(final Question question) {

        handler.post(new Runnable() {
            @Override
            public void run() {

                final Priority priority = Priority.LOW;

                if (question != null) {
                    Logger2.debug("preloading " + question.getAnswer().getText());

                    ImageEntry entity = entityRepository.findById(question.getEntityID());
                    //preload question image with higher priority
                    ImagePreloader preloader0 = preloader;
                    Objects.requireNonNull(preloader0);
                    preloader0.imageLoader.loadContent(question.getFileName(), new ImageRequestCallback(preloader0, Priority.HIGH));
                    ImagePreloader preloader1 = preloader;
                    Objects.requireNonNull(preloader1);
                    if (entity != null) {
                        preloader1.imageLoader.loadIcon(entity.getImageFileName(), new ImageRequestCallback(preloader1, priority));
                    }
                    // Awards and trivia are keyed by the entity id, so without an entity there is
                    // nothing more to preload.
                    if (entity == null) {
                        return;
                    }
                    // People listed on each of the entity's awards get their icons preloaded; ids
                    // missing from collectionMap are skipped.
                    List<Award> awards = awardIndex.awardsById.get(entity.getId());
                    if (awards != null) {
                        for (Award a : awards) {
                            if (a.getPeople() == null) {
                                continue;
                            }

                            for (String p : a.getPeople()) {
                                ImageEntry person = (Person) collectionMap.people.get(p);
                                if (person == null) {
                                    continue;
                                }
                                preloader.imageLoader.loadIcon(person.getImageFileName(), new ImageRequestCallback(preloader, priority));
                            }
                        }
                    }

                    Collection<TriviaItem> items = linkRepository.getTrivia(entity.getId());
                    if (items != null) {
                        for (TriviaItem item : items) {
                            if (item != null && !TextUtils.isEmpty(item.getFileName())) {
                                preloader.imageLoader.loadContent(item.getFileName(), new ImageRequestCallback(preloader, Priority.NORMAL));
                            }
                        }
                        for (TriviaItem item : items) {
                            item.getSpannables();
                        }
                    }
                }
            }
        });

    }

    public final void reportScore() {
        float score = 0;
        int totalQuestions = 0;
        int totalTries = 0;
        // The score sums every performance, finished or not; totalQuestions counts finished ones,
        // and totalTries counts the finished ones that were not skipped.
        for (QuizPerformance p : digestCache.getAllPerformances()) {
            if (p.hasFinished()) {
                totalQuestions++;
                if (!p.isSkipped()) {
                    totalTries++;
                }
            }
            score += p.getScore();
        }

        int efficiency = 0;
        if (totalQuestions > 0) {
            // The integer percentage is truncated: 7 tries over 9 finished questions gives 700 / 9
            // = 77. With nothing finished it stays 0, which avoids division by zero.
            efficiency = totalTries * 100 / totalQuestions;
        }

        QuizController.totalScore = score;

        // The account manager comes from the app component held by ComponentRegistry; the upload
        // is handed UnitFunction.INSTANCE as its completion.
        UserAccountManager userAccountManager = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).detailRepository.get();
        Intrinsics.checkNotNullExpressionValue(userAccountManager, "component().userAccountManager");
        userAccountManager.uploadUserInfoAsync(
                new UserInfoDto(
                        null, (double) totalScore, null, null, null, null, null, null, efficiency,
                        null, null, null, 3837), UnitFunction.INSTANCE);

        PrefsInitTask.getInstance().accountPreferences.putString("score", formatTotalScore());
        PrefsInitTask.getInstance().accountPreferences.putInt("efficiency", efficiency);
        PrefsInitTask.getInstance().accountPreferences.putInt("total_questions", totalQuestions);

        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(context.applicationContext)");
        // the reported score is rounded to 1, 2, 5, 8 or 10 times its power of ten
        int bucket = (int) QuizController.totalScore;
        // Worked example: a total of 347.6 truncates to 347, which has 3 digits, so magnitude is
        // 100 and leading is 3, giving 500. Totals below 1 skip this block and report their
        // truncated value.
        if (bucket > 0) {
            int digits = String.valueOf(bucket).length() - 1;
            int magnitude = 1;
            while (digits > 0) {
                digits--;
                magnitude *= 10;
            }
            int leading = bucket / magnitude;
            // Leading digits 1 and 2 map to 1 and 2 times the power of ten, which can be below the
            // total (199 gives 100, 250 gives 200); 3 to 5 give 5 times it, 6 to 8 give 8 times
            // it, and 9 gives 10 times it.
            if (leading == 1) {
                bucket = magnitude * 1;
            } else if (leading <= 2) {
                bucket = magnitude * 2;
            } else if (leading <= 5) {
                bucket = magnitude * 5;
            } else if (leading <= 8) {
                bucket = magnitude * 8;
            } else {
                bucket = magnitude * 10;
            }
        }
        String value = String.valueOf(bucket);
        Logger2.info("Setting UserProperty: " + "score" + " -> " + value);
        analytics.setUserProperty("score", value);
    }
}
