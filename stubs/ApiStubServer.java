package stubs;

import com.base.model.proto.ApiResultProto.ApiResult;
import com.google.protobuf.ByteString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app's API server, which can't be had here. On this machine (loopback) it serves
 * the home tag list as a protobuf ApiResult whose data is the JSON array in tags.json, and the
 * category list as a JSON envelope (code, msg, data) around categories.json, both read from a
 * data folder on each request.
 */
public class ApiStubServer {
    private final HttpServer server;
    /** The code the tag list is answered with. */
    public volatile int tagListCode = 200;

    public ApiStubServer(int port, Path dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/proto/v4/tag/list/v2", exchange -> reply(exchange, ApiResult.newBuilder()
                .setCode(tagListCode)
                .setData(ByteString.copyFrom(Files.readAllBytes(dataDir.resolve("tags.json"))))
                .build().toByteArray()));
        server.createContext("/api/v3/category/list", exchange -> reply(exchange,
                ("{\"code\":200,\"msg\":\"ok\",\"data\":" + Files.readString(dataDir.resolve("categories.json")) + "}")
                        .getBytes(StandardCharsets.UTF_8)));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Serves stubs/ on the port given, 8080 by default, until stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new ApiStubServer(port, Paths.get("stubs"));
        System.out.println("API stand-in serving stubs/ on http://127.0.0.1:" + port);
    }
}
