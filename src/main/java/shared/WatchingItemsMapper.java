package shared;

import androidx.arch.core.util.Function;
import com.fennotra.framex.data.AppDataObject;
import app.dto.ExtraDto;

/** Unwraps a loaded ExtraDto from its AppDataObject (cached or network copy alike). */
public final class WatchingItemsMapper implements Function<AppDataObject<ExtraDto>, ExtraDto> {
    @Override
    public ExtraDto apply(AppDataObject<ExtraDto> dataObject) {
        return dataObject.getData();
    }
}
