// Replacement for the maker's params server (which can't be had): GET /timestamp answers the time in seconds,
// GET /params answers the given JSON file. Start: ParamsServer.start("127.0.0.1", 0, file), then set
// System.setProperty(BFYRequest.URL_PROPERTY, server.url()); or run main(host, port, file).
package com.bafenyi.zh.bafenyilib.request;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ParamsServer {
    private final HttpServer server;

    private ParamsServer(HttpServer server) {
        this.server = server;
    }

    public static ParamsServer start(String host, int port, File paramsFile) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(host, port), 0);
        s.createContext("/timestamp", ex -> answer(ex, 200, "text/plain",
                String.valueOf(System.currentTimeMillis() / 1000).getBytes(StandardCharsets.UTF_8)));
        s.createContext("/params", ex -> {
            try {
                answer(ex, 200, "application/json", Files.readAllBytes(paramsFile.toPath()));
            } catch (IOException e) {
                answer(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        s.start();
        return new ParamsServer(s);
    }

    /** Base address for the client, e.g. http://127.0.0.1:8080 */
    public String url() {
        InetSocketAddress a = server.getAddress();
        return "http://" + a.getHostString() + ":" + a.getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ParamsServer s = start(args[0], Integer.parseInt(args[1]), new File(args[2]));
        System.out.println(s.url());
    }
}
