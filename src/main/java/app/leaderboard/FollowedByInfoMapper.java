package app.leaderboard;

import androidx.arch.core.util.Function;

import com.fennotra.framex.data.AppDataObject;

import java.util.ArrayList;
import java.util.List;

import app.dto.PeerListDto;
import app.dto.UserInfoDto;

/** Maps a loaded peer list (cached or network copy) to its users; a missing list gives none. */
public final class FollowedByInfoMapper implements Function<AppDataObject<PeerListDto>, List<UserInfoDto>> {
    @Override
    public List<UserInfoDto> apply(AppDataObject<PeerListDto> dataObject) {
        PeerListDto dto = dataObject.getData();
        return dto == null || dto.getList() == null ? new ArrayList<>() : dto.getList();
    }
}
