// Stand-in for the shop's server, which can't be had here: answers the app's filter tree POST
// from a JSON data file, read on each request, and serves category icons from stubs/icons.
// Start from the project's root: java stubs/ShopServer.java [port] [data file]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class ShopServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/shop-data.json");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/mobileshopfiltertree", exchange -> {
            System.out.println("POST " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String answer;
            try {
                answer = "{\"success\":1,\"message\":\"\",\"data\":" + Files.readString(data) + "}";
            } catch (IOException e) {
                answer = "{\"success\":0,\"message\":\"The shop's data can't be read\"}";
            }
            send(exchange, 200, ("{\"commandResult\":" + answer + "}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/icons/", exchange -> {
            Path icon = Path.of("stubs/icons").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(icon)) {
                send(exchange, 200, Files.readAllBytes(icon));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
        System.out.println("Shop server on http://localhost:" + port + "/");
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
