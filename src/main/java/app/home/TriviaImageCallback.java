/*
 * Receives the Uri that StorageLoader resolves for a trivia file and loads it, through the
 * adapter's RequestManager, into the holder's two image views. The foreground view shows a film
 * frame placeholder without animation, and the background view gets the adapter's requestOptions
 * transformations.
 */
package app.home;

import android.net.Uri;
import android.widget.ImageView;

import com.fennotra.framex.R;

import app.storage.StorageLoader;

public final class TriviaImageCallback implements StorageLoader.UriCallback
{
	public final TriviaAdapter adapter;
	/**
	 * The holder that was bound when the load was requested, and its image views are the load
	 * targets.
	 */
	public final TriviaAdapter.TriviaHolder holder;

	public TriviaImageCallback(TriviaAdapter adapter, TriviaAdapter.TriviaHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onUriReady(Uri uri)
	{
		// The Uri arrives asynchronously, so the adapter may have been released or its context may
		// be gone by then, and in either case no image load starts.
		if (!adapter.isReleased() && adapter.isContextAlive()){
			(adapter.requestManager.asDrawable().load(uri)).placeholder(R.drawable.img_placeholder_film_frame)
											   .dontAnimate()
											   .into((ImageView) holder.binding.imgShowImage);
			(adapter.requestManager.asDrawable().load(uri)).apply(adapter.requestOptions)
											   .into((ImageView) holder.binding.imgBackground);
		}
	}
}
