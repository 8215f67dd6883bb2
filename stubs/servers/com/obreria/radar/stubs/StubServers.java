// Starts the stand-ins for the app's backends (CatalogServer, PlacesServer) once per JVM:
// as surefire's JUnit listener, before the tests and the start command.
package com.obreria.radar.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServers extends RunListener {
    static final String DATA_FOLDER = "stubs";

    @Override
    public void testRunStarted(Description description) throws Exception {
        ExecutorService executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        // Started from a daemon thread, so that each server's own dispatcher thread is a daemon too.
        executor.submit(() -> {
            CatalogServer.start(executor);
            PlacesServer.start(executor);
            return null;
        }).get();
    }

    static JsonElement readData(String name) throws IOException {
        return new JsonParser().parse(Files.readString(Paths.get(DATA_FOLDER, name)));
    }

    /** Decodes "a=1&b=2" (a form body or a query string) into a map. */
    static Map<String, String> decode(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] parts = pair.split("=", 2);
                values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
