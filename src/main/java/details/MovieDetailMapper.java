package details;

import androidx.arch.core.util.Function;

import com.fennotra.framex.data.AppDataObject;

/** Unwraps a loaded value (a movie's detail, or a page of its reactions) from its AppDataObject. */
public final class MovieDetailMapper<T> implements Function<AppDataObject<T>, T> {
    @Override
    public T apply(AppDataObject<T> dataObject) {
        return dataObject.getData();
    }
}
