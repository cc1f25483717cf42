// Stand-in for the app's backend, which cannot be had: a small HTTP/JSON server (the JDK's
// com.sun.net.httpserver) on a loopback port. It answers every call of the app's network tasks from
// the made-up titles of catalog.json, keeps favourites, history, reports and push tokens per user in
// memory, and serves the generated images, media (WAV), subtitles and web-player pages its answers
// point to. Start it alone from the project root (port 8080 when none is given):
//   java -cp ~/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar stubs/server/BackendServer.java 8080
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class BackendServer {
    static final int PAGE_SIZE = 8;
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final JsonObject config;
    private final List<JsonObject> movies = new ArrayList<>();
    private final List<JsonObject> series = new ArrayList<>();
    /** user -> (kind "movie"/"anime" + ":favorite"/":history") -> id -> entry, newest last */
    private final Map<String, Map<String, LinkedHashMap<String, JsonObject>>> users = new ConcurrentHashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private volatile int mediaDelayMillis;

    /**
     * A server on 127.0.0.1:port (0 picks a free port), not started yet.
     */
    public BackendServer(int port) throws IOException {
        JsonObject catalog = JsonParser.parseReader(openCatalog()).getAsJsonObject();
        config = catalog.getAsJsonObject("config");
        catalog.getAsJsonArray("movies").forEach(e -> movies.add(e.getAsJsonObject()));
        catalog.getAsJsonArray("series").forEach(e -> series.add(e.getAsJsonObject()));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "BackendServer");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
    }

    /** Media answers pause this long after each 4 KB (0, the default, sends them at once): slow downloads for tests. */
    public void setMediaDelayMillis(int millis) {
        mediaDelayMillis = millis;
    }

    private static Reader openCatalog() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("catalog.json");
        if (in != null) {
            return new java.io.InputStreamReader(in, StandardCharsets.UTF_8);
        }
        return Files.newBufferedReader(Paths.get(System.getProperty("user.dir"), "stubs", "server", "catalog.json"));
    }

    public void start() {
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The config the server answers with; a test may change it (e.g. app.googleReview) before the app asks. */
    public JsonObject getConfig() {
        return config;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("BackendServer on http://127.0.0.1:" + server.getPort() + "/");
    }

    // ---------------------------------------------------------------------------------- dispatch

    private static class Call {
        String path, base, user;
        JsonObject body;
        Map<String, String> query = new HashMap<>();
        HttpExchange exchange;

        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        int page() {
            return query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        }
    }

    private static class Reply extends RuntimeException {
        final int code;

        Reply(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Call c = new Call();
            c.exchange = exchange;
            c.path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            c.base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    c.query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            }
            if (serveFile(c)) {
                return;
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                c.body = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Reply(400, "The body is not a JSON object");
            }
            c.user = c.body.has("userId") ? c.str("userId") : "anonymous";
            JsonObject reply = new JsonObject();
            reply.addProperty("status", true);
            reply.add("result", answer(c));
            send(exchange, 200, "application/json", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Reply r) {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", false);
            reply.addProperty("message", r.getMessage());
            send(exchange, r.code, "application/json", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(Call c) {
        switch (c.path) {
            case "config": return config(c);
            case "token":
                if (c.str("token").isEmpty()) throw new Reply(400, "No token");
                tokens.put(c.user, c.str("token"));
                return bool(true);
            case "movie/home": return movieHome(c);
            case "movie/related": return movieRelated(c);
            case "movie/search": return movieSearch(c, filterOf(c.body.get("filter")), true);
            case "movie/search/page": return movieSearch(c, filterOf(JsonParser.parseString(c.query.get("q"))), false);
            case "movie/play": return moviePlay(c, find(movies, c.str("id")));
            case "movie/download": return download(c, find(movies, c.str("id")), c.str("resolution"));
            case "movie/report":
                JsonObject report = c.body.getAsJsonObject("report");
                String reported = report == null ? "" : report.get("id").getAsString();
                if (series.stream().noneMatch(o -> o.get("id").getAsString().equals(reported))) find(movies, reported);
                synchronized (reports) {
                    reports.add(report);
                }
                return bool(true);
            case "movie/favorite/add": case "anime/favorite/add": case "movie/favorite/remove": case "movie/history/add": case "anime/history/add":
                return addOrRemove(c);
            case "movie/favorite": case "movie/favorite/page": case "movie/history": case "movie/history/page":
            case "anime/favorite": case "anime/favorite/page": case "anime/history": case "anime/history/page":
                return userList(c);
            case "anime/home": return animeHome(c);
            case "anime/detail": return animeDetail(c, find(series, c.str("id")));
            case "anime/play": return animePlay(c);
            case "anime/search": return animeSearch(c, filterOf(c.body.get("filter")), true);
            case "anime/search/page": return animeSearch(c, filterOf(JsonParser.parseString(c.query.get("q"))), false);
            default: throw new Reply(404, "Unknown endpoint " + c.path);
        }
    }

    // ----------------------------------------------------------------------------------- config

    private JsonElement config(Call c) {
        JsonObject result = config.deepCopy();
        TreeSet<String> genres = new TreeSet<>(), countries = new TreeSet<>();
        TreeSet<String> years = new TreeSet<>(Comparator.reverseOrder());
        for (JsonObject m : movies) {
            for (String g : m.get("genres").getAsString().split(",")) genres.add(g);
            countries.add(m.get("country").getAsString());
            years.add(m.get("year").getAsString());
        }
        result.add("genres", GSON.toJsonTree(genres));
        JsonObject filter = new JsonObject();
        filter.add("genres", facet("Genres", genres));
        filter.add("years", facet("Years", years));
        filter.add("countries", facet("Countries", countries));
        result.add("searchFilter", filter);
        JsonArray mostWanted = new JsonArray();
        for (String g : new ArrayList<>(genres).subList(0, 2)) {
            JsonObject condition = new JsonObject();
            condition.addProperty("fieldName", "genres");
            condition.addProperty("value", g);
            condition.addProperty("orCondition", true);
            mostWanted.add(condition);
        }
        result.add("mostWanted", mostWanted);
        result.getAsJsonObject("app").addProperty("shareUrl", c.base + "share/app");
        JsonObject banner = result.getAsJsonObject("targetMessage").getAsJsonArray("banners").get(0).getAsJsonObject();
        banner.addProperty("image", c.base + "image/banner/" + banner.get("id").getAsString() + ".png");
        for (JsonElement e : result.getAsJsonObject("promote").getAsJsonArray("banners")) {
            e.getAsJsonObject().addProperty("image", c.base + "image/promote/" + e.getAsJsonObject().get("title").getAsString().hashCode() + ".png");
        }
        for (JsonElement e : result.getAsJsonArray("newApps")) {
            e.getAsJsonObject().addProperty("icon", c.base + "image/icon/" + e.getAsJsonObject().get("packageName").getAsString() + ".png");
        }
        return result;
    }

    private static JsonObject facet(String label, Iterable<String> data) {
        JsonObject o = new JsonObject();
        o.addProperty("label", label);
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    // ----------------------------------------------------------------------------------- movies

    private JsonObject movie(Call c, JsonObject m) {
        JsonObject o = m.deepCopy();
        String id = m.get("id").getAsString();
        JsonArray trailers = (JsonArray) o.remove("trailers");
        o.addProperty("posterImages", c.base + "image/poster/" + id + ".png");
        o.addProperty("featuredImages", c.base + "image/backdrop/" + id + ".png");
        o.addProperty("linkShare", c.base + "share/" + id + ".png");
        o.addProperty("favorite", lists(c.user, "movie:favorite").containsKey(id));
        JsonObject history = lists(c.user, "movie:history").get(id);
        if (history != null) {
            o.addProperty("recent", history.get("time").getAsLong());
            o.addProperty("lastPositionV5", history.get("lastPosition").getAsLong());
        }
        JsonObject media = new JsonObject(), images = new JsonObject(), videos = new JsonObject();
        images.add("posters", images(o.get("posterImages").getAsString()));
        images.add("backdrops", images(o.get("featuredImages").getAsString()));
        JsonArray results = new JsonArray();
        for (int i = 0; i < trailers.size(); i++) {
            JsonObject v = new JsonObject();
            v.addProperty("id", id + "-t" + i);
            v.addProperty("key", trailers.get(i).getAsString());
            v.addProperty("name", m.get("title").getAsString() + " - Trailer " + (i + 1));
            v.addProperty("site", "YouTube");
            v.addProperty("type", "Trailer");
            results.add(v);
        }
        videos.add("results", results);
        media.add("images", images);
        media.add("videos", videos);
        media.addProperty("imdb_id", m.get("imdb").getAsString());
        o.add("media", media);
        return o;
    }

    /** Two images of a kind (the second a variant), so the preview has pages to swipe. */
    private static JsonArray images(String url) {
        JsonArray a = new JsonArray();
        for (String u : new String[]{url, url.replace(".png", "-2.png")}) {
            JsonObject image = new JsonObject();
            image.addProperty("file_path", u);
            a.add(image);
        }
        return a;
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject o : list) {
            if (o.get("id").getAsString().equals(id)) return o;
        }
        throw new Reply(404, "No title with id " + id);
    }

    private JsonObject movieFilter(String orderBy, String key, String value) {
        JsonObject f = new JsonObject();
        f.addProperty("orderBy", orderBy);
        for (Map.Entry<String, JsonElement> e : config.getAsJsonObject("sorts").entrySet()) {
            if (e.getValue().getAsString().equals(orderBy)) f.addProperty("orderByKey", e.getKey());
        }
        if (key != null) {
            JsonArray values = new JsonArray();
            values.add(value);
            f.add(key, values);
        }
        return f;
    }

    /** A home or related block: the first page of the filter's search, "more" opens the search. */
    private JsonObject movieBlock(Call c, String label, String key, JsonObject filter, String exceptId) {
        List<JsonObject> found = searchMovies(filter);
        found.removeIf(m -> m.get("id").getAsString().equals(exceptId));
        return group(c, label, key, found.subList(0, Math.min(10, found.size())), filter, null, this::movie);
    }

    private JsonElement movieHome(Call c) {
        JsonArray blocks = new JsonArray();
        String genre = movies.get(0).get("genres").getAsString().split(",")[0];
        switch (c.str("block")) {
            case "block_1":
                blocks.add(movieBlock(c, "Trending", "trending", movieFilter("views", null, null), null));
                blocks.add(movieBlock(c, "New releases", "new", movieFilter("year", null, null), null));
                break;
            case "block_2":
                blocks.add(userGroup(c, "movie:favorite", "My favourites", "favorite", 1, null));
                blocks.add(userGroup(c, "movie:history", "Recently watched", "recent", 1, null));
                break;
            case "block_3":
                blocks.add(movieBlock(c, genre, "genre", movieFilter("rating", "genres", genre), null));
                break;
            case "block_4":
                blocks.add(movieBlock(c, "Top rated", "top", movieFilter("rating", null, null), null));
                break;
            case "block_5":
                String country = movies.get(0).get("country").getAsString();
                blocks.add(movieBlock(c, "From " + country, "country", movieFilter("views", "countries", country), null));
                break;
            default:
                throw new Reply(404, "No block " + c.str("block"));
        }
        return blocks;
    }

    private JsonElement movieRelated(Call c) {
        JsonObject m = find(movies, c.str("id"));
        String id = m.get("id").getAsString();
        JsonArray blocks = new JsonArray();
        for (String g : m.get("genres").getAsString().split(",")) {
            blocks.add(movieBlock(c, "More " + g, "genre", movieFilter("rating", "genres", g), id));
        }
        blocks.add(movieBlock(c, "From " + m.get("country").getAsString(), "country",
                movieFilter("views", "countries", m.get("country").getAsString()), id));
        return blocks;
    }

    private List<JsonObject> searchMovies(JsonObject f) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : movies) {
            if (matches(f, "ids", m.get("id").getAsString())
                    && contains(f, "title", m.get("title").getAsString())
                    && matches(f, "genres", m.get("genres").getAsString().split(","))
                    && matches(f, "years", m.get("year").getAsString())
                    && matches(f, "countries", m.get("country").getAsString())) {
                found.add(m);
            }
        }
        sort(found, f);
        return found;
    }

    private JsonElement movieSearch(Call c, JsonObject filter, boolean first) {
        List<JsonObject> found = searchMovies(filter);
        return searchResult(c, "movie/search/page", filter, found, first, this::movie);
    }

    /**
     * A movie's players as its catalogue entry's "players" names them: "resolutions" (native streams),
     * "subtitles" (language: label) and "webPlayers" (label and url, against this server); a part it
     * leaves out is generated: 360p and 720p, English and Spanish, one web player.
     */
    private JsonElement moviePlay(Call c, JsonObject m) {
        String id = m.get("id").getAsString();
        JsonObject given = m.has("players") ? m.getAsJsonObject("players") : new JsonObject();
        JsonObject result = new JsonObject();
        JsonArray players = new JsonArray(), downloads = new JsonArray(), subtitles = new JsonArray(), web = new JsonArray();
        for (String res : resolutions(m)) {
            players.add(player(c, id, res, "Normal", null));
            JsonObject d = player(c, id, res, "DropEncrypt", movie(c, m));
            d.addProperty("a", "");
            downloads.add(d);
        }
        JsonObject languages = given.has("subtitles") ? given.getAsJsonObject("subtitles")
                : GSON.fromJson("{\"en\":\"English\",\"es\":\"Spanish\"}", JsonObject.class);
        for (Map.Entry<String, JsonElement> l : languages.entrySet()) subtitles.add(subtitle(c, id, l.getKey(), l.getValue().getAsString()));
        JsonArray webPlayers = given.has("webPlayers") ? given.getAsJsonArray("webPlayers")
                : GSON.fromJson("[{\"label\":\"Web player\",\"url\":\"player/" + id + ".html?ref=app\"}]", JsonArray.class);
        for (JsonElement w : webPlayers) {
            JsonObject webPlayer = w.getAsJsonObject().deepCopy();
            webPlayer.addProperty("url", URI.create(c.base).resolve(webPlayer.get("url").getAsString()).toString());
            web.add(webPlayer);
        }
        result.add("players", players);
        result.add("downloads", downloads);
        result.add("subtitles", subtitles);
        result.add("webPlayers", web);
        return result;
    }

    private static List<String> resolutions(JsonObject m) {
        JsonObject given = m.getAsJsonObject("players");
        if (given == null || !given.has("resolutions")) return List.of("360", "720");
        List<String> list = new ArrayList<>();
        for (JsonElement res : given.getAsJsonArray("resolutions")) list.add(res.getAsString());
        return list;
    }

    private JsonObject player(Call c, String id, String res, String type, JsonObject movix) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("type", type);
        p.addProperty("resolution", res);
        p.addProperty("labelResolution", res + "p");
        p.addProperty("labelSize", wav(res).length / 1024 + " KB");
        p.addProperty("downloadable", movix != null);
        p.addProperty("mediaFormat", "wav");
        p.addProperty("url", c.base + ("DropEncrypt".equals(type) ? "media/drop/" : "media/") + id + "-" + res + ".wav");
        if (movix != null) p.add("movix", movix);
        return p;
    }

    private JsonObject subtitle(Call c, String id, String lang, String label) {
        JsonObject s = new JsonObject();
        s.addProperty("label", label);
        s.addProperty("file", c.base + "subtitle/" + id + "-" + lang + ".srt");
        return s;
    }

    /** The download address of one resolution: a protected file, read with the given access value. */
    private JsonElement download(Call c, JsonObject m, String res) {
        if (!resolutions(m).contains(res)) throw new Reply(404, "No resolution " + res);
        JsonObject p = player(c, m.get("id").getAsString(), res, "DropEncrypt", movie(c, m));
        p.addProperty("a", token(m.get("id").getAsString() + "-" + res));
        p.addProperty("repo", "catalog");
        return p;
    }

    static String token(String file) {
        return Integer.toHexString(("catalog/" + file).hashCode());
    }

    // ------------------------------------------------------------------------ favourites, history

    private LinkedHashMap<String, JsonObject> lists(String user, String list) {
        return users.computeIfAbsent(user, u -> new ConcurrentHashMap<>()).computeIfAbsent(list, l -> new LinkedHashMap<>());
    }

    private JsonElement addOrRemove(Call c) {
        String[] parts = c.path.split("/");
        String kind = parts[0], list = kind + ":" + parts[1], id = c.str("id");
        find(kind.equals("movie") ? movies : series, id);
        LinkedHashMap<String, JsonObject> entries = lists(c.user, list);
        synchronized (entries) {
            JsonObject entry = entries.remove(id);
            boolean add = !parts[2].equals("remove") && !(list.equals("anime:favorite") && !c.body.get("favorite").getAsBoolean());
            if (add) {
                entry = entry == null ? new JsonObject() : entry;
                entry.addProperty("time", System.currentTimeMillis());
                if (c.body.has("lastPosition")) entry.addProperty("lastPosition", c.body.get("lastPosition").getAsLong());
                if (c.body.has("episodeId") && !c.str("episodeId").isEmpty()) {
                    if (!entry.has("metadata")) entry.add("metadata", new JsonObject());
                    entry.getAsJsonObject("metadata").addProperty(c.str("episodeId"),
                            c.body.get("lastPosition").getAsLong() + "/" + c.body.get("duration").getAsLong());
                }
                entries.put(id, entry);
            }
        }
        return bool(true);
    }

    private JsonElement userList(Call c) {
        String[] parts = c.path.split("/");
        String list = parts[0] + ":" + parts[1];
        String label = parts[1].equals("favorite") ? "My favourites" : "Recently watched";
        return userGroup(c, list, label, parts[1].equals("favorite") ? "favorite" : "recent", c.page(), parts[0] + "/" + parts[1] + "/page");
    }

    /** One page of the user's list, newest first. */
    private JsonObject userGroup(Call c, String list, String label, String key, int page, String nextPath) {
        LinkedHashMap<String, JsonObject> entries = lists(c.user, list);
        List<JsonObject> items = new ArrayList<>();
        boolean movie = list.startsWith("movie");
        synchronized (entries) {
            for (String id : entries.keySet()) items.add(0, find(movie ? movies : series, id));
        }
        return page(c, label, key, items, page, nextPath, null, movie ? this::movie : this::seriesItem);
    }

    // ------------------------------------------------------------------------------------ anime

    private JsonObject seriesItem(Call c, JsonObject s) {
        JsonObject o = s.deepCopy();
        String id = s.get("id").getAsString();
        o.remove("episodes");
        o.addProperty("image", c.base + "image/poster/" + id + ".png");
        o.addProperty("linkShare", c.base + "share/" + id + ".png");
        o.addProperty("favorite", lists(c.user, "anime:favorite").containsKey(id));
        return o;
    }

    private static List<String> episodes(JsonObject s) {
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= s.get("episodes").getAsInt(); i++) ids.add(s.get("id").getAsString() + String.format("e%02d", i));
        return ids;
    }

    private JsonElement animeDetail(Call c, JsonObject s) {
        JsonObject detail = seriesItem(c, s);
        List<String> ids = episodes(s);
        JsonObject videos = episodeGroup("Episodes", ids);
        JsonObject section = new JsonObject();
        JsonArray groups = new JsonArray();
        for (int i = 0; i < ids.size(); i += 6) {
            int end = Math.min(ids.size(), i + 6);
            groups.add(episodeGroup((i + 1) + " - " + end, ids.subList(i, end)));
        }
        section.addProperty("label", "Episodes");
        section.add("groups", groups);
        detail.add("videos", videos);
        detail.add("videoGroup", section);
        JsonObject history = new JsonObject();
        JsonObject entry = lists(c.user, "anime:history").get(s.get("id").getAsString());
        history.add("metadata", entry != null && entry.has("metadata") ? entry.get("metadata") : new JsonObject());
        detail.add("history", history);
        JsonObject result = new JsonObject();
        result.add("detail", detail);
        JsonArray blocks = new JsonArray();
        String genre = s.getAsJsonArray("genres").get(0).getAsString();
        JsonObject filter = animeFilter("views", "genres", genre);
        List<JsonObject> related = searchSeries(filter);
        related.removeIf(o -> o.get("id").equals(s.get("id")));
        blocks.add(group(c, "More " + genre, "genre", related, filter, null, this::seriesItem));
        result.add("listBlock", blocks);
        return result;
    }

    private static JsonObject episodeGroup(String label, List<String> ids) {
        JsonObject g = new JsonObject();
        JsonArray episodes = new JsonArray();
        for (String id : ids) {
            JsonObject e = new JsonObject();
            e.addProperty("id", id);
            e.addProperty("label", String.valueOf(Integer.parseInt(id.substring(id.indexOf('e') + 1))));
            episodes.add(e);
        }
        g.addProperty("label", label);
        g.add("episodes", episodes);
        return g;
    }

    /** Players of an episode; the newest episode of an ongoing series is not out yet (a message). */
    private JsonElement animePlay(Call c) {
        String episodeId = c.str("id");
        JsonObject s = find(series, episodeId.contains("e") ? episodeId.substring(0, episodeId.indexOf('e')) : "");
        List<String> ids = episodes(s);
        if (!ids.contains(episodeId)) throw new Reply(404, "No episode " + episodeId);
        JsonObject result = new JsonObject();
        JsonArray players = new JsonArray(), subtitles = new JsonArray();
        if (s.get("status").getAsString().equals("Ongoing") && episodeId.equals(ids.get(ids.size() - 1))) {
            result.addProperty("msgTitle", "Coming soon");
            result.addProperty("msgContent", "This episode is not out yet.");
        } else {
            players.add(player(c, episodeId, "360", "Normal", null));
            players.add(player(c, episodeId, "720", "Normal", null));
            subtitles.add(subtitle(c, episodeId, "en", "English"));
        }
        result.add("players", players);
        result.add("subtitles", subtitles);
        return result;
    }

    private JsonObject animeFilter(String orderBy, String key, String value) {
        JsonObject f = new JsonObject();
        f.addProperty("orderBy", orderBy);
        for (Map.Entry<String, JsonElement> e : animeSorts().entrySet()) {
            if (e.getValue().getAsString().equals(orderBy)) f.addProperty("orderByKey", e.getKey());
        }
        if (key != null) {
            JsonArray values = new JsonArray();
            values.add(value);
            f.add(key, values);
        }
        return f;
    }

    private static JsonObject animeSorts() {
        JsonObject sorts = new JsonObject();
        sorts.addProperty("Most viewed", "views");
        sorts.addProperty("Top score", "scores");
        sorts.addProperty("Newest", "year");
        sorts.addProperty("Title", "title");
        return sorts;
    }

    private JsonElement animeHome(Call c) {
        JsonObject home = new JsonObject();
        String[][] blocks = {{"block_1", "Trending", "views"}, {"block_2", "New episodes", "year"}, {"block_4", "Top score", "scores"}};
        for (String[] b : blocks) {
            JsonObject filter = animeFilter(b[2], null, null);
            JsonArray block = new JsonArray();
            block.add(group(c, b[1], b[0], searchSeries(filter), filter, null, this::seriesItem));
            home.add(b[0], block);
        }
        JsonArray block3 = new JsonArray();
        block3.add(userGroup(c, "anime:favorite", "My favourites", "favorite", 1, null));
        block3.add(userGroup(c, "anime:history", "Recently watched", "recent", 1, null));
        home.add("block_3", block3);
        String[][] facets = {{"genres", "genres", "Genres"}, {"seasons", "season", "Seasons"}, {"types", "type", "Types"},
                {"countries", "country", "Countries"}, {"languages", "language", "Languages"}, {"status", "status", "Status"}};
        for (String[] f : facets) {
            TreeSet<String> values = new TreeSet<>();
            for (JsonObject s : series) {
                JsonElement v = s.get(f[1]);
                if (v.isJsonArray()) v.getAsJsonArray().forEach(e -> values.add(e.getAsString()));
                else values.add(v.getAsString());
            }
            home.add(f[0], facet(f[2], values));
        }
        home.add("sorts", animeSorts());
        return home;
    }

    private List<JsonObject> searchSeries(JsonObject f) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : series) {
            List<String> genres = new ArrayList<>(), keywords = new ArrayList<>();
            s.getAsJsonArray("genres").forEach(e -> genres.add(e.getAsString()));
            s.getAsJsonArray("keywords").forEach(e -> keywords.add(e.getAsString()));
            if (contains(f, "title", s.get("title").getAsString())
                    && (!f.has("keyword") || f.get("keyword").isJsonNull() || keywords.contains(f.get("keyword").getAsString()))
                    && matches(f, "genres", genres.toArray(new String[0]))
                    && matches(f, "types", s.get("type").getAsString())
                    && matches(f, "countries", s.get("country").getAsString())
                    && matches(f, "languages", s.get("language").getAsString())
                    && matches(f, "seasons", s.get("season").getAsString())
                    && matches(f, "status", s.get("status").getAsString())
                    && matches(f, "years", s.get("year").getAsString())
                    && matches(f, "studios", s.get("studios").getAsString())) {
                found.add(s);
            }
        }
        sort(found, f);
        return found;
    }

    private JsonElement animeSearch(Call c, JsonObject filter, boolean first) {
        return searchResult(c, "anime/search/page", filter, searchSeries(filter), first, this::seriesItem);
    }

    // ---------------------------------------------------------------------------- lists, paging

    private interface Item {
        JsonObject of(Call c, JsonObject title);
    }

    private static JsonObject filterOf(JsonElement e) {
        return e == null || e.isJsonNull() ? new JsonObject() : e.getAsJsonObject();
    }

    /** True when the filter has no value for key, or one of its values equals one of the title's. */
    private static boolean matches(JsonObject f, String key, String... values) {
        JsonElement wanted = f.get(key);
        if (wanted == null || !wanted.isJsonArray() || wanted.getAsJsonArray().isEmpty()) return true;
        for (JsonElement w : wanted.getAsJsonArray()) {
            for (String v : values) {
                if (v.trim().equalsIgnoreCase(w.getAsString())) return true;
            }
        }
        return false;
    }

    private static boolean contains(JsonObject f, String key, String value) {
        JsonElement wanted = f.get(key);
        return wanted == null || wanted.isJsonNull() || value.toLowerCase().contains(wanted.getAsString().trim().toLowerCase());
    }

    /** Title ascending; any other sort key (views, rating, scores, year, dateModified) descending. */
    private static void sort(List<JsonObject> list, JsonObject f) {
        String key = f.has("orderBy") && !f.get("orderBy").isJsonNull() ? f.get("orderBy").getAsString() : "title";
        Comparator<JsonObject> byTitle = Comparator.comparing(o -> o.get("title").getAsString());
        if (key.equals("title")) {
            list.sort(byTitle);
        } else {
            Comparator<JsonObject> byKey = key.equals("dateModified") ? Comparator.comparing(o -> o.get(key).getAsString())
                    : Comparator.comparingDouble(o -> o.has(key) ? o.get(key).getAsDouble() : 0);
            list.sort(byKey.reversed().thenComparing(byTitle));
        }
    }

    private JsonObject searchResult(Call c, String nextPath, JsonObject filter, List<JsonObject> found, boolean first, Item item) {
        String path = nextPath + "?q=" + URLEncoder.encode(GSON.toJson(filter), StandardCharsets.UTF_8);
        JsonObject group = page(c, "Search", "search", found, first ? 1 : c.page(), path, filter, item);
        if (!first) return group;
        JsonObject result = new JsonObject();
        result.addProperty("total", found.size());
        result.add("item", group);
        return result;
    }

    private JsonObject page(Call c, String label, String key, List<JsonObject> all, int page, String nextPath, JsonObject filter, Item item) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE), to = Math.min(all.size(), from + PAGE_SIZE);
        String next = nextPath != null && to < all.size() ? nextPath + (nextPath.contains("?") ? "&" : "?") + "page=" + (page + 1) : null;
        JsonObject group = group(c, label, key, all.subList(from, to), filter, next, item);
        group.addProperty("count", all.size());
        return group;
    }

    private JsonObject group(Call c, String label, String key, List<JsonObject> items, JsonObject filter, String next, Item item) {
        JsonObject g = new JsonObject();
        JsonArray data = new JsonArray();
        for (JsonObject o : items) data.add(item.of(c, o));
        g.addProperty("label", label);
        g.addProperty("key", key);
        g.addProperty("row", 1);
        g.addProperty("count", items.size());
        g.add("data", data);
        if (filter != null) g.add("filter", filter);
        if (next != null) g.addProperty("next", next);
        return g;
    }

    private static JsonElement bool(boolean value) {
        return GSON.toJsonTree(value);
    }

    // ------------------------------------------------------------------------------------ files

    /**
     * GET files: image/KIND/NAME.png, share/NAME.png, media/ID-RES.wav, media/drop/ID-RES.wav (needs
     * "Authorization: Bearer" with the download's access value), subtitle/ID-LANG.srt,
     * player/ID.html. False when the path is none of them.
     */
    private boolean serveFile(Call c) throws IOException {
        String p = c.path;
        if (p.startsWith("image/") || p.startsWith("share/")) {
            boolean poster = p.startsWith("image/poster/");
            send(c.exchange, 200, "image/png", files.computeIfAbsent(p, k -> png(k, poster ? 120 : 320, 180)));
        } else if (p.matches("media/(drop/)?[a-z0-9]+-[0-9]+\\.wav")) {
            String name = p.substring(p.lastIndexOf('/') + 1, p.length() - 4);
            if (p.startsWith("media/drop/") && !("Bearer " + token(name)).equals(c.exchange.getRequestHeaders().getFirst("Authorization"))) {
                throw new Reply(401, "No access to " + name);
            }
            byte[] wav = wav(name.substring(name.indexOf('-') + 1));
            String range = c.exchange.getRequestHeaders().getFirst("Range");
            if (range != null && range.matches("bytes=\\d+-\\d*") && Integer.parseInt(range.substring(6, range.indexOf('-'))) < wav.length) {
                int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
                c.exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (wav.length - 1) + "/" + wav.length);
                sendMedia(c.exchange, 206, java.util.Arrays.copyOfRange(wav, from, wav.length));
            } else {
                c.exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
                sendMedia(c.exchange, 200, wav);
            }
        } else if (p.matches("subtitle/[a-z0-9]+-[a-z]{2}\\.srt")) {
            String name = p.substring(9, p.length() - 4);
            String srt = "1\n00:00:00,000 --> 00:00:01,500\n[" + name + "] Hello\n\n2\n00:00:01,500 --> 00:00:03,000\n[" + name + "] Goodbye\n";
            send(c.exchange, 200, "application/x-subrip", srt.getBytes(StandardCharsets.UTF_8));
        } else if (p.equals("terms")) {
            String html = "<!DOCTYPE html><html><head><title>Terms of service</title></head><body><h1>Terms of service</h1>"
                    + "<p>This app shows made-up titles for testing. Use it as you like, at your own risk.</p></body></html>";
            send(c.exchange, 200, "text/html", html.getBytes(StandardCharsets.UTF_8));
        } else if (p.matches("player/[a-z0-9]+\\.html")) {
            String id = p.substring(7, p.length() - 5);
            String html = "<!DOCTYPE html><html><body class=\"player\"><div class=\"ad\">ad</div>"
                    + "<audio controls autoplay src=\"/media/" + id + "-360.wav\"></audio></body></html>";
            send(c.exchange, 200, "text/html", html.getBytes(StandardCharsets.UTF_8));
        } else {
            return false;
        }
        return true;
    }

    /** A plain picture in a colour of its own, with a lighter band. */
    private static byte[] png(String name, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.6f, 0.7f);
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.setColor(color.brighter());
        g.fillRect(0, height * 2 / 3, width, height / 6);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Three seconds of a 440 Hz tone, 16-bit mono PCM; the higher resolution has the higher rate. */
    static byte[] wav(String resolution) {
        int rate = Integer.parseInt(resolution) >= 720 ? 16000 : 8000, samples = rate * 3;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        return b.array();
    }

    private void sendMedia(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = 0; i < bytes.length; i += 4096) {
                out.write(bytes, i, Math.min(4096, bytes.length - i));
                if (mediaDelayMillis > 0) {
                    out.flush();
                    Thread.sleep(mediaDelayMillis);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
