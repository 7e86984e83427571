package app.leaderboard;

import androidx.arch.core.util.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.dto.ExtraDto;
import app.recommendation.Reaction;

/**
 * Maps a peer's title list to its movie ids, best reaction (LOVED down to HATED) first. A
 * missing list gives no ids.
 */
public final class RatelistInfoMapper implements Function<ExtraDto, List<String>> {
    @Override
    public List<String> apply(ExtraDto dto) {
        final Map<String, String> values = dto == null ? null : dto.getList();
        if (values == null) {
            return new ArrayList<>();
        }
        ArrayList<String> ids = new ArrayList<>(values.keySet());
        Collections.sort(ids, (a, b) -> Integer.compare(Reaction.valueOf(values.get(b)).ordinal(), Reaction.valueOf(values.get(a)).ordinal()));
        return ids;
    }
}
