/*
 * Shows a message as a long-duration toast whose view is a centered TextView on a rounded, colored
 * background. A caller creates the builder with a context, sets the public message and colors,
 * then calls show(); each call builds a new view and toast.
 */
package flash;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/** A short message shown on screen for a while, in the text and background colors given. */
public final class FlashMessage {

    /**
     * The private constructor leaves the outer class as a holder for the builder alone.
     */
    private FlashMessage() {
    }

    public static class FlashMessageBuilder {

        private final Context context;
        public String message;
        /**
         * Colors are packed ARGB ints; one left unset stays 0, which is fully transparent.
         */
        public int textColor;
        public int backgroundColor;

        public FlashMessageBuilder(final Context context) {
            this.context = context;
        }

        public void show() {
            // Density turns dp into pixels: at density 2.0 the corner radius is 16 px, horizontal
            // padding 32 px and vertical padding 16 px.
            final float density = this.context.getResources().getDisplayMetrics().density;
            final TextView view = new TextView(this.context);
            view.setText(this.message);
            view.setTextColor(this.textColor);
            view.setGravity(Gravity.CENTER);
            final GradientDrawable background = new GradientDrawable();
            background.setColor(this.backgroundColor);
            background.setCornerRadius(8 * density);
            view.setBackground(background);
            // The cast truncates: at density 1.5 padding is 24 px and the vertical half is 12 px.
            final int padding = (int) (16 * density);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            final Toast toast = new Toast(this.context);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
