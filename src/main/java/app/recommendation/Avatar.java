/*
 * Immutable pair of an icon int and a color int, compared field by field; hashCode is
 * icon*31+color, so icon 2 and color 5 give 67.
 */
package app.recommendation;

public final class Avatar {

    public final int icon;
    public final int color;

    public Avatar(int icon, int color) {
        this.icon = icon;
        this.color = color;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Avatar)) return false;
        Avatar that = (Avatar) other;
        if (this.icon != that.icon) return false;
        return this.color == that.color;
    }

    @Override
    public String toString() {
        return "Avatar(icon=" + this.icon + ", color=" + this.color + ")";
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.icon) * 31 + Integer.hashCode(this.color);
    }

}
