// Stand-in server: the app's API, pages and images on http://localhost:8089, and the key, ad and store hosts on https 127.0.0.1:443.
package com.alverix.standin;

import static com.alverix.standin.Json.obj;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.Provider;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@SuppressWarnings("unchecked")
public final class StandInServer {
    private static Map<String, Object> data;
    private static Api api;

    private StandInServer() {}

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in server: http://localhost:8089/ and https://127.0.0.1:443/ (verify.example, ads.adserver.example, play.google.com)");
    }

    /** Starts both servers once per JVM (a system property marks it, so a second class loader does not start them again). */
    public static synchronized void start() throws Exception {
        if (System.getProperty("standin.started") != null) return;
        System.setProperty("java.awt.headless", "true");
        data = (Map<String, Object>) Json.parse(Files.readString(Path.of(System.getProperty("user.dir"), "stubs", "server", "data.json")));
        api = new Api(data);
        InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});

        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 8089), 0);
        http.createContext("/", ex -> handle(ex, false));

        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/test-net/server.p12"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pw);
        SSLContext ctx;
        try {
            ctx = SSLContext.getInstance("TLS", (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null));
        } catch (ClassNotFoundException e) {
            ctx = SSLContext.getInstance("TLS");
        }
        ctx.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        https.createContext("/", ex -> handle(ex, true));

        http.start();
        https.start();
        System.setProperty("standin.started", "yes");
    }

    private static void handle(HttpExchange ex, boolean secure) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> p = params(ex);
            if (secure) {
                String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
                if (host.equals("verify.example")) {
                    send(ex, 200, "application/json", Json.write(obj("response", obj("success", "ok", "data", obj("app_name", p.getOrDefault("app_name", ""),
                            "app_version_name", p.getOrDefault("app_version_name", ""), "app_version_code", p.getOrDefault("app_version_code", ""),
                            "api_key", UUID.randomUUID().toString().replace("-", ""))))));
                } else if (host.equals("ads.adserver.example") && name.equals("adsInfoUpdatedToDevice")) {
                    send(ex, 200, "application/json", Json.write(obj("success", "success", "message", "Acknowledged")));
                } else if (host.equals("ads.adserver.example") && (name.equals("getAdsSpecification") || name.equals("event"))) {
                    send(ex, 200, "application/json", Json.write(ads()));
                } else if (host.equals("play.google.com") && path.equals("/store/apps/details")) {
                    // Unlike the real store details page, this reply holds only the requested id
                    // and the store_version value from data.json.
                    send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>" + p.get("id") + "</h1><div itemprop=\"softwareVersion\">"
                            + data.get("store_version") + "</div></body></html>");
                } else {
                    send(ex, 404, "text/plain", "not found");
                }
            } else if (path.startsWith("/pages/")) {
                send(ex, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                        + name + "</h1><p>Stand-in page " + name + ".</p></body></html>");
            } else if (path.startsWith("/images/")) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                int rgb = new Color(name.hashCode() & 0xffffff).getRGB();
                for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(img, "png", png);
                send(ex, 200, "image/png", png.toByteArray());
            } else {
                Map<String, Object> r = api.call(name, p);
                // A failed background login answers 401, so the caller's retry after it does not loop.
                int code = r == null ? 404 : name.equals("backgroundLogin") && r.containsKey("error") ? 401 : 200;
                send(ex, code, "application/json", Json.write(obj("response", r == null ? obj("error", "Unknown method " + name) : r)));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", Json.write(obj("response", obj("error", String.valueOf(e)))));
        }
    }

    private static Map<String, Object> ads() {
        Map<String, Object> r = obj("success", "success", "hash", "", "ad_specification", data.get("ad_spaces"));
        r.putAll((Map<String, Object>) data.get("ad_settings"));
        r.put("hash", Integer.toHexString(Json.write(r).hashCode()));
        return r;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        for (String s : List.of(query == null ? "" : query, body)) {
            for (String kv : s.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) p.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
