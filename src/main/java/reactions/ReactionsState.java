package reactions;

/**
 * State object the reactions screen creates when it is built; it carries no data of its own.
 */
public final class ReactionsState {
}
