/*
 * Stand-in for the ad service the app calls (adservice.example / counter.example). It is a small
 * HTTP server on a loopback port, started in-process by the start command and the tests; start()
 * points the standard http.proxyHost / http.proxyPort settings at it, so the app's URLs stay as
 * written. getalladsnew.php answers the app list from apps.json, updatedownloadcount.php counts a
 * download for the posted package, and any other path is served from the files beside this one.
 */
package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdService {
    private static final String PREFIX = "/prank_adservice/";
    private final HttpServer server;
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();

    private AdService(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free loopback port and routes plain HTTP requests through it. */
    public static AdService start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AdService service = new AdService(server);
        server.createContext("/", service::handle);
        server.start();
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return service;
    }

    public void stop() {
        server.stop(0);
    }

    /** How many downloads the counter endpoint has recorded for a package. */
    public int downloadCount(String packageName) {
        return downloads.getOrDefault(packageName, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.substring(1);
        if (name.equals("getalladsnew.php")) {
            String apps = new String(read("apps.json"), StandardCharsets.UTF_8);
            send(exchange, 200, "application/json", ("{\"success\":1,\"data\":" + apps + "}").getBytes(StandardCharsets.UTF_8));
        } else if (name.equals("updatedownloadcount.php")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String packageName = formValue(body, "packagename");
            if (packageName == null) {
                send(exchange, 400, "application/json", "{\"success\":0}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            downloads.merge(packageName, 1, Integer::sum);
            send(exchange, 200, "application/json", "{\"success\":1}".getBytes(StandardCharsets.UTF_8));
        } else {
            byte[] file = name.contains("..") ? null : read(name);
            if (file == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, name.endsWith(".png") ? "image/png" : "text/html", file);
            }
        }
    }

    private static String formValue(String body, String key) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = AdService.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
