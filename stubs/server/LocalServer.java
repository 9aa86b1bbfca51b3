// Small local server standing in for the two servers that the app reads: GET /weather answers
// {"tem": T, "wea": W}, GET /speed?bytes=N answers N bytes.
// Run: java stubs/server/LocalServer.java PORT TEM WEA
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Serves weather JSON built from the given values and zero-filled bodies of the requested size; a
 * query not starting with bytes= sends no body.
 */
public class LocalServer {

    public static HttpServer start(int port, String tem, String wea) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/weather", exchange -> {
            String json = "{\"tem\": \"" + tem + "\", \"wea\": \"" + wea + "\"}";
            send(exchange, json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/speed", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            int bytes = query != null && query.startsWith("bytes=") ? Integer.parseInt(query.substring(6)) : 0;
            send(exchange, new byte[bytes]);
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("listening on 127.0.0.1:" + args[0]);
    }
}
