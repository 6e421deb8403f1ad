/*
 * Stand-in for the ad service the app calls (adservice.example / counter.example). It is a small
 * HTTPS server on loopback port 443, which the app's URLs reach through the jdk.net.hosts.file
 * setting (the hosts file beside this one) that the build gives the test JVM, and an HTTP server on
 * a free loopback port, at which start() points the standard http.proxyHost / http.proxyPort
 * settings. The build also makes the test JVM trust the stand-in's own certificate (adservice.p12,
 * for both host names) through the javax.net.ssl.trustStore settings, so the app's URLs stay as
 * written. The two service calls are answered over HTTPS only: getalladsnew.php answers the app
 * list from apps.json, updatedownloadcount.php counts a download for the posted package. Any other
 * path is served from the files beside this one.
 */
package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AdService {
    private static final String PREFIX = "/prank_adservice/";
    private static final char[] PASSWORD = "adservice".toCharArray();
    private static final int HTTPS_PORT = 443;
    private final HttpServer server;
    private final HttpsServer secureServer;
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    private volatile int successFlag = 1;

    private AdService(HttpServer server, HttpsServer secureServer) {
        this.server = server;
        this.secureServer = secureServer;
    }

    /** Starts the servers and points plain HTTP requests at the HTTP one. */
    public static AdService start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        SSLContext tls = tlsContext();
        HttpServer server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        HttpsServer secureServer = HttpsServer.create(new InetSocketAddress(loopback, HTTPS_PORT), 0);
        secureServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        AdService service = new AdService(server, secureServer);
        server.createContext("/", service::handle);
        secureServer.createContext("/", service::handle);
        server.start();
        secureServer.start();
        System.setProperty("http.proxyHost", loopback.getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return service;
    }

    public void stop() {
        secureServer.stop(0);
        server.stop(0);
    }

    /** The "success" value getalladsnew.php answers with: 1 unless a test sets another. */
    public void setSuccessFlag(int successFlag) {
        this.successFlag = successFlag;
    }

    /** How many downloads the counter endpoint has recorded for a package. */
    public int downloadCount(String packageName) {
        return downloads.getOrDefault(packageName, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.substring(1);
        if (name.endsWith(".php") && !(exchange instanceof HttpsExchange)) {
            send(exchange, 403, "text/plain", "HTTPS only".getBytes(StandardCharsets.UTF_8));
        } else if (name.equals("getalladsnew.php")) {
            String apps = new String(read("apps.json"), StandardCharsets.UTF_8);
            send(exchange, 200, "application/json", ("{\"success\":" + successFlag + ",\"data\":" + apps + "}").getBytes(StandardCharsets.UTF_8));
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

    /** Serves with the key in adservice.p12, the stand-in's own. */
    private static SSLContext tlsContext() throws IOException {
        try (InputStream in = AdService.class.getResourceAsStream("adservice.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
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
