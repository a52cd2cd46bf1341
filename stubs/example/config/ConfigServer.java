/*
 * Stand-in for the remote config host (https://config.example/): a small HTTP server on this
 * machine's loopback that serves the files of this folder, such as swiftcleaner.json, with a
 * Content-Length header as the app's fetch needs. Point the app at it with the system property
 * cacheclear.config.url = url("swiftcleaner.json").
 */
package example.config;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ConfigServer implements AutoCloseable {
    private final HttpServer server;

    /** Serves the files of folder {@code root}; a missing file answers 404. */
    public ConfigServer(Path root) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** Serves the JSON files shipped beside this class (stubs/example/config). */
    public static Path shippedFiles() {
        return Path.of(System.getProperty("user.dir"), "stubs", "example", "config");
    }

    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
