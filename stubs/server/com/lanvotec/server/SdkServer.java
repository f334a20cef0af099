/* Stand-in for the SDK's own server at api.sample.example, which can't be had here. */
package com.lanvotec.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

/**
 * HTTPS on 127.0.0.1:443, with the key of javax.net.ssl.keyStore. /getdata.html?act=currency
 * answers the tiers of stubs/server/tiers.json; /api/event.php records each request's query,
 * decoded, and answers 200; anything else is 404.
 */
public class SdkServer {
    private final HttpsServer server;
    private final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
    /** When set, the tiers request is answered with this body instead of tiers.json. */
    public volatile String tiersBody;

    public SdkServer() throws Exception {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", this::handle);
        server.start();
    }

    /** The events received so far, each as its query's decoded parameters. */
    public List<Map<String, String>> events() {
        return events;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        byte[] body = new byte[0];
        int code = 200;
        if (path.equals("/getdata.html") && "currency".equals(query.get("act"))) {
            body = tiersBody != null ? tiersBody.getBytes("UTF-8") : Files.readAllBytes(Paths.get("stubs/server/tiers.json"));
        } else if (path.equals("/api/event.php")) {
            events.add(query);
        } else {
            code = 404;
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String rawQuery) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return map;
    }
}
