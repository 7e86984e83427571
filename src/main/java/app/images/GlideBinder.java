package app.images;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.RequestBuilder;

/** Loads a prepared Glide request into an image view, showing a placeholder until it arrives. */
public final class GlideBinder {
  private GlideBinder() {
  }

  public static void loadWithPlaceholder(RequestBuilder<Drawable> request, @DrawableRes int placeholder,
      ImageView target) {
    request.placeholder(placeholder).dontAnimate().into(target);
  }
}
