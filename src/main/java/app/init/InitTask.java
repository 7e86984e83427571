/*
 * Runs one Initializer's startup off the main thread. It syncs the event listener, restarts the
 * dependencies when a hard init was requested, and asks each dependency to start. If all
 * dependencies are ready, it initialises the owner at once; otherwise it leaves the work to the
 * dependencies' init events.
 */
package app.init;

import android.os.AsyncTask;

public class InitTask extends AsyncTask<Void, Void, Void> {

    public final Initializer initializer;

    public InitTask(Initializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public Void doInBackground(Void... voids) {
        Initializer.updateEventBusRegistration(initializer);

        if (initializer.hardInitRequested) {
            for (Initializer dependency : initializer.dependencies) {
                dependency.stop();
            }
        }

        for (Initializer dependency : initializer.dependencies) {
            dependency.softInit();
        }

        if (initializer.areDependenciesReady()) {
            Initializer.initialiseIfReady(initializer);
        } else {
            initializer.logger.logf("All dependencies are not yet init. %s", initializer.getName());
        }
        return null;

    }

    @Override
    public void onPostExecute(Void aVoid) {
        Initializer.updateEventBusRegistration(initializer);
    }
}
