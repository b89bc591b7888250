// Stand-in for the wallpaper server, which can't be had here: a JDK-only HTTP server for the API in ../shared/JOBS.md,
// answering from wallpapers.tsv (id, tag, picture, author, email, downloads, ago) and uploads/ beside this file; it
// counts views and keeps registered users in memory. From the project folder: java stubs/server/WallpaperServer.java
package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WallpaperServer {
    static final Path DIR = Path.of("stubs/server");
    static final int PAGE_SIZE = 6;
    public static final Map<String, Integer> VIEWS = new ConcurrentHashMap<>();
    public static final Map<String, Map<String, String>> USERS = new ConcurrentHashMap<>();
    static final List<String[]> WALLPAPERS = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Wallpaper server stand-in on 127.0.0.1:" + port);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (String line : Files.readAllLines(DIR.resolve("wallpapers.tsv")))
            WALLPAPERS.add(line.split("\t"));
        server.createContext("/", WallpaperServer::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        // the code asks for "public//views": empty segments are passed over
        String clean = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        String[] path = clean.split("/");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/wallpaperapp/uploads/";
        String route = clean.startsWith("/wallpaperapp/api/public/") && path.length > 4 ? path[4] : "";
        if (clean.startsWith("/wallpaperapp/uploads/") && path.length == 4
                && Files.isRegularFile(DIR.resolve("uploads").resolve(path[3]))) {
            send(exchange, 200, "image/jpeg", Files.readAllBytes(DIR.resolve("uploads").resolve(path[3])));
        } else if (route.equals("categories")) {
            Map<String, String> pictures = new LinkedHashMap<>();
            for (String[] w : WALLPAPERS)
                pictures.putIfAbsent(w[1], w[2]);
            List<String> tags = new ArrayList<>();
            pictures.forEach((tag, picture) -> tags.add("{\"tag\":\"" + tag + "\",\"url\":\"" + base + picture + "\"}"));
            json(exchange, 200, "[" + String.join(",", tags) + "]");
        } else if (route.equals("wallpapers") && path.length == 6) {
            list(exchange, WALLPAPERS.stream().filter(w -> w[1].equalsIgnoreCase(path[5])).toList(), base);
        } else if (route.equals("myUploads") && path.length == 7) {
            List<String[]> found = WALLPAPERS.stream().filter(w -> w[4].equals(path[5])).toList();
            int from = (Integer.parseInt(path[6]) - 1) * PAGE_SIZE;
            list(exchange, found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size())), base);
        } else if (route.equals("views") && path.length == 6) {
            boolean known = WALLPAPERS.stream().anyMatch(w -> w[0].equals(path[5]));
            if (known)
                VIEWS.merge(path[5], 1, Integer::sum);
            json(exchange, known ? 200 : 404, known ? "{\"error\":false,\"message\":\"Views: " + VIEWS.get(path[5]) + "\"}"
                    : "{\"error\":true,\"message\":\"No wallpaper " + path[5] + "\"}");
        } else if (route.equals("register") && exchange.getRequestMethod().equals("POST")) {
            Map<String, String> user = new HashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                user.put(URLDecoder.decode(pair[0], UTF_8), URLDecoder.decode(pair.length > 1 ? pair[1] : "", UTF_8));
            }
            USERS.put(user.getOrDefault("email", ""), user);
            json(exchange, 200, "{\"error\":false,\"message\":\"Registered " + user.get("email") + "\"}");
        } else {
            json(exchange, 404, "{\"error\":true,\"message\":\"Not found\"}");
        }
    }

    static void list(HttpExchange exchange, List<String[]> wallpapers, String base) throws IOException {
        List<String> items = new ArrayList<>();
        for (String[] w : wallpapers)
            items.add(String.format("{\"id\":\"%s\",\"tag\":\"%s\",\"url\":\"%s%s\",\"author\":\"%s\",\"email\":\"%s\","
                    + "\"downloads\":\"%s\",\"ago\":\"%s\"}", w[0], w[1], base, w[2], w[3], w[4], w[5], w[6]));
        json(exchange, 200, items.isEmpty() ? "null" : "[" + String.join(",", items) + "]");
    }

    static void json(HttpExchange exchange, int code, String body) throws IOException {
        send(exchange, code, "application/json", body.getBytes(UTF_8));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
