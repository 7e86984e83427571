// Part of the REST server replacement (stands in for the app's backend): the data and the work
// behind every ApiService call. Loaded from the seed data; what users post (ratings, watchlists,
// watching lists, follows, profile views, statuses, scores, quiz performances) is stored in memory
// and read back; lists, ranks, leaderboards, similar titles and recommendations are computed from
// the data on each request.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Answers the backend's requests from an in-memory model. The constructor indexes the seed's
 * titles and collections by id and turns each seed user into a UserState, whose three UserLists
 * hold the ratings, watchlist and watching entries with a change time per title. Every public
 * instance method is synchronized on the one Backend, so these maps are read and changed under a
 * single lock. Methods that act for the caller take the UserState that user() returns for the
 * token's claims, creating it on first sight. Lookups by id go through movie() and peer(), which,
 * like the other checks, throw HttpError carrying the status to answer (404 or 400). setEntry and
 * sync keep a title's change only when its time is not older than the stored one, and similarity()
 * feeds both similar() and recommendations().
 */
public final class Backend {
    /** Streaming provider keys in the order of their bit in a title's provider mask. */
    public static final List<String> PROVIDER_KEYS = Arrays.asList("netflix", "prime", "hulu", "hbo", "hbo_max",
            "itunes", "amazon", "google_play", "hotstar", "youtube", "disney_plus", "apple_tv_plus");
    public static final List<String> REACTIONS = Arrays.asList("HATED", "DISLIKED", "MEH", "LIKED", "LOVED");
    static final int REACTION_PAGE = 20;
    static final int TRAILER_PAGE = 10;

    /** Thrown for an answer other than 200: the server sends its status and message. */
    public static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One list of a user (ratings, watchlist or watching): entries and the time of each change. */
    static final class UserList {
        final Map<String, String> entries = new LinkedHashMap<>();
        final Map<String, Long> times = new LinkedHashMap<>();

        long latest() {
            long max = -1;
            for (long t : times.values()) max = Math.max(max, t);
            return max;
        }
    }

    static final class UserState {
        final String puid;
        String name, imageUrl, status, country;
        Double score;
        Integer efficiency, androidCliVer;
        Long lastSession;
        long scoreTime;
        long viewCount;
        final UserList ratings = new UserList();
        final UserList watchlist = new UserList();
        final UserList watching = new UserList();
        final Set<String> following = new LinkedHashSet<>();
        final Map<String, Long> viewedRecommendations = new LinkedHashMap<>();
        final Map<String, JsonObject> performances = new LinkedHashMap<>();

        UserState(String puid) {
            this.puid = puid;
        }
    }

    private final Gson gson = new Gson();
    private final Seed seed;
    private final Map<String, Seed.Movie> movies = new LinkedHashMap<>();
    private final Map<String, Seed.Collection> collections = new LinkedHashMap<>();
    private final Map<String, UserState> users = new LinkedHashMap<>();

    public Backend(Seed seed) {
        this.seed = seed;
        for (Seed.Movie m : seed.movies) movies.put(m.id, m);
        for (Seed.Collection c : seed.collections) collections.put(c.id, c);
        for (Seed.User u : seed.users) {
            UserState s = new UserState(u.puid);
            s.name = u.name;
            s.imageUrl = u.imageUrl;
            s.status = u.status;
            s.country = u.country;
            s.score = u.score;
            s.efficiency = u.efficiency;
            s.androidCliVer = u.androidCliVer;
            s.lastSession = u.lastSession;
            s.scoreTime = u.lastSession == null ? 0 : u.lastSession;
            s.viewCount = u.viewCount;
            s.ratings.entries.putAll(u.ratings);
            s.ratings.times.putAll(u.ratingTimes);
            for (Map.Entry<String, Long> e : u.watchlist.entrySet()) {
                s.watchlist.entries.put(e.getKey(), "");
                s.watchlist.times.put(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, Long> e : u.watching.entrySet()) {
                s.watching.entries.put(e.getKey(), "");
                s.watching.times.put(e.getKey(), e.getValue());
            }
            s.following.addAll(u.following);
            users.put(u.puid, s);
        }
        for (Map.Entry<String, List<JsonObject>> e : seed.performances.entrySet()) {
            UserState s = users.get(e.getKey());
            if (s == null) continue;
            for (JsonObject p : e.getValue()) s.performances.put(performanceKey(p), p);
        }
    }

    // ----------------------------------------------------------------------------------------
    // Users and sign-in

    /** The signed-in user of a request (created on first sight from the token's claims). */
    public synchronized UserState user(JsonObject claims, String country) {
        String uid = claims.get("user_id").getAsString();
        UserState s = users.get(uid);
        if (s == null) {
            s = new UserState(uid);
            s.name = claims.has("name") ? claims.get("name").getAsString() : null;
            s.imageUrl = claims.has("picture") ? claims.get("picture").getAsString() : null;
            users.put(uid, s);
        }
        if (s.country == null && country != null && !country.isEmpty() && !"null".equals(country)) {
            s.country = country.toLowerCase(Locale.ROOT);
        }
        return s;
    }

    private UserState peer(String puid) {
        UserState s = users.get(puid);
        if (s == null) throw new HttpError(404, "no user " + puid);
        return s;
    }

    // ----------------------------------------------------------------------------------------
    // Configuration

    public synchronized JsonObject config() {
        JsonObject o = new JsonObject();
        o.addProperty("latestVersionCode", seed.config.latestVersionCode);
        o.addProperty("minVersionCode", seed.config.minVersionCode);
        return o;
    }

    /** Country and region of the caller: the address is this machine's, so the seed's defaults. */
    public synchronized JsonObject ipConfig() {
        JsonObject o = new JsonObject();
        o.addProperty("country", seed.config.defaultCountry);
        o.addProperty("region", seed.config.defaultRegion);
        return o;
    }

    public synchronized JsonObject emotionList() {
        JsonObject o = new JsonObject();
        o.add("emotions", gson.toJsonTree(seed.emotions));
        return o;
    }

    // ----------------------------------------------------------------------------------------
    // Titles

    private Seed.Movie movie(String id) {
        Seed.Movie m = movies.get(id);
        if (m == null) throw new HttpError(404, "no title " + id);
        return m;
    }

    static int providerMask(Seed.Movie m) {
        int mask = 0;
        for (String key : m.providers) {
            int bit = PROVIDER_KEYS.indexOf(key);
            if (bit >= 0) mask |= 1 << bit;
        }
        return mask;
    }

    private static int dateNumber(Seed.Movie m) {
        return Integer.parseInt(m.date.replace("-", ""));
    }

    JsonObject small(Seed.Movie m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("title", m.title);
        o.addProperty("date", m.date);
        o.addProperty("posterPath", m.posterPath);
        o.addProperty("rating", m.rating);
        o.addProperty("language", m.language);
        o.addProperty("backdropPath", m.backdropPath);
        o.addProperty("trailerYtKey", m.trailerYtKey);
        JsonArray cast = new JsonArray();
        for (Map<String, String> c : m.cast) cast.add(c.get("name"));
        o.add("cast", cast);
        o.addProperty("providers", providerMask(m));
        return o;
    }

    private JsonObject listItem(Seed.Movie m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("title", m.title);
        o.addProperty("score", m.rating);
        o.addProperty("voteCount", m.voteCount);
        o.addProperty("popularity", m.popularity);
        o.addProperty("releaseDate", dateNumber(m));
        return o;
    }

    private JsonObject topList(String id, String title, List<Seed.Movie> list) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        JsonArray items = new JsonArray();
        for (Seed.Movie m : list) items.add(listItem(m));
        o.add("movieList", items);
        o.addProperty("lastUpdate", System.currentTimeMillis());
        return o;
    }

    private List<String> topEmotions(Seed.Movie m) {
        List<String> names = new ArrayList<>(m.emotions.keySet());
        names.sort((a, b) -> Double.compare(m.emotions.get(b), m.emotions.get(a)));
        return names.subList(0, Math.min(5, names.size()));
    }

    public synchronized JsonObject movieDetail(String id) {
        Seed.Movie m = movie(id);
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("iId", m.imdbId);
        o.addProperty("title", m.title);
        o.addProperty("collectionId", m.collectionId);
        o.addProperty("posterPath", m.posterPath);
        o.addProperty("date", m.date);
        o.add("genre", gson.toJsonTree(m.genres));
        o.add("emotions", gson.toJsonTree(topEmotions(m)));
        o.addProperty("rating", m.rating);
        o.addProperty("overview", m.overview);
        o.addProperty("language", m.language);
        o.addProperty("backdropPath", m.backdropPath);
        o.addProperty("duration", m.duration);
        o.addProperty("providers", providerMask(m));
        o.add("cast", gson.toJsonTree(m.cast));
        o.add("crew", gson.toJsonTree(m.crew));
        o.addProperty("trailerYtKey", m.trailerYtKey);
        JsonObject links = new JsonObject();
        for (String key : m.providers) links.addProperty(key + "_id", "https://" + key.replace('_', '-') + ".example/title/" + m.id);
        o.add("movieProviders", links);
        o.addProperty("tagline", m.tagline);
        return o;
    }

    /** Emotion values of a title and, per emotion, its rank among all titles (1 = strongest). */
    public synchronized JsonObject movieEmotions(String id) {
        Seed.Movie m = movie(id);
        JsonObject o = new JsonObject();
        o.addProperty("movieId", m.id);
        o.add("emotionValuesMap", gson.toJsonTree(m.emotions));
        JsonObject ranks = new JsonObject();
        for (Map.Entry<String, Double> e : m.emotions.entrySet()) {
            int rank = 1;
            for (Seed.Movie other : movies.values()) {
                Double v = other.emotions.get(e.getKey());
                if (v != null && v > e.getValue()) rank++;
            }
            ranks.addProperty(e.getKey(), rank);
        }
        o.add("emotionRanksMap", ranks);
        return o;
    }

    public synchronized JsonArray moviesEmotions(String ids) {
        JsonArray out = new JsonArray();
        for (String id : csv(ids)) {
            if (movies.containsKey(id)) out.add(movieEmotions(id));
        }
        return out;
    }

    public synchronized JsonObject movieInfos(String ids) {
        JsonObject o = new JsonObject();
        o.addProperty("ids", ids);
        JsonArray list = new JsonArray();
        for (String id : csv(ids)) {
            Seed.Movie m = movies.get(id);
            if (m != null) list.add(small(m));
        }
        o.add("m", list);
        return o;
    }

    public synchronized JsonObject providersFor(String ids) {
        JsonObject map = new JsonObject();
        for (String id : csv(ids)) {
            Seed.Movie m = movies.get(id);
            if (m != null) map.addProperty(id, providerMask(m));
        }
        JsonObject o = new JsonObject();
        o.add("movieProviders", map);
        return o;
    }

    /** One page (0-based) of a title's reactions, newest first. */
    public synchronized JsonObject reactions(String id, int page) {
        movie(id);
        List<Seed.Reaction> all = new ArrayList<>();
        for (Seed.Reaction r : seed.reactions) if (r.movieId.equals(id)) all.add(r);
        all.sort((a, b) -> Long.compare(b.time, a.time));
        JsonArray reacts = new JsonArray();
        for (Seed.Reaction r : page(all, page, REACTION_PAGE)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", r.id);
            o.addProperty("phrase", r.phrase);
            o.addProperty("rating", r.rating);
            reacts.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("reacts", reacts);
        o.addProperty("total", all.size());
        o.addProperty("page", page);
        return o;
    }

    public synchronized JsonObject videos(String id) {
        Seed.Movie m = movie(id);
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.add("videos", gson.toJsonTree(m.videos));
        return o;
    }

    public synchronized JsonObject collection(String id) {
        Seed.Collection c = collections.get(id);
        if (c == null) {
            Seed.Movie m = movies.get(id);
            c = m == null || m.collectionId == null ? null : collections.get(m.collectionId);
        }
        if (c == null) throw new HttpError(404, "no collection " + id);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("name", c.name);
        JsonArray list = new JsonArray();
        for (String mid : c.movies) {
            Seed.Movie m = movies.get(mid);
            if (m != null) list.add(small(m));
        }
        o.add("movies", list);
        return o;
    }

    private List<Seed.Movie> sorted(Comparator<Seed.Movie> order) {
        List<Seed.Movie> list = new ArrayList<>(movies.values());
        list.sort(order);
        return list;
    }

    private static final Comparator<Seed.Movie> BY_POPULARITY = (a, b) -> Double.compare(b.popularity, a.popularity);
    private static final Comparator<Seed.Movie> BY_RATING = (a, b) -> Double.compare(b.rating, a.rating);
    private static final Comparator<Seed.Movie> BY_DATE = (a, b) -> Integer.compare(dateNumber(b), dateNumber(a));

    public synchronized JsonObject popular() {
        return topList("popular", "Popular", sorted(BY_POPULARITY).subList(0, Math.min(20, movies.size())));
    }

    public synchronized JsonObject latest() {
        return topList("latest", "Latest releases", sorted(BY_DATE).subList(0, Math.min(15, movies.size())));
    }

    /** The newest titles, most popular first. */
    public synchronized JsonObject latestPopular() {
        List<Seed.Movie> recent = new ArrayList<>(sorted(BY_DATE).subList(0, Math.min(10, movies.size())));
        recent.sort(BY_POPULARITY);
        return topList("latest_popular", "Popular new releases", recent);
    }

    /** The home screen's lists: top rated, most popular and the best of each genre with 3+ titles. */
    public synchronized JsonArray homeLists() {
        JsonArray out = new JsonArray();
        out.add(topList("top_rated", "Top rated", sorted(BY_RATING).subList(0, Math.min(10, movies.size()))));
        out.add(topList("most_popular", "Most popular", sorted(BY_POPULARITY).subList(0, Math.min(10, movies.size()))));
        Map<String, List<Seed.Movie>> byGenre = new LinkedHashMap<>();
        for (Seed.Movie m : sorted(BY_RATING)) {
            for (String g : m.genres) byGenre.computeIfAbsent(g, k -> new ArrayList<>()).add(m);
        }
        for (Map.Entry<String, List<Seed.Movie>> e : byGenre.entrySet()) {
            if (e.getValue().size() >= 3) {
                out.add(topList("genre_" + e.getKey().toLowerCase(Locale.ROOT).replace(' ', '_'), "Best of " + e.getKey(), e.getValue()));
            }
        }
        return out;
    }

    /** Titles where the emotion is strong, strongest first. */
    public synchronized JsonObject emotionTop(String emotion) {
        String e = emotion.toLowerCase(Locale.ROOT);
        if (!seed.emotions.contains(e)) throw new HttpError(404, "no emotion " + emotion);
        List<Seed.Movie> list = new ArrayList<>();
        for (Seed.Movie m : movies.values()) {
            Double v = m.emotions.get(e);
            if (v != null && v >= 0.15) list.add(m);
        }
        list.sort((a, b) -> Double.compare(b.emotions.get(e), a.emotions.get(e)));
        return topList("emotion_" + e, e, list.subList(0, Math.min(20, list.size())));
    }

    /** Closeness of two titles: shared genres (Jaccard) and likeness of their emotion profiles (cosine). */
    static double similarity(Seed.Movie a, Seed.Movie b) {
        Set<String> union = new HashSet<>(a.genres);
        union.addAll(b.genres);
        Set<String> common = new HashSet<>(a.genres);
        common.retainAll(b.genres);
        double genre = union.isEmpty() ? 0 : (double) common.size() / union.size();
        double dot = 0, na = 0, nb = 0;
        for (Map.Entry<String, Double> e : a.emotions.entrySet()) {
            double x = e.getValue(), y = b.emotions.getOrDefault(e.getKey(), 0.0);
            dot += x * y;
            na += x * x;
        }
        for (double y : b.emotions.values()) nb += y * y;
        double emotion = na == 0 || nb == 0 ? 0 : dot / Math.sqrt(na * nb);
        return 0.5 * genre + 0.5 * emotion;
    }

    /**
     * Titles like the given ones (ids, comma-separated; an emotion name counts as a wish for that
     * emotion), limited to the given providers when platforms is set.
     */
    public synchronized JsonObject similar(String ids, String platforms) {
        List<Seed.Movie> query = new ArrayList<>();
        List<String> wishedEmotions = new ArrayList<>();
        for (String id : csv(ids)) {
            if (movies.containsKey(id)) query.add(movies.get(id));
            else if (seed.emotions.contains(id.toLowerCase(Locale.ROOT))) wishedEmotions.add(id.toLowerCase(Locale.ROOT));
        }
        if (query.isEmpty() && wishedEmotions.isEmpty()) throw new HttpError(404, "no known titles in " + ids);
        int allowed = 0;
        for (String key : csv(platforms)) {
            int bit = PROVIDER_KEYS.indexOf(key);
            if (bit >= 0) allowed |= 1 << bit;
        }
        final Map<String, Double> score = new HashMap<>();
        List<Seed.Movie> candidates = new ArrayList<>();
        for (Seed.Movie m : movies.values()) {
            if (query.contains(m)) continue;
            if (allowed != 0 && (providerMask(m) & allowed) == 0) continue;
            double s = 0;
            for (Seed.Movie q : query) s += similarity(q, m);
            for (String e : wishedEmotions) s += m.emotions.getOrDefault(e, 0.0);
            score.put(m.id, s / (query.size() + wishedEmotions.size()));
            candidates.add(m);
        }
        candidates.sort((a, b) -> Double.compare(score.get(b.id), score.get(a.id)));
        JsonArray list = new JsonArray();
        for (Seed.Movie m : candidates.subList(0, Math.min(12, candidates.size()))) list.add(small(m));
        JsonObject o = new JsonObject();
        o.addProperty("q", ids);
        o.add("d", list);
        return o;
    }

    // ----------------------------------------------------------------------------------------
    // Search

    /** Titles whose name starts with the query first, then those that contain it. */
    public synchronized JsonObject autocomplete(String q) {
        String query = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        List<Seed.Movie> prefix = new ArrayList<>(), inside = new ArrayList<>();
        if (!query.isEmpty()) {
            for (Seed.Movie m : sorted(BY_POPULARITY)) {
                String t = m.title.toLowerCase(Locale.ROOT);
                if (t.startsWith(query) || t.startsWith("the " + query)) prefix.add(m);
                else if (t.contains(query)) inside.add(m);
            }
        }
        prefix.addAll(inside);
        return searchResult(q, prefix.subList(0, Math.min(10, prefix.size())));
    }

    /** The emotions offered as chips in title search (id and label: the emotion's name). */
    public synchronized JsonObject autocompleteTitles() {
        JsonArray items = new JsonArray();
        for (String e : seed.emotions) {
            JsonObject item = new JsonObject();
            item.addProperty("id", e);
            item.addProperty("label", e);
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    /** Every word of the query must be found in the title, a genre, the cast or the crew; title hits rank first. */
    public synchronized JsonObject search(String q) {
        String query = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        final Map<String, Integer> rank = new HashMap<>();
        List<Seed.Movie> hits = new ArrayList<>();
        if (!query.isEmpty()) {
            for (Seed.Movie m : movies.values()) {
                String title = m.title.toLowerCase(Locale.ROOT);
                StringBuilder rest = new StringBuilder(String.join(" ", m.genres));
                for (Map<String, String> c : m.cast) rest.append(' ').append(c.get("name"));
                for (Map<String, String> c : m.crew) rest.append(' ').append(c.get("name"));
                String other = rest.toString().toLowerCase(Locale.ROOT);
                int score = 0;
                boolean all = true;
                for (String word : query.split("\\s+")) {
                    if (title.contains(word)) score += 2;
                    else if (other.contains(word)) score += 1;
                    else all = false;
                }
                if (all) {
                    rank.put(m.id, score);
                    hits.add(m);
                }
            }
        }
        hits.sort((a, b) -> rank.get(b.id).equals(rank.get(a.id)) ? Double.compare(b.popularity, a.popularity) : rank.get(b.id) - rank.get(a.id));
        return searchResult(q, hits.subList(0, Math.min(20, hits.size())));
    }

    private JsonObject searchResult(String q, List<Seed.Movie> list) {
        JsonObject o = new JsonObject();
        o.addProperty("q", q);
        JsonArray d = new JsonArray();
        for (Seed.Movie m : list) d.add(small(m));
        o.add("d", d);
        return o;
    }

    // ----------------------------------------------------------------------------------------
    // Trailers

    public synchronized JsonObject latestTrailers(int page) {
        List<Seed.Trailer> all = new ArrayList<>(seed.trailers);
        all.sort((a, b) -> Long.compare(b.ts, a.ts));
        JsonArray list = new JsonArray();
        for (Seed.Trailer t : page(all, page, TRAILER_PAGE)) {
            JsonObject o = new JsonObject();
            o.addProperty("k", t.k);
            o.addProperty("chttl", t.chttl);
            o.addProperty("vc", t.vc);
            o.addProperty("ts", t.ts);
            o.addProperty("ttl", t.ttl);
            o.addProperty("pub", t.pub);
            o.addProperty("du", t.du);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("trailers", list);
        o.addProperty("total", all.size());
        o.addProperty("page", page);
        return o;
    }

    // ----------------------------------------------------------------------------------------
    // Profiles, ranks, leaderboards

    private int globalRank(UserState s) {
        if (s.score == null) return 0;
        int rank = 1;
        for (UserState o : users.values()) if (o.score != null && o.score > s.score) rank++;
        return rank;
    }

    private int countryRank(UserState s) {
        if (s.score == null || s.country == null) return 0;
        int rank = 1;
        for (UserState o : users.values()) {
            if (o.score != null && o.score > s.score && s.country.equals(o.country)) rank++;
        }
        return rank;
    }

    private long followerCount(UserState s) {
        long n = 0;
        for (UserState o : users.values()) if (o.following.contains(s.puid)) n++;
        return n;
    }

    JsonObject userInfo(UserState s) {
        JsonObject o = new JsonObject();
        o.addProperty("puid", s.puid);
        o.addProperty("score", s.score);
        o.addProperty("name", s.name);
        o.addProperty("imageUrl", s.imageUrl);
        o.addProperty("lastSession", s.lastSession);
        o.addProperty("country", s.country);
        o.addProperty("countryRank", countryRank(s));
        o.addProperty("globalRank", globalRank(s));
        o.addProperty("efficiency", s.efficiency);
        o.addProperty("status", s.status);
        o.addProperty("androidCliVer", s.androidCliVer);
        o.addProperty("ratingCount", s.ratings.entries.size());
        return o;
    }

    JsonObject userDetail(UserState s) {
        JsonObject o = userInfo(s);
        o.addProperty("viewCount", s.viewCount);
        o.addProperty("followingCount", (long) s.following.size());
        o.addProperty("followerCount", followerCount(s));
        return o;
    }

    /** Stores what the user sends (non-null fields) and answers the whole profile. */
    public synchronized JsonObject updateUserInfo(UserState s, JsonObject info) {
        if (has(info, "name")) s.name = info.get("name").getAsString();
        if (has(info, "imageUrl")) s.imageUrl = info.get("imageUrl").getAsString();
        if (has(info, "status")) s.status = info.get("status").getAsString();
        if (has(info, "country")) s.country = info.get("country").getAsString().toLowerCase(Locale.ROOT);
        if (has(info, "lastSession")) s.lastSession = info.get("lastSession").getAsLong();
        if (has(info, "androidCliVer")) s.androidCliVer = info.get("androidCliVer").getAsInt();
        if (has(info, "efficiency")) s.efficiency = info.get("efficiency").getAsInt();
        if (has(info, "score")) {
            s.score = info.get("score").getAsDouble();
            s.scoreTime = System.currentTimeMillis();
        }
        return userDetail(s);
    }

    public synchronized JsonObject peerProfile(String puid) {
        return userDetail(peer(puid));
    }

    private List<UserState> ranked(String country) {
        List<UserState> list = new ArrayList<>();
        for (UserState s : users.values()) {
            if (s.score != null && (country == null || country.equals(s.country))) list.add(s);
        }
        list.sort((a, b) -> a.score.equals(b.score) ? a.puid.compareTo(b.puid) : Double.compare(b.score, a.score));
        return list;
    }

    /**
     * The country's and the world's ranking from the posted scores: the top entries (10, or 100
     * for the top-100 board), with the caller's own entry added when it is not among them.
     */
    public synchronized JsonObject leaderboard(String countryCode, UserState me, boolean top100) {
        int size = top100 ? 100 : 10;
        String cc = countryCode == null ? seed.config.defaultCountry : countryCode.toLowerCase(Locale.ROOT);
        List<String> local = new ArrayList<>(), global = new ArrayList<>();
        Set<UserState> players = new LinkedHashSet<>();
        List<UserState> byCountry = ranked(cc), all = ranked(null);
        for (UserState s : byCountry.subList(0, Math.min(size, byCountry.size()))) {
            local.add(s.puid);
            players.add(s);
        }
        for (UserState s : all.subList(0, Math.min(size, all.size()))) {
            global.add(s.puid);
            players.add(s);
        }
        if (me != null && me.score != null) {
            if (!local.contains(me.puid) && cc.equals(me.country)) local.add(me.puid);
            if (!global.contains(me.puid)) global.add(me.puid);
            players.add(me);
        }
        long newest = 0;
        for (UserState s : users.values()) newest = Math.max(newest, s.scoreTime);
        JsonObject o = new JsonObject();
        o.add("local", gson.toJsonTree(local));
        o.add("global", gson.toJsonTree(global));
        JsonArray list = new JsonArray();
        for (UserState s : players) list.add(userInfo(s));
        o.add("players", list);
        long now = System.currentTimeMillis();
        o.addProperty("t_diff", newest == 0 ? 0 : Math.max(0, now - newest));
        o.addProperty("my_id", me == null ? null : me.puid);
        o.addProperty("ts", now);
        return o;
    }

    // ----------------------------------------------------------------------------------------
    // Peers: their lists, follows and views

    public synchronized JsonObject peerWatchlist(String puid) {
        UserState s = peer(puid);
        JsonObject list = new JsonObject();
        for (String id : s.watchlist.entries.keySet()) list.addProperty(id, s.watchlist.times.getOrDefault(id, 0L));
        JsonObject o = new JsonObject();
        o.addProperty("puid", puid);
        o.add("list", list);
        return o;
    }

    /** The peer's ratings: the reaction's name by title id. */
    public synchronized JsonObject peerRatelist(String puid) {
        UserState s = peer(puid);
        JsonObject list = new JsonObject();
        for (Map.Entry<String, String> e : s.ratings.entries.entrySet()) {
            if (REACTIONS.contains(e.getValue())) list.addProperty(e.getKey(), e.getValue());
        }
        JsonObject o = new JsonObject();
        o.addProperty("puid", puid);
        o.add("list", list);
        return o;
    }

    /** The titles the peer is watching, each with the time it was added. */
    public synchronized JsonObject peerWatching(String puid) {
        UserState s = peer(puid);
        JsonObject list = new JsonObject();
        for (String id : s.watching.entries.keySet()) list.addProperty(id, s.watching.times.getOrDefault(id, 0L));
        JsonObject o = new JsonObject();
        o.addProperty("puid", puid);
        o.add("list", list);
        return o;
    }

    public synchronized JsonObject following(String puid) {
        UserState s = peer(puid);
        JsonArray list = new JsonArray();
        for (String id : s.following) {
            UserState o = users.get(id);
            if (o != null) list.add(userInfo(o));
        }
        JsonObject o = new JsonObject();
        o.addProperty("puid", puid);
        o.add("list", list);
        return o;
    }

    public synchronized JsonObject followers(String puid) {
        UserState s = peer(puid);
        JsonArray list = new JsonArray();
        for (UserState o : users.values()) if (o.following.contains(puid)) list.add(userInfo(o));
        JsonObject o = new JsonObject();
        o.addProperty("puid", s.puid);
        o.add("list", list);
        return o;
    }

    public synchronized JsonObject connection(UserState me, String peerId) {
        UserState p = peer(peerId);
        JsonObject o = new JsonObject();
        o.addProperty("following", me.following.contains(p.puid));
        o.addProperty("followedby", p.following.contains(me.puid));
        return o;
    }

    public synchronized JsonObject follow(UserState me, String peerId, boolean follow) {
        UserState p = peer(peerId);
        if (p == me) throw new HttpError(400, "cannot follow oneself");
        if (follow) me.following.add(p.puid);
        else me.following.remove(p.puid);
        return connection(me, peerId);
    }

    /** Counts a profile view by someone else. */
    public synchronized JsonObject addView(UserState viewer, String peerId) {
        UserState p = peer(peerId);
        if (viewer == null || viewer != p) p.viewCount++;
        JsonObject o = new JsonObject();
        o.addProperty("viewCount", p.viewCount);
        return o;
    }

    // ----------------------------------------------------------------------------------------
    // The signed-in user's lists

    private UserList list(UserState s, String type) {
        switch (type) {
            case "RATING":
                return s.ratings;
            case "WATCHING":
                return s.watching;
            default:
                return s.watchlist;
        }
    }

    public synchronized JsonObject setEntry(UserState s, String type, String movieId, String value, long time) {
        movie(movieId);
        if (value != null && "RATING".equals(type) && !REACTIONS.contains(value)) {
            throw new HttpError(400, "unknown rating " + value);
        }
        UserList l = list(s, type);
        Long known = l.times.get(movieId);
        if (known == null || time >= known) {
            if (value == null) l.entries.remove(movieId);
            else l.entries.put(movieId, value);
            l.times.put(movieId, time);
        }
        return listResponse(s, type);
    }

    /**
     * Merges the device's copy of a list with the server's: per title, the newer change wins (a
     * change whose title is missing from the device's entries is a removal). Answers the merged list.
     */
    public synchronized JsonObject sync(UserState s, String type, JsonObject device) {
        UserList l = list(s, type);
        String entriesKey = entriesKey(type);
        JsonObject entries = device != null && device.has(entriesKey) && device.get(entriesKey).isJsonObject()
                ? device.getAsJsonObject(entriesKey) : new JsonObject();
        JsonObject times = device != null && device.has("updateTimes") && device.get("updateTimes").isJsonObject()
                ? device.getAsJsonObject("updateTimes") : new JsonObject();
        Set<String> ids = new TreeSet<>(times.keySet());
        ids.addAll(entries.keySet());
        for (String id : ids) {
            if (!movies.containsKey(id)) continue;
            long t = times.has(id) ? times.get(id).getAsLong() : 0L;
            Long known = l.times.get(id);
            if (known != null && known > t) continue;
            if (entries.has(id) && !entries.get(id).isJsonNull()) l.entries.put(id, entries.get(id).getAsString());
            else l.entries.remove(id);
            l.times.put(id, t);
        }
        return listResponse(s, type);
    }

    private static String entriesKey(String type) {
        switch (type) {
            case "RATING":
                return "ratedMovies";
            case "WATCHING":
                return "watchingMovies";
            default:
                return "watchlistMovies";
        }
    }

    JsonObject listResponse(UserState s, String type) {
        UserList l = list(s, type);
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("userId", s.puid);
        o.add("watchlistMovies", gson.toJsonTree("WATCHLIST".equals(type) ? l.entries : Collections.emptyMap()));
        o.add("ratedMovies", gson.toJsonTree("RATING".equals(type) ? l.entries : Collections.emptyMap()));
        o.add("watchingMovies", gson.toJsonTree("WATCHING".equals(type) ? l.entries : Collections.emptyMap()));
        o.add("updateTimes", gson.toJsonTree(l.times));
        o.add("recommendationScores", new JsonObject());
        o.addProperty("updateTime", l.latest());
        o.addProperty("source", "server");
        o.addProperty("version", 1);
        o.addProperty("timestamp", System.currentTimeMillis());
        return o;
    }

    /**
     * Recommendations for the user: each title not yet rated gets the sum, over the user's ratings,
     * of the rating's weight (LOVED 2 ... HATED -2) times the titles' similarity, scaled to 0..1.
     */
    public synchronized JsonObject recommendations(UserState s) {
        Map<String, Double> raw = new LinkedHashMap<>();
        double max = 0, min = 0;
        for (Seed.Movie m : movies.values()) {
            if (s.ratings.entries.containsKey(m.id)) continue;
            double sum = 0;
            for (Map.Entry<String, String> r : s.ratings.entries.entrySet()) {
                Seed.Movie rated = movies.get(r.getKey());
                int level = REACTIONS.indexOf(r.getValue());
                if (rated != null && level >= 0) sum += (level - 2) * similarity(rated, m);
            }
            if (s.ratings.entries.isEmpty()) sum = m.rating / 10.0;
            raw.put(m.id, sum);
            max = Math.max(max, sum);
            min = Math.min(min, sum);
        }
        Map<String, Double> scores = new LinkedHashMap<>();
        double span = max - min;
        for (Map.Entry<String, Double> e : raw.entrySet()) {
            double v = span == 0 ? 0.5 : (e.getValue() - min) / span;
            scores.put(e.getKey(), Math.round(v * 1000) / 1000.0);
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", "RECOMMENDATION");
        o.addProperty("userId", s.puid);
        o.add("watchlistMovies", new JsonObject());
        o.add("ratedMovies", new JsonObject());
        o.add("watchingMovies", new JsonObject());
        o.add("updateTimes", gson.toJsonTree(s.viewedRecommendations));
        o.add("recommendationScores", gson.toJsonTree(scores));
        o.addProperty("updateTime", System.currentTimeMillis());
        o.addProperty("source", "server");
        o.addProperty("version", 1);
        o.addProperty("timestamp", System.currentTimeMillis());
        return o;
    }

    public synchronized JsonObject recordViewed(UserState s, String movieId, long reactionState) {
        movie(movieId);
        s.viewedRecommendations.put(movieId, reactionState);
        JsonObject o = new JsonObject();
        o.addProperty("movieId", movieId);
        o.addProperty("reactionState", reactionState);
        return o;
    }

    // ----------------------------------------------------------------------------------------
    // Quiz performances

    private static String performanceKey(JsonObject p) {
        if (p.has("qid") && !p.get("qid").isJsonNull()) return p.get("qid").getAsString();
        if (p.has("id") && !p.get("id").isJsonNull()) return p.get("id").getAsString();
        throw new HttpError(400, "a performance needs qid or id");
    }

    private static long finish(JsonObject p) {
        return p.has("ft") && !p.get("ft").isJsonNull() ? p.get("ft").getAsLong() : 0L;
    }

    /** Stores one performance (a newer finish time replaces an older one) and answers it. */
    public synchronized JsonObject postPerformance(UserState s, JsonObject p) {
        String key = performanceKey(p);
        JsonObject known = s.performances.get(key);
        if (known == null || finish(p) >= finish(known)) s.performances.put(key, p.deepCopy());
        return s.performances.get(key);
    }

    /** Merges the device's performances into the stored ones and answers all of them. */
    public synchronized JsonArray syncPerformances(UserState s, JsonArray list) {
        for (JsonElement e : list) if (e.isJsonObject()) postPerformance(s, e.getAsJsonObject());
        JsonArray out = new JsonArray();
        for (JsonObject p : s.performances.values()) out.add(p.deepCopy());
        return out;
    }

    // ----------------------------------------------------------------------------------------

    /** A snapshot for checks: the user's stored quiz performances by question id. */
    public synchronized Map<String, JsonObject> performances(String puid) {
        UserState s = users.get(puid);
        return s == null ? Collections.<String, JsonObject>emptyMap() : new LinkedHashMap<>(s.performances);
    }

    /** A snapshot for checks: the user's list entries (type WATCHLIST, RATING or WATCHING). */
    public synchronized Map<String, String> entries(String puid, String type) {
        UserState s = users.get(puid);
        return s == null ? Collections.<String, String>emptyMap() : new LinkedHashMap<>(list(s, type).entries);
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        if (page < 0) throw new HttpError(400, "page must not be negative");
        int from = Math.min(all.size(), page * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static List<String> csv(String value) {
        List<String> out = new ArrayList<>();
        if (value == null) return out;
        for (String part : value.split(",")) {
            String t = part.trim();
            if (!t.isEmpty() && !"null".equals(t)) out.add(t);
        }
        return out;
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }
}
