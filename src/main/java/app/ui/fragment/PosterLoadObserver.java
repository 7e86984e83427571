package app.ui.fragment;

import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.dto.MovieDetailDto;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestListener;
import com.fennotra.framex.data.AppDataObject;


/**
 * Loads artwork for one movie into an image view once the movie-detail LiveData emits. It is built
 * with that LiveData, the fragment, a flag and the target view. On an emission it detaches the
 * view-lifecycle observers, then loads either the backdrop or the thumbnail poster,
 * circle-cropped, into the view. It then preloads the large poster at low priority, and the
 * fragment's Glide request manager must be set before any emission.
 */
public final class PosterLoadObserver implements Observer {
    public final LiveData movieDetailLiveData;
    public final HomeDashboardFragment fragment;
    public final ImageView imageView;
    public final boolean useBackdrop;

    public PosterLoadObserver(LiveData liveData, HomeDashboardFragment homeDashboardFragment, boolean z, ImageView imageView) {
        this.movieDetailLiveData = liveData;
        this.fragment = homeDashboardFragment;
        this.useBackdrop = z;
        this.imageView = imageView;
    }

    @Override
    public final void onChanged(Object obj) {
        LiveData movieDetailLiveData = this.movieDetailLiveData;
        HomeDashboardFragment fragment = this.fragment;
        boolean useBackdrop = this.useBackdrop;
        ImageView imageView = this.imageView;
        AppDataObject appDataObject = (AppDataObject) obj;
        HomeDashboardFragment.Companion companion = HomeDashboardFragment.Companion;
        Intrinsics.checkNotNullParameter(movieDetailLiveData, "$movieDetailLiveData");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(imageView, "$imageView");
        // Detach every observer of the live data that is bound to the view lifecycle owner.
        LifecycleOwner owner = fragment.getViewLifecycleOwner();
        // If this observer was registered with the view lifecycle owner, this makes it fire once,
        // so the image is not reloaded on later updates.
        movieDetailLiveData.removeObservers(owner);
        // Only backdrop loads get a request listener; thumbnail loads run with none.
        RequestListener listener = useBackdrop ? new GlideLoadListener(fragment) : null;
        RequestManager glideRequests = fragment.glideRequests;
        if (glideRequests == null) {
            Intrinsics.throwUninitializedPropertyAccessException("glideRequests");
            throw null;
        }
        // getData is cast to MovieDetailDto, so the LiveData must deliver an AppDataObject
        // wrapping a movie detail.
        glideRequests.load(useBackdrop ? ((MovieDetailDto) appDataObject.getData()).getBackdropUrl() : ((MovieDetailDto) appDataObject.getData()).getPosterThumbUrl()).priority(Priority.IMMEDIATE).circleCrop().listener(listener)
                .into(imageView);
        RequestManager glideRequests2 = fragment.glideRequests;
        if (glideRequests2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("glideRequests");
            throw null;
        }
        // preload fetches the large poster into Glide's cache without a target, ready for a later
        // display. IMMEDIATE above versus LOW here lets the visible image load first.
        glideRequests2.load(((MovieDetailDto) appDataObject.getData()).getPosterLargeUrl()).priority(Priority.LOW).preload();
    }
}
