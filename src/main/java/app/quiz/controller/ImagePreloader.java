/*
 * Pairs a context with the StorageLoader that resolves files before Glide preloads them.
 */
package app.quiz.controller;

import android.content.Context;

import app.storage.StorageLoader;

public class ImagePreloader extends ContextHolder {
    public StorageLoader imageLoader;

    public ImagePreloader(Context context, StorageLoader imageLoader) {
        super(context);
        this.imageLoader = imageLoader;
    }
}
