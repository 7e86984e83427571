package json;

import com.google.gson.Gson;

/** Holds the app's one Gson. The accessors are the names the callers use; all return it. */
public final class JsonMapper {

    private static final Gson GSON = new Gson();

    private JsonMapper() {
    }

    public static Gson getInstance() {
        return GSON;
    }

    public static Gson instance() {
        return GSON;
    }

    public static Gson get() {
        return GSON;
    }

    public static Gson getGson() {
        return GSON;
    }

    public static Gson getMapper() {
        return GSON;
    }

    public static Gson gson() {
        return GSON;
    }

    public static Gson shared() {
        return GSON;
    }

    /** A Gson of the same setup, for callers that keep their own. */
    public static Gson createGson() {
        return new Gson();
    }
}
