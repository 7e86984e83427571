// The REST server replacement: stands in for the app's backend, which can't be had. A plain JDK
// HttpServer on this machine's loopback that answers every ApiService call (api/ApiService.kt)
// from the seed data file and what users post (see Backend), plus the files of the Storage
// stand-in (storage/v0/b/<bucket>/o/<path>) and the links of the Dynamic Links stand-in
// (links/?link=..., l/<code>), which it redirects to their deep link.
//
// Standalone (after mvn compile):
//   java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar \
//        stubserver.StubServer [port]            (default 8089, the port of res/values/stubs.xml server_base_url)
// In tests:    StubServer server = StubServer.startAt(baseUrl) or start(port); ... server.stop();
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Answers each request on loopback by parsing it into a Request, dispatching on its path segments
 * in route, and turning any HttpError or other runtime failure into a JSON object with one error
 * field.
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 8089;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Backend backend;
    private final Gson gson = new Gson();

    private StubServer(HttpServer http, Backend backend) {
        this.http = http;
        this.backend = backend;
        this.executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts a server with the shipped seed data on 127.0.0.1:port (0 picks a free port). */
    public static StubServer start(int port) throws IOException {
        return start(port, new Backend(Seed.load()));
    }

    /** Starts on the port of a base URL such as the app's server_base_url (http://127.0.0.1:8089/). */
    public static StubServer startAt(String baseUrl) throws IOException {
        return start(java.net.URI.create(baseUrl).getPort());
    }

    public static StubServer start(int port, Backend backend) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer server = new StubServer(http, backend);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Backend backend() {
        return backend;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        // Runs until the process is stopped.
        StubServer server = start(port);
        System.out.println("stub server listening on " + server.baseUrl());
    }

    // ----------------------------------------------------------------------------------------

    private static final class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final String token;
        final String body;

        Request(String method, String path, Map<String, String> query, String token, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.token = token;
            this.body = body;
        }

        String q(String name) {
            return query.get(name);
        }

        int intQ(String name, int fallback) {
            String v = query.get(name);
            try {
                return v == null ? fallback : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Backend.HttpError(400, "bad number " + name + "=" + v);
            }
        }

        long longQ(String name) {
            String v = query.get(name);
            try {
                return v == null ? System.currentTimeMillis() : Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw new Backend.HttpError(400, "bad number " + name + "=" + v);
            }
        }
    }

    private static final class Answer {
        final int status;
        final byte[] body;
        final String type;
        final String location;

        Answer(int status, byte[] body, String type, String location) {
            this.status = status;
            this.body = body;
            this.type = type;
            this.location = location;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            String rawPath = exchange.getRequestURI().getRawPath();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Request request = new Request(exchange.getRequestMethod().toUpperCase(Locale.ROOT),
                    rawPath.replaceAll("^/+", "").replaceAll("/+$", ""),
                    query(exchange.getRequestURI().getRawQuery()),
                    exchange.getRequestHeaders().getFirst("X-Auth-Token"), body);
            answer = route(request);
        } catch (Backend.HttpError e) {
            answer = json(e.status, error(e.getMessage()));
        } catch (RuntimeException e) {
            answer = json(500, error(e.toString()));
        }
        if (answer.location != null) exchange.getResponseHeaders().set("Location", answer.location);
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        exchange.sendResponseHeaders(answer.status, head || answer.body.length == 0 ? -1 : answer.body.length);
        if (!head && answer.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        }
        exchange.close();
    }

    private Answer route(Request r) {
        String[] p = r.path.isEmpty() ? new String[0] : r.path.split("/");
        for (int i = 0; i < p.length; i++) p[i] = decode(p[i]);
        String m = r.method.equals("HEAD") ? "GET" : r.method;
        int n = p.length;
        if (n == 0) throw new Backend.HttpError(404, "nothing here");
        switch (p[0]) {
            case "config":
                return ok(backend.config());
            case "ipconfig":
                return ok(backend.ipConfig());
            case "emotions":
                if (n == 1) return ok(backend.emotionList());
                if (n == 3 && p[2].equals("top")) return ok(backend.emotionTop(p[1]));
                break;
            case "movies":
                if (n == 2 && p[1].equals("info")) return ok(backend.movieInfos(r.q("ids")));
                if (n == 2 && p[1].equals("providers")) return ok(backend.providersFor(r.q("ids")));
                if (n == 2 && p[1].equals("emotions")) return ok(backend.moviesEmotions(r.q("ids")));
                if (n == 2) return ok(backend.movieDetail(p[1]));
                if (n == 3 && p[2].equals("emotions")) return ok(backend.movieEmotions(p[1]));
                if (n == 3 && p[2].equals("reactions")) return ok(backend.reactions(p[1], r.intQ("page", 0)));
                if (n == 3 && p[2].equals("videos")) return ok(backend.videos(p[1]));
                break;
            case "collections":
                if (n == 2) return ok(backend.collection(p[1]));
                break;
            case "lists":
                if (n == 2 && p[1].equals("popular")) return ok(backend.popular());
                if (n == 2 && p[1].equals("latest")) return ok(backend.latest());
                if (n == 2 && p[1].equals("latest-popular")) return ok(backend.latestPopular());
                if (n == 2 && p[1].equals("home")) return ok(backend.homeLists());
                break;
            case "titles":
                if (n == 2 && p[1].equals("autocomplete")) return ok(backend.autocompleteTitles());
                break;
            case "similar":
                return ok(backend.similar(r.q("ids"), r.q("platforms")));
            case "trailers":
                if (n == 2 && p[1].equals("latest")) return ok(backend.latestTrailers(r.intQ("page", 0)));
                break;
            case "search":
                if (n == 1) return ok(backend.search(r.q("q")));
                if (n == 2 && p[1].equals("autocomplete")) return ok(backend.autocomplete(r.q("q")));
                break;
            case "quiz":
                if (n >= 3 && p[1].equals("leaderboard")) {
                    return ok(backend.leaderboard(p[2], optionalUser(r), n == 4 && p[3].equals("top100")));
                }
                if (n == 3 && p[1].equals("performances") && p[2].equals("sync") && m.equals("POST")) {
                    return ok(backend.syncPerformances(user(r), JsonParser.parseString(r.body).getAsJsonArray()));
                }
                if (n == 2 && p[1].equals("performances") && m.equals("POST")) {
                    return ok(backend.postPerformance(user(r), JsonParser.parseString(r.body).getAsJsonObject()));
                }
                break;
            case "peers":
                if (n == 2) return ok(backend.peerProfile(p[1]));
                if (n == 3) {
                    switch (p[2]) {
                        case "watchlist":
                            return ok(backend.peerWatchlist(p[1]));
                        case "ratings":
                            return ok(backend.peerRatelist(p[1]));
                        case "watching":
                            return ok(backend.peerWatching(p[1]));
                        case "following":
                            return ok(backend.following(p[1]));
                        case "followers":
                            return ok(backend.followers(p[1]));
                        case "connection":
                            return ok(backend.connection(user(r), p[1]));
                        case "views":
                            if (m.equals("POST")) return ok(backend.addView(optionalUser(r), p[1]));
                            break;
                        case "follow":
                            if (m.equals("PUT")) return ok(backend.follow(user(r), p[1], true));
                            if (m.equals("DELETE")) return ok(backend.follow(user(r), p[1], false));
                            break;
                        default:
                            break;
                    }
                }
                break;
            case "user":
                return routeUser(r, p, m);
            case "storage":
                return storage(p);
            case "links":
                return redirect(r.q("link"));
            case "l":
                if (n == 2) {
                    String query = new String(Base64.getUrlDecoder().decode(p[1]), StandardCharsets.UTF_8);
                    return redirect(query(query).get("link"));
                }
                break;
            default:
                break;
        }
        throw new Backend.HttpError(404, "no route " + r.method + " /" + r.path);
    }

    private Answer routeUser(Request r, String[] p, String m) {
        int n = p.length;
        Backend.UserState me = user(r);
        if (n == 2 && p[1].equals("info") && m.equals("POST")) {
            return ok(backend.updateUserInfo(me, JsonParser.parseString(r.body).getAsJsonObject()));
        }
        if (n == 2 && p[1].equals("recommendations")) return ok(backend.recommendations(me));
        if (n == 4 && p[1].equals("recommendations") && p[3].equals("viewed") && m.equals("POST")) {
            return ok(backend.recordViewed(me, p[2], r.longQ("reactionState")));
        }
        if (n >= 2) {
            String type;
            switch (p[1]) {
                case "watchlist":
                    type = "WATCHLIST";
                    break;
                case "ratings":
                    type = "RATING";
                    break;
                case "watching":
                    type = "WATCHING";
                    break;
                default:
                    throw new Backend.HttpError(404, "no route " + r.method + " /" + r.path);
            }
            if (n == 3 && p[2].equals("sync") && m.equals("POST")) {
                JsonElement body = r.body.isEmpty() ? new JsonObject() : JsonParser.parseString(r.body);
                return ok(backend.sync(me, type, body.isJsonObject() ? body.getAsJsonObject() : new JsonObject()));
            }
            if (n == 3 && m.equals("PUT")) {
                String value = type.equals("RATING") ? r.q("rating") : "";
                if (value == null) throw new Backend.HttpError(400, "rating is missing");
                long time = type.equals("RATING") ? r.longQ("ratingTimestamp") : r.longQ("updateTime");
                return ok(backend.setEntry(me, type, p[2], value, time));
            }
            if (n == 3 && m.equals("DELETE")) return ok(backend.setEntry(me, type, p[2], null, r.longQ("updateTime")));
        }
        throw new Backend.HttpError(404, "no route " + r.method + " /" + r.path);
    }

    private Backend.UserState optionalUser(Request r) {
        if (r.token == null) return null;
        JsonObject claims = IdTokens.verify(r.token, System.currentTimeMillis() / 1000L);
        return claims == null ? null : backend.user(claims, r.q("country"));
    }

    private Backend.UserState user(Request r) {
        if (r.token == null) throw new Backend.HttpError(401, "sign-in required (X-Auth-Token)");
        JsonObject claims = IdTokens.verify(r.token, System.currentTimeMillis() / 1000L);
        if (claims == null) throw new Backend.HttpError(401, "invalid or expired id token");
        return backend.user(claims, r.q("country"));
    }

    /** An object of the storage bucket: a file shipped in stubserver/storage/, else a plain placeholder picture. */
    private Answer storage(String[] p) {
        // The bucket segment p[3] is never compared, so every bucket name serves the same objects.
        // The query string is ignored here too. Firebase Storage's REST endpoint returns the
        // object's JSON metadata unless alt=media is given, but this stub always returns the
        // object's bytes.
        if (p.length < 6 || !p[1].equals("v0") || !p[2].equals("b") || !p[4].equals("o")) {
            throw new Backend.HttpError(404, "not a storage object");
        }
        String object = p[5];
        if (object.contains("..")) throw new Backend.HttpError(400, "bad object name");
        InputStream in = StubServer.class.getResourceAsStream("storage/" + object);
        if (in != null) {
            try (InputStream stream = in) {
                return new Answer(200, readAll(stream), contentType(object), null);
            } catch (IOException e) {
                throw new Backend.HttpError(500, e.toString());
            }
        }
        // Firebase Storage answers 404 for an object that does not exist. Here, a missing name
        // ending in an image extension instead gets a generated 64x96 PNG, coloured from the
        // name's hash and sent as image/png even for .jpg or .webp names.
        String lower = object.toLowerCase(Locale.ROOT);
        if (!(lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".webp"))) {
            throw new Backend.HttpError(404, "no object " + object);
        }
        return new Answer(200, placeholder(object), "image/png", null);
    }

    private static byte[] placeholder(String name) {
        BufferedImage image = new BufferedImage(64, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.35f, 0.55f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new Backend.HttpError(500, e.toString());
        }
        return out.toByteArray();
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".webp")) return "image/webp";
        if (lower.endsWith(".json")) return "application/json";
        return "application/octet-stream";
    }

    private static Answer redirect(String link) {
        if (link == null) throw new Backend.HttpError(404, "no link");
        return new Answer(302, new byte[0], "text/plain", link);
    }

    private Answer ok(JsonElement body) {
        return json(200, body);
    }

    private Answer json(int status, JsonElement body) {
        return new Answer(status, gson.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8", null);
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.put(key, value);
        }
        return out;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
        return out.toByteArray();
    }

}
