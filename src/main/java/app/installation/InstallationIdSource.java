package app.installation;

import tasks.ResultTask;

/**
 * Exposes the ID directly and as a ResultTask, and accepts listener registrations.
 */
public interface InstallationIdSource {
    String getFid();
    ResultTask<String> getIdTask();
    void registerListener(Listener listener);
    public interface Listener {
    }
}
