package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The REST server replacement on loopback: its answers come from the seed data and what is posted. */
public class StubServerTest {
    private StubServer server;

    @Before
    public void start() throws IOException {
        server = StubServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static String token(String uid, String name) {
        return IdTokens.issue(uid, name, null, null, "anonymous", System.currentTimeMillis() / 1000L);
    }

    private Object[] call(String method, String path, String token, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setInstanceFollowRedirects(false);
        if (token != null) c.setRequestProperty("X-Auth-Token", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(bytes);
            in.close();
        }
        return new Object[]{code, bytes.toString(StandardCharsets.UTF_8), c.getHeaderField("Location")};
    }

    private JsonElement get(String path, String token) throws IOException {
        Object[] r = call("GET", path, token, null);
        assertEquals(r[1].toString(), 200, r[0]);
        return JsonParser.parseString((String) r[1]);
    }

    @Test
    public void searchAndAutocompleteFilterTheCatalogue() throws IOException {
        JsonArray hits = get("search/autocomplete?q=lan", null).getAsJsonObject().getAsJsonArray("d");
        assertTrue(hits.size() > 0);
        for (JsonElement e : hits) {
            assertTrue(e.getAsJsonObject().get("title").getAsString().toLowerCase().contains("lan"));
        }
        assertEquals(0, get("search/autocomplete?q=zzzz", null).getAsJsonObject().getAsJsonArray("d").size());
        assertEquals(0, get("search?q=", null).getAsJsonObject().getAsJsonArray("d").size());
    }

    @Test
    public void ratingsWatchlistAndFollowsAreStoredAndReadBack() throws IOException {
        String me = token("tester01", "Tess Ter");
        assertEquals(401, call("PUT", "user/ratings/41000?rating=LOVED&ratingTimestamp=1000", null, null)[0]);
        assertEquals(200, call("PUT", "user/ratings/41000?rating=LOVED&ratingTimestamp=1000", me, null)[0]);
        assertEquals(200, call("PUT", "user/watchlist/41037?updateTime=1001", me, null)[0]);

        JsonObject ratings = JsonParser.parseString((String) call("POST", "user/ratings/sync?diligentWorker=false", me, "{}")[1]).getAsJsonObject();
        assertEquals("LOVED", ratings.getAsJsonObject("ratedMovies").get("41000").getAsString());
        assertEquals("LOVED", server.backend().entries("tester01", "RATING").get("41000"));
        assertEquals(9.0, get("peers/tester01/ratings", null).getAsJsonObject().getAsJsonObject("list").get("41000").getAsDouble(), 0.0);
        assertTrue(get("peers/tester01/watchlist", null).getAsJsonObject().getAsJsonObject("list").has("41037"));

        // A newer removal from the device wins over the stored rating.
        call("POST", "user/ratings/sync", me, "{\"ratedMovies\":{},\"updateTimes\":{\"41000\":2000}}");
        assertFalse(server.backend().entries("tester01", "RATING").containsKey("41000"));

        assertEquals(200, call("PUT", "peers/seed01/follow", me, null)[0]);
        assertTrue(get("peers/seed01/connection", me).getAsJsonObject().get("following").getAsBoolean());
        boolean listed = false;
        for (JsonElement e : get("peers/seed01/followers", null).getAsJsonObject().getAsJsonArray("list")) {
            listed |= e.getAsJsonObject().get("puid").getAsString().equals("tester01");
        }
        assertTrue(listed);
    }

    @Test
    public void leaderboardRanksComeFromPostedScores() throws IOException {
        String me = token("tester02", "Top Scorer");
        JsonObject detail = JsonParser.parseString((String) call("POST", "user/info?country=us", me,
                "{\"score\":99999.0,\"efficiency\":90}")[1]).getAsJsonObject();
        assertEquals(1, detail.get("globalRank").getAsInt());
        assertEquals(1, detail.get("countryRank").getAsInt());
        JsonObject board = get("quiz/leaderboard/us", me).getAsJsonObject();
        assertEquals("tester02", board.getAsJsonArray("local").get(0).getAsString());
        assertEquals("tester02", board.getAsJsonArray("global").get(0).getAsString());
        assertEquals("tester02", board.get("my_id").getAsString());
    }

    @Test
    public void similarTitlesPagesAndLinks() throws IOException {
        JsonObject similar = get("similar?ids=41000&platforms=netflix", null).getAsJsonObject();
        for (JsonElement e : similar.getAsJsonArray("d")) {
            JsonObject m = e.getAsJsonObject();
            assertFalse(m.get("id").getAsString().equals("41000"));
            assertTrue((m.get("providers").getAsInt() & 1) != 0);
        }
        JsonObject page0 = get("movies/41000/reactions?page=0", null).getAsJsonObject();
        JsonObject page1 = get("movies/41000/reactions?page=1", null).getAsJsonObject();
        assertEquals(page0.get("total").getAsInt(), page0.getAsJsonArray("reacts").size() + page1.getAsJsonArray("reacts").size());
        assertEquals(404, call("GET", "movies/nope", null, null)[0]);
        Object[] link = call("GET", "links/?link=https%3A%2F%2Freelnote.example%2Fmovie%2F41000", null, null);
        assertEquals(302, link[0]);
        assertEquals("https://reelnote.example/movie/41000", link[2]);
    }
}
