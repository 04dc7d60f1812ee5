// Stand-in for the app's own backend (BuildConfig.BASE_URL), which can't be had here: a small HTTP
// server, plain JDK, that does the work of the three calls of RetrofitClient's ApiInterfaceServer.
// It keeps each push token's subscribed teams in memory and answers the latest app version from
// its settings file. Start: java stubs/backend/BackendServer.java PORT [versions.properties]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /**
     * Finds each "key": value pair anywhere in the text. Group 3 holds a quoted string's content,
     * and group 2 holds a bare value such as 42, true or null, kept as text. An escaped quote ends
     * a string early.
     */
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"([^\"]*)\"|[-\\w.]+)");

    /** push token: subscribed team id to team name */
    private static final Map<String, Map<String, String>> subscriptions = new HashMap<>();
    private static final Properties versions = new Properties();

    public static void main(String[] args) throws IOException {
        // args[0], the port, is required and args[1] is optional. The versions are read once,
        // before the server starts, so the handlers only ever read them.
        try (FileReader reader = new FileReader(args.length > 1 ? args[1] : "stubs/backend/versions.properties")) {
            versions.load(reader);
        }
        // Binds to loopback only, so only this machine can reach it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        // Contexts match by path prefix, so /push/team/anything also reaches pushTeam.
        server.createContext("/push/team", BackendServer::pushTeam);
        server.createContext("/version", BackendServer::version);
        server.start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + args[0] + "/");
    }

    /**
     * Synchronized so that two requests never change subscriptions at once. Both ids are checked
     * before the method, so a body lacking either gets 400 even for GET. After that, POST adds or
     * renames a team, DELETE removes it, and any other method gets 405.
     */
    private static synchronized void pushTeam(HttpExchange exchange) throws IOException {
        Map<String, String> body = fields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String token = body.get("token");
        String teamId = body.get("subscribedTeamId");
        if (token == null || teamId == null) {
            answer(exchange, 400, "{\"error\":\"token and subscribedTeamId are needed\"}");
        } else if (exchange.getRequestMethod().equals("POST")) {
            // Posting the same team again replaces its name, and an absent name is stored as null.
            subscriptions.computeIfAbsent(token, t -> new HashMap<>()).put(teamId, body.get("subscribedTeamName"));
            answer(exchange, 200, "{}");
        } else if (!exchange.getRequestMethod().equals("DELETE")) {
            answer(exchange, 405, "{}");
        } else if (subscriptions.containsKey(token) && subscriptions.get(token).remove(teamId) != null) {
            answer(exchange, 200, "{}");
        } else {
            answer(exchange, 404, "{\"error\":\"no such subscription\"}");
        }
    }

    private static void version(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        // The whole rest of the decoded query is the key: ?packageName=com.example finds
        // com.example, but ?packageName=com.example&x=1 looks up com.example&x=1 and gets 404.
        String latest = query != null && query.startsWith("packageName=")
                ? versions.getProperty(query.substring("packageName=".length())) : null;
        if (latest == null) {
            answer(exchange, 404, "{\"error\":\"unknown package\"}");
        } else {
            answer(exchange, 200, "{\"version\":\"" + latest + "\"}");
        }
    }

    /** The fields of a flat JSON object, as the app's request bodies are. */
    private static Map<String, String> fields(String json) {
        Map<String, String> fields = new HashMap<>();
        Matcher matcher = FIELD.matcher(json);
        // Scans nested objects too, and a later duplicate key overwrites an earlier one.
        while (matcher.find()) {
            fields.put(matcher.group(1), matcher.group(3) != null ? matcher.group(3) : matcher.group(2));
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        // For push calls the whole subscription map is printed, read while pushTeam still holds
        // the lock.
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + code
                + (exchange.getRequestURI().getPath().equals("/push/team") ? " " + subscriptions : ""));
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // A length of 0 would mean a chunked body, but every body here has at least two bytes.
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
