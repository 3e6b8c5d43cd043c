/*
 * Stand-in for the app's back end. The real service can't be had here, so this small HTTP server
 * answers the app's API calls on this machine's loopback (127.0.0.1, a free port) from the data set
 * in stubs/data. Tests and the start command run it in-process; main() runs it on its own.
 */
package com.belrelia.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * The server and its routing table. In-process: {@code StandInServer.start()} (or {@link #shared()})
 * then {@link #baseUrl()}; every host of the app points at that one base URL.
 */
public final class StandInServer implements AutoCloseable {

    /** One call: path groups of the route's pattern, decoded query, raw body. */
    record Request(String method, Matcher path, Map<String, String> query, String body) {
        String param(String name) {
            return query.get(name);
        }

        String pathPart(int group) {
            return path.group(group);
        }
    }

    /** An answer: JSON, or a web page ({@code page}, HTML) or a redirect ({@code location}) for the stand-in web pages. */
    record Response(int status, JsonElement body, String page, String location) {
        Response(int status, JsonElement body) {
            this(status, body, null, null);
        }

        static Response page(String html) {
            return new Response(200, null, html, null);
        }

        static Response redirect(String location) {
            return new Response(302, null, null, location);
        }

        static Response ok(JsonElement body) {
            return new Response(200, body);
        }

        static Response error(int status, String error, String description) {
            JsonObject o = new JsonObject();
            o.addProperty("error", error);
            o.addProperty("error_description", description);
            return new Response(status, o);
        }
    }

    interface Handler {
        Response handle(Request request);
    }

    record Route(String method, Pattern path, Handler handler) {}

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StandInServer shared;

    private final HttpServer http;
    private final String baseUrl;
    private final List<Route> routes;

    private StandInServer(Path dataDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        DataSet data = DataSet.load(dataDir, baseUrl);
        Discovery discovery = new Discovery(data, baseUrl);
        Auth auth = new Auth(data);
        Selling selling = new Selling(data, auth, dataDir); // its cards are also the unified API's (MemberCards)
        Donations donations = new Donations(dataDir); // the donate form's charities, which T3 donates to
        // Paths as the app's API classes build them: host + version + "/" + endpoint.
        routes = Stream.concat(Stream.of(
            route("GET", "v4/supportedLocales.json", discovery::supportedLocales), // C9 {Web}
            route("GET", "v2/mobile/home", discovery::home),                       // C1 {Batch}
            route("GET", "featured", discovery::featured),                         // C1/C7 newest BatchApi {Batch}
            route("GET", "v1/rawSearch", discovery::rescheduled),                  // C5 {Unified}
            route("GET", "v1/location/geo", discovery::locationByIp),              // C8 {Unified}
            route("GET", "v1/location", discovery::locationsByTerm),
            route("GET", "v1/cities/([^/]+)", discovery::locationById),
            route("GET", "v1/search/suggest", discovery::suggest),                 // C7 {Unified}
            route("GET", "v1/search", discovery::search),
            route("GET", "v1/events", discovery::events),                          // C2, C4 {Unified}
            route("GET", "v1/events/([^/]+)", discovery::eventById),               // C3
            route("GET", "v1/performers/([^/]+)", discovery::artistById),          // C6
            route("GET", "v1/venues/([^/]+)", discovery::venueById),
            route("POST", "v1/identity", discovery::identity),                     // I1 {Identity}
            route("POST", "v1/identity/location", discovery::identityLocation),
            route("POST", "v1/identity/named", discovery::identityNamed)), Stream.of(auth.routes(), new Preferences(auth).routes(), new Tickets(data, dataDir, donations, auth, baseUrl).routes(), donations.routes(), new Bank(data, auth).routes(), new MarketingCloud(data).routes(), new Form1099(dataDir, auth).routes(), selling.routes(), new MemberCards(auth, selling).routes(), new CovidAgreements(auth).routes(), new Claims(data, auth, dataDir).routes(), new Proximity(dataDir).routes(), new WebSignIn(auth).routes()).flatMap(List::stream)).toList(); // B1 in Bank, P4 in Form1099, U10 and the outside sign-in pages in WebSignIn, B2/B3/T4 in Selling, P3 in CovidAgreements, T6 in Claims, X1 in Proximity, the donate form's charities in Donations
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        http.start();
    }

    static Route route(String method, String path, Handler handler) {
        return new Route(method, Pattern.compile("/" + path), handler);
    }

    /** Starts a server on a free loopback port with the data set in stubs/data (relative to the working directory). */
    public static StandInServer start() throws IOException {
        return start(Path.of("stubs", "data"));
    }

    public static StandInServer start(Path dataDir) throws IOException {
        return new StandInServer(dataDir);
    }

    /** One server for the whole JVM (class loader), started on first use and never stopped. */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/": the host for every API type; the app appends version and path. */
    public String baseUrl() {
        return baseUrl;
    }

    @Override
    public void close() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            response = dispatch(exchange);
        } catch (IllegalArgumentException e) {
            response = Response.error(400, "bad_request", e.getMessage());
        } catch (RuntimeException e) {
            response = Response.error(500, "server_error", String.valueOf(e));
        }
        byte[] bytes = (response.page() != null ? response.page() : GSON.toJson(response.body())).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.page() != null ? "text/html; charset=UTF-8" : "application/json; charset=UTF-8");
        if (response.location() != null) {
            exchange.getResponseHeaders().set("Location", response.location());
        }
        exchange.sendResponseHeaders(response.status(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Response dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path().matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (route.method().equals(method)) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                return route.handler().handle(new Request(method, m, query(exchange.getRequestURI().getRawQuery()), body));
            }
        }
        return pathKnown
            ? Response.error(405, "method_not_allowed", method + " " + path)
            : Response.error(404, "not_found", "No endpoint " + method + " " + path);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    /** Runs the server on its own: prints its base URL (with the port) and serves until killed. Optional argument: the data folder. */
    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Path.of(args[0]) : Path.of("stubs", "data"));
        System.out.println(server.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
