/*
 * Thin static wrappers over Kotlin's Intrinsics. Each forwards its arguments unchanged and behaves
 * as the Kotlin runtime does, throwing on a failed check.
 */
package guards;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null and equality checks the Kotlin compiler emits, for the Java code that spells them out.
 */
public final class Checks {
    private Checks() {
    }

    /**
     * Null-aware equality: two nulls are equal, and otherwise the first argument's equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /**
     * Throws a NullPointerException when value is null; otherwise returns with no effect.
     */
    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /**
     * Always throws, so code after a call here does not run.
     */
    public static void throwUninitializedPropertyAccessException(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
