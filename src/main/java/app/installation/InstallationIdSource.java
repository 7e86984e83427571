/*
 * Gives an installation identifier both immediately and as an asynchronous task, with listener
 * registration.
 */
package app.installation;

import com.google.android.gms.tasks.Task;

public interface InstallationIdSource {
    String getFid();
    Task<String> getIdTask();
    void registerListener(Listener listener);
    public interface Listener {
    }
}
