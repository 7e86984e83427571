package app.trivia2;

/** An item with a name to show and to filter by. */
public interface Named {
    String getDisplayName();
}
