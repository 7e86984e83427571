/*
 * Builds a new service on each get call, chosen by providerId, and passes it the wrapped
 * provider's object cast to the type that service takes. Ids 0 to 2 select fixed services. Any
 * other id, negative ones included, yields a DisplaySizeHelper.
 */
package app.trivia;

import android.content.Context;

import app.quiz.QuestionRepository;

import app.util2.DisplaySizeHelper;

import database.AppDatabase;

import inject.Provider2;

import preferences.DbPrefInitTask;

public final class ServiceFactory implements Provider2 {
	public final int providerId;
	public final Provider2 provider;

	public ServiceFactory(Provider2 provider, int providerId) {
		this.providerId = providerId;
		this.provider = provider;
	}

	@Override
	public Object get() {
		switch (providerId) {
			case 0:
				return new TriviaLoader((Context) provider.get());

			case 1:
				return new QuestionRepository((Context) provider.get());

			case 2:
				return new DbPrefInitTask((AppDatabase) provider.get());

			default:
				return new DisplaySizeHelper((Context) provider.get());
		}
	}
}
