/*
 * Adapts Glide's request listener to a single callback that receives the loaded file, or null when
 * the load fails.
 */
package app.quiz.controller;

import kotlin.Unit;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import java.io.File;

import kotlin.jvm.functions.Function1;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener {

    public final Function1<File, Unit> callback;

    public ImageLoadListener(Function1<? super File, Unit> callback) {
        this.callback = (Function1<File, Unit>) callback;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        this.callback.invoke((File) null);
        // Returning false leaves the failure unhandled here, so Glide still notifies its target as
        // usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast relies on the request having been built with asFile.
        File file = (File) resource;
        this.callback.invoke(file);
        return false;
    }
}
