/*
 * Loads award definitions from a bundled raw JSON resource and indexes them by id, so later code
 * can fetch every award that shares an id. The initialization framework calls doInit, which parses
 * the whole resource, closes the stream, then groups the parsed list into awardsById. getInitEvent
 * supplies the analytics event for this step. awardsById is null until doInit runs, and each run
 * replaces it with a fresh map.
 */
package awards;

import android.content.Context;

import events.AnalyticsEventBuilder;
import app.init.Initializer;
import com.fennotra.framex.R;
import com.fennotra.framex.content.info.awards.Award;
import json.JsonMapper;
import app.typetoken.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AwardsLoader extends Initializer {

    public Context context;

    /**
     * Maps an award id to every parsed award with that id, in resource order; ids may repeat, so
     * each value is a list.
     */
    public HashMap<String, List<Award>> awardsById;

    public AwardsLoader(Context context) {
        this.context = context;
    }

    @Override
    public AnalyticsEventBuilder getInitEvent() {
        return new AnalyticsEventBuilder("awards_content_init");
    }

    @Override
    public boolean doInit() {

        this.awardsById = new HashMap<>();

        final InputStream inputStream = context
                .getResources()
                .openRawResource(R.raw.awards);

        // An anonymous TypeToken subclass makes the generic type List<Award> available at runtime
        // for the mapper.
        final Type listType = new TypeToken<List<Award>>() {
        }.type;

        final List<Award> awards;
        try {
            awards = (List<Award>) JsonMapper
                    .getInstance()
                    .fromJson(new BufferedReader(new InputStreamReader(inputStream)), listType);
        } finally {
            // The stream is closed whether parsing succeeds or throws, and a failure to close is
            // swallowed so it cannot hide the parse outcome.
            try {
                inputStream.close();
            } catch (final IOException ignored) {
            }
        }

        // Group the awards by their id
        for (final Award award : awards) {
            // For example, two awards with id a end up in a single list of two, in the order they
            // were parsed.
            List<Award> existingList = this.awardsById.get(award.getId());
            if (existingList == null) {
                existingList = new ArrayList<>();
                this.awardsById.put(award.getId(), existingList);
            }
            existingList.add(award);
        }
        return true;
    }
}
