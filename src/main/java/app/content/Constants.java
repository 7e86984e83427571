/*
 * Exposes a single boxed Integer constant, set once during class initialization.
 */
package app.content;

public class Constants {
    public static final Integer VALUE;

    static {
        VALUE = Integer.valueOf(118);
    }
}
