package events;

/**
 * An event named by a string. Initializers post one on the event bus when they finish
 * (e.g. "user_acnt_init"), and subscribers match on {@link #name}.
 */
public class AnalyticsEventBuilder {
    public final String name;

    public AnalyticsEventBuilder(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
