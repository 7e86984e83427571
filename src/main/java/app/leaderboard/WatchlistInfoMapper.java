package app.leaderboard;

import androidx.arch.core.util.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.dto.ExtraDto;

/**
 * Maps a peer's title list to its movie ids, latest added first. A
 * missing list gives no ids.
 */
public final class WatchlistInfoMapper implements Function<ExtraDto, List<String>> {
    @Override
    public List<String> apply(ExtraDto dto) {
        final Map<String, String> values = dto == null ? null : dto.getList();
        if (values == null) {
            return new ArrayList<>();
        }
        ArrayList<String> ids = new ArrayList<>(values.keySet());
        Collections.sort(ids, (a, b) -> Long.compare(Long.parseLong(values.get(b)), Long.parseLong(values.get(a))));
        return ids;
    }
}
