/*
 * Immutable emotion with a non-null id and label plus a color int; equals, hashCode and toString
 * all cover the three fields.
 */
package app.recommendation;

import kotlin.jvm.internal.Intrinsics;

public final class Emotion {

    public final String id;
    public final String label;
    public final int color;

    public Emotion(String id, String label, int color) {
        // Rejecting nulls here is what lets hashCode call id.hashCode() and label.hashCode()
        // without guards.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(label, "label");
        this.id = id;
        this.label = label;
        this.color = color;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Emotion)) return false;
        Emotion that = (Emotion) other;
        if (!Intrinsics.areEqual(this.id, that.id)) return false;
        if (!Intrinsics.areEqual(this.label, that.label)) return false;
        return this.color == that.color;
    }

    @Override
    public String toString() {
        return "Emotion(id=" + this.id + ", label=" + this.label + ", color=" + this.color + ")";
    }

    @Override
    public int hashCode() {
        return ((this.id.hashCode() * 31 + this.label.hashCode()) * 31 + Integer.hashCode(this.color));
    }

}
