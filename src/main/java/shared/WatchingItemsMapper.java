package shared;

import androidx.arch.core.util.Function;

import com.fennotra.framex.data.AppDataObject;

import app.dto.PeerListDto;

/** Unwraps a loaded PeerListDto from its AppDataObject (cached or network copy alike). */
public final class WatchingItemsMapper implements Function<AppDataObject<PeerListDto>, PeerListDto> {
    @Override
    public PeerListDto apply(AppDataObject<PeerListDto> dataObject) {
        return dataObject.getData();
    }
}
