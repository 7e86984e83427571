/*
 * Concatenates a string and a Type's text; a null becomes "null".
 */
package app.di;

import java.lang.reflect.Type;

public final class TextJoiner {

    public static String join(String charSequence, Type type) {
        return charSequence + type;
    }
}
