// Part of the REST server replacement (stands in for the app's backend): the shape of its seed
// data file, seed.json, shipped beside it (titles, users, reactions, trailers, quiz performances).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Seed {
    public Config config;
    public List<String> emotions = new ArrayList<>();
    public List<Movie> movies = new ArrayList<>();
    public List<Collection> collections = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Reaction> reactions = new ArrayList<>();
    public List<Trailer> trailers = new ArrayList<>();
    /** Quiz performances already posted, by user id (each entry as the app sends it). */
    public Map<String, List<JsonObject>> performances = new LinkedHashMap<>();

    public static final class Config {
        public int latestVersionCode;
        public int minVersionCode;
        public String defaultCountry;
        public String defaultRegion;
    }

    public static final class Movie {
        public String id, imdbId, title, date, overview, language, posterPath, backdropPath, trailerYtKey, tagline, collectionId;
        public List<String> genres = new ArrayList<>();
        public Map<String, Double> emotions = new LinkedHashMap<>();
        public double rating;
        public int duration;
        public double popularity;
        public int voteCount;
        public List<String> providers = new ArrayList<>();
        public List<Map<String, String>> cast = new ArrayList<>();
        public List<Map<String, String>> crew = new ArrayList<>();
        public List<Map<String, String>> videos = new ArrayList<>();
    }

    public static final class Collection {
        public String id, name;
        public List<String> movies = new ArrayList<>();
    }

    public static final class User {
        public String puid, name, imageUrl, status, country;
        public Double score;
        public Integer efficiency;
        public Integer androidCliVer;
        public Long lastSession;
        public Map<String, String> ratings = new LinkedHashMap<>();
        public Map<String, Long> ratingTimes = new LinkedHashMap<>();
        public Map<String, Long> watchlist = new LinkedHashMap<>();
        public Map<String, Long> watching = new LinkedHashMap<>();
        public List<String> following = new ArrayList<>();
        public long viewCount;
    }

    public static final class Reaction {
        public String id, movieId, phrase;
        public double rating;
        public long time;
    }

    public static final class Trailer {
        public String k, chttl, ttl, pub, movieId;
        public long vc, ts, du;
    }

    /** The seed data file shipped with the server (stubserver/seed.json on the class path). */
    public static Seed load() {
        InputStream in = Seed.class.getResourceAsStream("seed.json");
        if (in == null) throw new IllegalStateException("stubserver/seed.json is not on the class path");
        return read(in);
    }

    public static Seed read(InputStream in) {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Seed.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
