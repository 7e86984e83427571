package messaging;

/**
 * A channel that hands text messages to a receiver.
 */
public final class MessageChannel {
    private MessageChannel() {
    }

    public interface Receiver {
        void receive(String message);
    }
}
