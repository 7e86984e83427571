/*
 * Copies a view's width, height and left, right and bottom edges when constructed; the values are
 * a snapshot and do not follow later layout changes.
 */
package animation;

import android.view.View;

import app.quiz.model.ModelBase;

public class ScreenBounds extends ModelBase {

    public int left;
    public int right;
    public int bottom;
    public int width;
    public int height;

    public ScreenBounds(View view) {

        width = view.getWidth();
        height = view.getHeight();
        left = view.getLeft();
        right = view.getRight();
        view.getTop();
        bottom = view.getBottom();
        view.getX();
        view.getY();
    }
}
