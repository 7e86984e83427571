/*
 * Receives the resolved storage URI for one trivia image, records it for later sharing and has
 * Glide draw it into the row's photo view. Once the image is ready, it logs the load and reports
 * its data source and the time since the page's view was set up to the page's analytics logger.
 */
package app.trivia2;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fennotra.framex.R;

import logging.Logger2;
import app.storage.StorageLoader;

public class TriviaImageListener implements StorageLoader.UriCallback {

    public final TriviaPage.TriviaAdapter adapter;
    public final String fileName;
    public final TriviaPage.TriviaAdapter.TriviaViewHolder holder;

    public TriviaImageListener(TriviaPage.TriviaAdapter adapter, String fileName,
                               TriviaPage.TriviaAdapter.TriviaViewHolder holder) {
        this.adapter = adapter;
        this.fileName = fileName;
        this.holder = holder;
    }

    @Override
    public void onUriReady(final Uri uri) {
        // Stops once the adapter has been released, so no map entry or Glide request is made for a
        // page that is gone.
        if (adapter.isReleased()) {
            return;
        }

        // Stored under the file name so a later share tap can find the URI without asking storage
        // again.
        adapter.imageUris.put(fileName, uri);

         RequestBuilder<Drawable> request = Glide.with(adapter.context).asDrawable();

         request
        .load(uri)
        .fitCenter()
        .placeholder(R.drawable.img_placeholder_film_frame)
        .priority(Priority.IMMEDIATE)
        .listener(new RequestListener<Drawable>() {
         @Override
         public boolean onResourceReady(Drawable resource, 
                                        Object model, 
                                        Target<Drawable> target, 
                                        DataSource dataSource, 
                                        boolean isFirstResource) {
         
             String message = "onResourceReady : trivia " + fileName + " : " + dataSource.toString() + " , " + isFirstResource;
             Logger2.log(message);

             // startTime is set in TriviaPage.initView, so this measures from view setup rather
             // than from this request.
             long duration = System.currentTimeMillis() - adapter.page.startTime;
             adapter.page.cache.logImageLoad(dataSource, duration);
             // Returning false leaves Glide to put the drawable into the view itself; the listener
             // only observes, and the failure callback below does the same.
             return false;
         }
         @Override
         public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> 
                                        target, boolean isFirstResource) {
         return false;
         }
        })
       .into((ImageView) holder.binding.imgPhoto);
     }
}
