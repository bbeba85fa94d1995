package com.ralveza.superhero.editor;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the images server behind https://cdn.example/ (README): serves the files of
 * stubs/cdn on 127.0.0.1, its JSON with the https://cdn.example/ prefix replaced by its own
 * address, and routes the app's https://cdn.example/ requests to it. Test-time code only.
 */
final class CdnServer {

    static final File STUB_ROOT = new File("stubs/cdn");
    /** The folder served; a test may point it at a folder of its own. */
    static File root = STUB_ROOT;
    private static HttpServer server;

    static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath());
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            if (file.getName().endsWith(".json")) {
                body = new String(body, StandardCharsets.UTF_8).replace("https://cdn.example/", address())
                        .getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                if (!"cdn.example".equals(url.getHost())) {
                    throw new IOException("No network here: " + url);
                }
                return new URL(address() + url.getFile().substring(1)).openConnection();
            }
        });
    }

    static String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
