// Stands in for the app's backend server: serves the transit API (bike docks, incidents,
// predictions) under "transit/v1/" from a JSON feed file, over the JDK's built-in HTTP server.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves, under http://127.0.0.1:PORT/transit/v1/:
 * <pre>
 * GET bikes/{stopPublicId}                -> BikeStop, 404 if the feed has no docks for the stop
 * GET incidents/lines?type=N              -> {"items": [LineIncident]}, active ones of type N lines
 * GET incidents/stop/{stopPublicId}?type=N -> {"items": [StopAlert]}, active ones for the stop
 * GET predictions/stop/{stopPublicId}?type=N -> {"items": [RouteSchedule]}, departures to come
 * </pre>
 * Feed file (JSON; every list may be left out; type is the mode code: TUBE 1, BUS 2, DLR 3,
 * BIKE 4, TRAIN 5, OVERGROUND 6):
 * <pre>
 * {
 *   "lines": [{"publicId": "Central", "publicName": "Central", "type": 1,
 *              "background": "#E32017", "foreground": "#FFFFFF"}],
 *   "departures": [{"stopPublicId": "940GZZLUBNK", "type": 1, "route": "Westbound - Platform 1",
 *                   "linePublicId": "Central", "destination": "Ealing Broadway",
 *                   "location": "Approaching Bank", "time": TIME}],
 *   "docks": [{"stopPublicId": "BikePoints_1", "bikes": 5, "empty": 14, "total": 19}],
 *   "incidents": [{"linePublicId": "Central", "type": 1, "summary": "Minor delays",
 *                  "description": "...", "active": true},
 *                 {"stopPublicId": "940GZZLUBNK", "type": 1, "summary": "Lift closed",
 *                  "description": "...", "active": true}]
 * }
 * </pre>
 * TIME is either an ISO-8601 instant ("2026-12-15T22:30:00Z"), served until it has passed, or a
 * daily timetable {"first": "05:30", "every": 6, "last": "23:59"} (last defaults to 23:59):
 * a departure every 6 minutes from first to last each day in the server's local zone, of which
 * those in the next 60 minutes are served. secondsTo counts from the time of the request; departures
 * are sorted soonest first and grouped by route, each group listing the styles of its lines.
 */
public final class TransitBackend {

    private static final String PREFIX = "/transit/v1/";
    private static final Duration HORIZON = Duration.ofMinutes(60);
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Feed feed;
    private final HttpServer server;
    private final ExecutorService executor;

    private TransitBackend(Feed feed, int port) throws IOException {
        this.feed = feed;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PREFIX, this::handle);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "transit-backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Starts serving the feed on port (0 picks a free one). */
    public static TransitBackend start(int port, Reader feed) throws IOException {
        try {
            Feed parsed = GSON.fromJson(feed, Feed.class);
            return new TransitBackend(parsed == null ? new Feed() : parsed, port);
        } catch (JsonParseException e) {
            throw new IOException("bad feed: " + e.getMessage(), e);
        }
    }

    public static TransitBackend start(int port, File feed) throws IOException {
        try (Reader reader = Files.newBufferedReader(feed.toPath(), StandardCharsets.UTF_8)) {
            return start(port, reader);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The client's root URL, "http://127.0.0.1:PORT/"; the service path "transit/v1/" follows it. */
    public String getRootUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Usage: TransitBackend FEED.json [PORT], PORT 8080 by default. */
    public static void main(String[] args) throws IOException, InterruptedException {
        if (args.length < 1) {
            System.err.println("usage: backend.TransitBackend FEED.json [PORT]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        TransitBackend backend = start(port, new File(args[0]));
        System.out.println("serving " + args[0] + " at " + backend.getRootUrl() + PREFIX.substring(1));
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, error(405, "only GET"));
                return;
            }
            String[] path = exchange.getRequestURI().getRawPath().substring(PREFIX.length()).split("/");
            for (int i = 0; i < path.length; i++) {
                path[i] = URLDecoder.decode(path[i], StandardCharsets.UTF_8);
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            Instant now = Instant.now();
            if (path.length == 2 && path[0].equals("bikes")) {
                Map<String, Object> bikes = bikes(path[1]);
                send(exchange, bikes == null ? 404 : 200,
                        bikes == null ? error(404, "no docks for " + path[1]) : bikes);
            } else if (path.length == 2 && path[0].equals("incidents") && path[1].equals("lines")) {
                Integer type = type(exchange, query);
                if (type != null) {
                    send(exchange, 200, items(lineIncidents(type)));
                }
            } else if (path.length == 3 && path[0].equals("incidents") && path[1].equals("stop")) {
                Integer type = type(exchange, query);
                if (type != null) {
                    send(exchange, 200, items(stopAlerts(path[2], type)));
                }
            } else if (path.length == 3 && path[0].equals("predictions") && path[1].equals("stop")) {
                Integer type = type(exchange, query);
                if (type != null) {
                    send(exchange, 200, items(predictions(path[2], type, now)));
                }
            } else {
                send(exchange, 404, error(404, "no such resource"));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, error(500, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private Map<String, Object> bikes(String stop) {
        for (Dock dock : feed.docks) {
            if (stop.equals(dock.stopPublicId)) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("stopPublicId", dock.stopPublicId);
                json.put("bikesAvailable", dock.bikes);
                json.put("docksEmpty", dock.empty);
                json.put("docksTotal", dock.total);
                json.put("installed", true);
                json.put("locked", false);
                json.put("temporary", false);
                return json;
            }
        }
        return null;
    }

    private List<Object> lineIncidents(int type) {
        List<Object> items = new ArrayList<>();
        for (Incident incident : feed.incidents) {
            if (incident.active && incident.linePublicId != null && incident.type != null
                    && incident.type == type) {
                Map<String, Object> json = alert(incident);
                json.put("lineDto", style(incident.linePublicId, type));
                items.add(json);
            }
        }
        return items;
    }

    private List<Object> stopAlerts(String stop, int type) {
        List<Object> items = new ArrayList<>();
        for (Incident incident : feed.incidents) {
            if (incident.active && stop.equals(incident.stopPublicId) && incident.type != null
                    && incident.type == type) {
                items.add(alert(incident));
            }
        }
        return items;
    }

    private static Map<String, Object> alert(Incident incident) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("summary", incident.summary);
        json.put("description", incident.description);
        json.put("isActive", incident.active);
        return json;
    }

    private List<Object> predictions(String stop, int type, Instant now) {
        List<Map<String, Object>> upcoming = new ArrayList<>();
        for (Departure departure : feed.departures) {
            if (!stop.equals(departure.stopPublicId) || departure.type == null || departure.type != type) {
                continue;
            }
            for (Instant time : times(departure.time, now)) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("destination", departure.destination);
                json.put("linePublicId", departure.linePublicId);
                json.put("location", departure.location);
                json.put("secondsTo", (int) Duration.between(now, time).getSeconds());
                json.put("route", departure.route);
                upcoming.add(json);
            }
        }
        upcoming.sort(Comparator.comparingInt(json -> (Integer) json.get("secondsTo")));
        Map<String, List<Map<String, Object>>> byRoute = new LinkedHashMap<>();
        for (Map<String, Object> json : upcoming) {
            String route = (String) json.remove("route");
            byRoute.computeIfAbsent(route == null ? "" : route, key -> new ArrayList<>()).add(json);
        }
        List<Object> items = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> group : byRoute.entrySet()) {
            Set<String> lineIds = new LinkedHashSet<>();
            for (Map<String, Object> json : group.getValue()) {
                if (json.get("linePublicId") != null) {
                    lineIds.add((String) json.get("linePublicId"));
                }
            }
            List<Object> lines = new ArrayList<>();
            for (String lineId : lineIds) {
                lines.add(style(lineId, type));
            }
            Map<String, Object> schedule = new LinkedHashMap<>();
            schedule.put("route", group.getKey());
            schedule.put("entries", group.getValue());
            schedule.put("lines", lines);
            items.add(schedule);
        }
        return items;
    }

    /** The departure instants of a feed time that are still to come (within the hour if daily). */
    private static List<Instant> times(JsonElement time, Instant now) {
        List<Instant> result = new ArrayList<>();
        if (time == null || time.isJsonNull()) {
            return result;
        }
        if (time.isJsonPrimitive()) {
            Instant instant = Instant.parse(time.getAsString());
            if (!instant.isBefore(now)) {
                result.add(instant);
            }
            return result;
        }
        JsonObject daily = time.getAsJsonObject();
        int first = minutes(daily.has("first") ? daily.get("first").getAsString() : "00:00");
        int last = minutes(daily.has("last") ? daily.get("last").getAsString() : "23:59");
        int every = daily.get("every").getAsInt();
        if (every <= 0) {
            throw new IllegalArgumentException("every must be positive: " + daily);
        }
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.ofInstant(now, zone);
        for (LocalDate day = today.minusDays(1); !day.isAfter(today.plusDays(1)); day = day.plusDays(1)) {
            for (int minute = first; minute <= last; minute += every) {
                Instant instant = LocalDateTime.of(day, LocalTime.ofSecondOfDay(minute * 60L))
                        .atZone(zone).toInstant();
                if (!instant.isBefore(now) && !instant.isAfter(now.plus(HORIZON))) {
                    result.add(instant);
                }
            }
        }
        return result;
    }

    private static int minutes(String hhmm) {
        LocalTime time = LocalTime.parse(hhmm);
        return time.getHour() * 60 + time.getMinute();
    }

    /** The feed's style for a line (same type preferred), or one with just its id and name. */
    private Map<String, Object> style(String lineId, int type) {
        Line found = null;
        for (Line line : feed.lines) {
            if (lineId.equals(line.publicId) && (found == null || (line.type != null && line.type == type))) {
                found = line;
            }
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("publicId", lineId);
        json.put("publicName", found != null && found.publicName != null ? found.publicName : lineId);
        json.put("background", found != null ? found.background : null);
        json.put("foreground", found != null ? found.foreground : null);
        json.put("type", found != null && found.type != null ? found.type : type);
        return json;
    }

    private static Integer type(HttpExchange exchange, Map<String, String> query) throws IOException {
        try {
            return Integer.valueOf(query.get("type"));
        } catch (NumberFormatException e) {
            send(exchange, 400, error(400, "type=N required"));
            return null;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static Map<String, Object> items(List<Object> items) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("items", items);
        return json;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("code", code);
        inner.put("message", message);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("error", inner);
        return json;
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // The feed file, read by Gson.
    private static final class Feed {
        List<Line> lines = new ArrayList<>();
        List<Departure> departures = new ArrayList<>();
        List<Dock> docks = new ArrayList<>();
        List<Incident> incidents = new ArrayList<>();
    }

    private static final class Line {
        String publicId;
        String publicName;
        Integer type;
        String background;
        String foreground;
    }

    private static final class Departure {
        String stopPublicId;
        Integer type;
        String route;
        String linePublicId;
        String destination;
        String location;
        JsonElement time;
    }

    private static final class Dock {
        String stopPublicId;
        Integer bikes;
        Integer empty;
        Integer total;
    }

    private static final class Incident {
        String linePublicId;
        String stopPublicId;
        Integer type;
        String summary;
        String description;
        boolean active;
    }
}
