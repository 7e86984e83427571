/*
 * Holds the Application that the provider classes read through its public field.
 */
package app.di2;

import android.app.Application;

public class ApplicationHolder {
    public Application application;

    public ApplicationHolder(Application application) {
        this.application = application;
    }
}
