package app.quiz;

import com.google.firebase.database.ValueEventListener;
import app.typetoken.TypeToken;

import java.util.HashMap;

/**
 * Captures HashMap<String, QuizPerformance> as a generic type for deserialization.
 */
public class PerformanceMapTypeToken
        extends TypeToken<HashMap<String, QuizPerformance>> {

    // The listener that creates the token is passed in but not used.
    public PerformanceMapTypeToken(ValueEventListener listener) {
    }
}
