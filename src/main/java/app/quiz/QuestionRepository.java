/*
 * Loads the bundled question list from a raw JSON resource during initialisation and indexes it
 * two ways, by question id and by entity id. Lookups must follow doInit, since the maps are
 * created there.
 */
package app.quiz;

import android.content.Context;

import events.AnalyticsEventBuilder;
import app.init.Initializer;
import json.JsonMapper;
import app.typetoken.TypeToken;

import com.fennotra.framex.R;
import com.fennotra.framex.content.question.Question;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionRepository extends Initializer {
    public HashMap<String, Question> questionsById;
    public HashMap<String, Question> questionsByEntityId;
    public Context context;

    public QuestionRepository(Context context) {
        this.context = context;
    }

    @Override public AnalyticsEventBuilder getInitEvent() {
        return new AnalyticsEventBuilder("qa_content_init");
    }

    @Override public boolean doInit() {
        questionsById = new HashMap<>();
        questionsByEntityId = new HashMap<>();
        InputStream is = context.getResources().openRawResource(R.raw.questions);
        // The anonymous subclass keeps the generic List<Question> type, so Gson builds Question
        // objects rather than plain maps.
        Type pageType = new TypeToken<List<Question>>() {
        }.type;

        List<Question> items;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            items = JsonMapper.getGson()
                .fromJson(reader, pageType);
        } catch (IOException e) {
            // A read failure is rethrown unchecked, so it escapes doInit instead of returning
            // false.
            throw new RuntimeException(e);
        }

        // Keys are not checked for duplicates: a later question with the same id or entity id
        // replaces the earlier one in that map.
        for (Question question : items) {
            questionsById.put(question.getId(), question);
            questionsByEntityId.put(question.getEntityID(), question);
        }
        return true;
    }

    public Question getQuestion(String id) {
        return questionsById.get(id);
    }

    public Question getQuestionByEntityId(String entityId) {
        return questionsByEntityId.get(entityId);
    }

    public List<Question> getAllQuestions() {
        // Returns a new list on each call, in the map's unspecified order.
        return new ArrayList<>(questionsById.values());
    }
}
