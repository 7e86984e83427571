/*
 * Declares an interface whose only member is an empty nested Callback interface; neither has
 * methods.
 */
package app.di;

public interface Callbacks {
    interface Callback {
    }
}
