/*
 * Builds one of three objects, chosen by the id given at construction. Ids 0 and 1 give a
 * PeopleInitializer or a QuizTitleRepository from the Context supplied by the delegate provider.
 * Any other id gives the shared GaugeManager.
 */
package app.people;

import android.content.Context;

import inject.Provider2;

import com.google.firebase.perf.session.gauges.GaugeManager;

import java.util.Objects;

import quiz.QuizTitleRepository;

public final class PeopleFactory implements Provider2 {
  public final int id;

  /**
   * Must be a Provider2 that yields a Context for ids 0 and 1; any other id ignores it.
   */
  public final Object delegate;

  public PeopleFactory(Object delegate, int id) {
    this.id = id;
    this.delegate = delegate;
  }


  @Override
  public Object get() {
    switch(this.id) {
      case 0: {
        Context context = (Context) ((Provider2) delegate).get();
        return new PeopleInitializer(context);
      }
      case 1: {
        Context context = (Context) ((Provider2) delegate).get();
        return new QuizTitleRepository(context);
      }
      default: {
        // provides the GaugeManager
        GaugeManager instance = GaugeManager.getInstance();
        // A null instance throws NullPointerException with this message instead of being returned.
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
      }
    }
  }
}
