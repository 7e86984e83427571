/*
 * Receives the loaded image URI for one quiz title, caches it in the adapter's photoUris under the
 * quiz id, and redraws the whole list if the adapter can still be shown. The redraw is what makes
 * the new image appear, because onBindViewHolder reads its image only from that cache.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import app.storage.StorageLoader;
import quiz.QuizTitle;

public class QuizPhotoLoadListener implements StorageLoader.UriCallback {

    public final QuizTitleAdapter adapter;
    public final QuizTitle quiz;

    public QuizPhotoLoadListener(QuizTitleAdapter adapter, QuizTitle quiz) {
        this.adapter = adapter;
        this.quiz = quiz;
    }

    @Override
    public void onUriReady(Uri uri) {
        // The cache is written even when no redraw follows, so the next bind finds the URI and
        // does not request it again.
        adapter.photoUris.put(quiz.getId(), uri);
        Context context = adapter.context;
        // Refresh only while the adapter is in use and its activity is still alive
        boolean active;
        if (context != null && !adapter.released) {
            active = true;
            if (context instanceof Activity) {
                // A context that is not an Activity counts as active as long as the adapter has
                // not been released.
                active = !((Activity) context).isDestroyed();
            }
        } else {
            active = false;
        }
        if (active) {
            adapter.notifyDataSetChanged();
        }
    }

}
