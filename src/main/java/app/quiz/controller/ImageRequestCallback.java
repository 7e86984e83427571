/*
 * Receives a resolved URI from StorageLoader and starts a Glide download of it to a file, at the
 * priority fixed when the callback was created.
 */
package app.quiz.controller;

import android.net.Uri;

import app.storage.StorageLoader;

import com.bumptech.glide.Priority;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public class ImageRequestCallback implements StorageLoader.UriCallback {

    public final ImagePreloader owner;
    public final Priority priority;

    public ImageRequestCallback(ImagePreloader owner, Priority priority) {
        this.owner = owner;
        this.priority = priority;
    }

    @Override
    public void onUriReady(Uri uri) {
        ContextHolder preloader = owner;
        Priority priority2 = priority;
        Objects.requireNonNull(preloader);
        Intrinsics.checkNotNullParameter(priority2, "priority");
        // submit starts the load without a view target; the returned future is not kept.
        Glide.with(preloader.context).asFile().load(uri).priority(priority2).listener(null).submit();
    }
}
