/*
 * Initializer that loads the bundled quiz-title JSON resource and indexes the titles into
 * concurrent maps, one by id and one by image id. doInit fills fresh local maps and assigns them
 * to the fields only at the end, so readers see either the previous maps or the complete new ones.
 * findById reads the id map only. titlesByName is null until doInit has run.
 */
package quiz;

import android.content.Context;

import app.init.Initializer;

import com.fennotra.framex.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import json.JsonMapper;
import app.typetoken.TypeToken;
import events.AnalyticsEventBuilder;

public class QuizTitleRepository extends Initializer {

    public Context context;

    public ConcurrentHashMap<String, QuizTitle> titlesById;
    public ConcurrentHashMap<String, QuizTitle> titlesByName;

    public QuizTitleRepository(Context context) {
        this.context = context;
        // Only titlesById is set up here, so before doInit findById returns null and titlesByName
        // is null.
        titlesById = new ConcurrentHashMap<>();
    }

    @Override
    public AnalyticsEventBuilder getInitEvent() {
        return new AnalyticsEventBuilder("quiz_titles_content_init");
    }

    @Override
    public boolean doInit() {
        // The maps are built as locals and published only after they are fully populated.
        ConcurrentHashMap<String, QuizTitle> titlesById = new ConcurrentHashMap<>();
        ConcurrentHashMap<String, QuizTitle> titlesByName = new ConcurrentHashMap<>();
        InputStream inputStream = context.getResources().openRawResource(R.raw.quiztitles);
        // The anonymous subclass keeps the List<QuizTitle> generic type so Gson can build typed
        // elements.
        Type typeOfObjectsList = new TypeToken<List<QuizTitle>>(){}.type;
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        List<QuizTitle> quizTitles;
        try {
            quizTitles = (List<QuizTitle>) JsonMapper.getGson().fromJson(
                    bufferedReader
                    , typeOfObjectsList);
        } finally {
            // The reader is closed even when parsing throws; a failure while closing is ignored,
            // but parse errors still propagate.
            try {
                bufferedReader.close();
            } catch (IOException ignored) {
            }
        }
        // A later title with the same id or image id replaces the earlier one. A null key makes
        // ConcurrentHashMap throw NullPointerException.
        for (QuizTitle quizTitle : quizTitles) {
            titlesById.put(quizTitle.getId(), quizTitle);
            // Despite its name, titlesByName is keyed by getImageId().
            titlesByName.put(quizTitle.getImageId(), quizTitle);
        }
        this.titlesById = titlesById;
        this.titlesByName = titlesByName;
        return true;
    }

    /**
     * Returns null for an unknown id.
     */
    public QuizTitle findById(String quizId) {
        return titlesById.get(quizId);
    }
}
