/*
 * Creates QuizController instances from ten providers, one for each constructor argument. get
 * pulls a value from each provider in constructor order and builds a new controller on every call.
 * Two calls therefore yield two controllers with separate pending queues and indexes, though the
 * collaborators they hold are whatever the providers return.
 */
package app.quiz.controller;

import android.content.Context;
import android.os.Handler;

import inject.Provider2;

import app.people.PeopleInitializer;
import app.quiz.QuestionRepository;
import app.quiz.QuizPerformanceSync;
import app.storage.StorageLoader;
import app.trivia.TriviaLoader;

import awards.AwardsLoader;

import preferences.PrefsInitTask;

import quiz.QuizTitleRepository;

public final class QuizControllerFactory implements Provider2 {

    /**
     * Each provider's type matches the constructor parameter in the same position, and reordering
     * either side must keep them aligned.
     */
    public final Provider2<Context> contextProvider;
    public final Provider2<QuizTitleRepository> entityRepositoryProvider;
    public final Provider2<AwardsLoader> awardIndexProvider;
    public final Provider2<PeopleInitializer> collectionMapProvider;
    public final Provider2<TriviaLoader> linkRepositoryProvider;
    public final Provider2<StorageLoader> imageLoaderProvider;
    public final Provider2<QuestionRepository> questionStoreProvider;
    public final Provider2<QuizPerformanceSync> digestCacheProvider;
    public final Provider2<Handler> handlerProvider;
    public final Provider2<PrefsInitTask> settingsProvider;

    public QuizControllerFactory(Provider2<Context> contextProvider, Provider2<QuizTitleRepository> entityRepositoryProvider, Provider2<AwardsLoader> awardIndexProvider, Provider2<PeopleInitializer> collectionMapProvider, Provider2<TriviaLoader> linkRepositoryProvider, Provider2<StorageLoader> imageLoaderProvider, Provider2<QuestionRepository> questionStoreProvider, Provider2<QuizPerformanceSync> digestCacheProvider, Provider2<Handler> handlerProvider, Provider2<PrefsInitTask> settingsProvider) {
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

    /**
     * Provider2 is implemented raw, so get returns Object and each provided value is cast to its
     * parameter type; a provider that returns the wrong type fails here with ClassCastException.
     */
    @Override
    public Object get() {
        // Each provider's get is called once per controller; whether it hands back a shared object
        // or a new one depends on that provider.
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
