package app.quiz.controller;

import android.content.Context;
import android.os.Handler;

import af.Provider;

import app.people.PeopleInitializer;
import app.quiz.QuestionRepository;
import app.quiz.QuizPerformanceSync;
import app.storage.StorageLoader;
import app.trivia.TriviaLoader;

import awards.AwardsLoader;

import preferences.PrefsInitTask;

import quiz.QuizTitleRepository;

/**
 * Creates a new QuizController on every get(), pulling each dependency from its provider at that
 * moment.
 */
public final class QuizControllerFactory implements Provider {

    public final Provider<Context> contextProvider;
    public final Provider<QuizTitleRepository> entityRepositoryProvider;
    public final Provider<AwardsLoader> awardIndexProvider;
    public final Provider<PeopleInitializer> collectionMapProvider;
    public final Provider<TriviaLoader> linkRepositoryProvider;
    public final Provider<StorageLoader> imageLoaderProvider;
    public final Provider<QuestionRepository> questionStoreProvider;
    public final Provider<QuizPerformanceSync> digestCacheProvider;
    public final Provider<Handler> handlerProvider;
    public final Provider<PrefsInitTask> settingsProvider;

    /**
     * Stores providers rather than instances, so each dependency is resolved only when get() is
     * called.
     */
    public QuizControllerFactory(Provider<Context> contextProvider, Provider<QuizTitleRepository> entityRepositoryProvider, Provider<AwardsLoader> awardIndexProvider, Provider<PeopleInitializer> collectionMapProvider, Provider<TriviaLoader> linkRepositoryProvider, Provider<StorageLoader> imageLoaderProvider, Provider<QuestionRepository> questionStoreProvider, Provider<QuizPerformanceSync> digestCacheProvider, Provider<Handler> handlerProvider, Provider<PrefsInitTask> settingsProvider) {
        this.contextProvider = contextProvider;
        this.entityRepositoryProvider = entityRepositoryProvider;
        this.awardIndexProvider = awardIndexProvider;
        this.collectionMapProvider = collectionMapProvider;
        this.linkRepositoryProvider = linkRepositoryProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.questionStoreProvider = questionStoreProvider;
        this.digestCacheProvider = digestCacheProvider;
        this.handlerProvider = handlerProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        // Arguments follow the constructor's parameter order, where questionStore comes before
        // digestCache, unlike the field order in QuizController. Each cast assumes its provider
        // yields the declared type, or get() throws ClassCastException.
        return new QuizController((Context) this.contextProvider.get(),
                (QuizTitleRepository) this.entityRepositoryProvider.get(),
                (AwardsLoader) this.awardIndexProvider.get(),
                (PeopleInitializer) this.collectionMapProvider.get(),
                (TriviaLoader) this.linkRepositoryProvider.get(),
                (StorageLoader) this.imageLoaderProvider.get(),
                (QuestionRepository) this.questionStoreProvider.get(),
                (QuizPerformanceSync) this.digestCacheProvider.get(),
                (Handler) this.handlerProvider.get(),
                (PrefsInitTask) this.settingsProvider.get());
    }
}
