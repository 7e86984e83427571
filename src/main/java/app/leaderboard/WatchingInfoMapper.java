package app.leaderboard;

import androidx.arch.core.util.Function;

import java.util.ArrayList;
import java.util.List;

import app.dto.PeerListDto;
import app.dto.UserInfoDto;

/** Maps a loaded peer list to its entries; a missing list gives none. */
public final class WatchingInfoMapper implements Function<PeerListDto, List<UserInfoDto>> {
    @Override
    public List<UserInfoDto> apply(PeerListDto dto) {
        return dto == null || dto.getList() == null ? new ArrayList<>() : dto.getList();
    }
}
