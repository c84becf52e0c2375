/*
 * Stand-in for the game's online score server: a Java SE program that keeps the submitted scores
 * in memory and listens on this machine only, at http://localhost:<port>/scores (port 8787 unless
 * given). Each request names the game; it answers:
 *   action=submit&name=&country=&score=  keeps the entry, where the name has none or a lower one;
 *   action=get&name=                     the name's entry, or nothing;
 *   action=top                           the best ten entries, best first;
 * each entry as three lines: name, country, score. Query values are percent-encoded.
 */
package scoreserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

    private final Map<String, Map<String, String[]>> games = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
    }

    public static HttpServer start(int port) throws IOException {
        ScoreServer scores = new ScoreServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/scores", exchange -> {
            int status = 200;
            String body;
            try {
                body = scores.answer(parse(exchange.getRequestURI().getRawQuery()));
            } catch (RuntimeException e) {
                status = 400;
                body = e + "\n";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> values = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                values.put(pair.substring(0, Math.max(eq, 0)), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    private synchronized String answer(Map<String, String> query) {
        Map<String, String[]> entries = games.computeIfAbsent(query.get("game"), game -> new HashMap<>());
        String name = query.get("name");
        switch (String.valueOf(query.get("action"))) {
            case "submit":
                int score = Integer.parseInt(query.get("score"));
                String[] kept = entries.get(name);
                if (name == null || name.isEmpty()) {
                    throw new IllegalArgumentException("no name");
                }
                if (kept == null || Integer.parseInt(kept[2]) < score) {
                    entries.put(name, new String[] {name, String.valueOf(query.get("country")), String.valueOf(score)});
                }
                return "OK\n";
            case "get":
                String[] entry = entries.get(name);
                return entry == null ? "" : String.join("\n", entry) + "\n";
            case "top":
                List<String[]> best = new ArrayList<>(entries.values());
                best.sort((a, b) -> Integer.parseInt(b[2]) - Integer.parseInt(a[2]));
                StringBuilder top = new StringBuilder();
                for (String[] e : best.subList(0, Math.min(10, best.size()))) {
                    top.append(String.join("\n", e)).append('\n');
                }
                return top.toString();
            default:
                throw new IllegalArgumentException("unknown action");
        }
    }
}
