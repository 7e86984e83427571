package app.events;

/**
 * A quiz event on the event bus: a type such as "question_complete", "digest_complete" or
 * "digest_read_end", and the object it concerns.
 */
public final class DigestCompleteEvent {
    public final String type;
    public final Object payload;

    public DigestCompleteEvent(String type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public String toString() {
        return type + " : " + payload;
    }
}
