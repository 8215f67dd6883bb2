// Starts the stand-ins for the app's backends (CatalogServer, PlacesServer) once per JVM, as one
// HTTPS server on 127.0.0.1:443: as surefire's JUnit listener, before the tests and the start command.
package com.obreria.radar.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServers extends RunListener {
    /** Where the servers read their data; a test may point the stubs.data property elsewhere. */
    static final String DATA_FOLDER = "stubs";

    @Override
    public void testRunStarted(Description description) throws Exception {
        ExecutorService executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        // Started from a daemon thread, so that the server's own dispatcher thread is a daemon too.
        executor.submit(() -> {
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            server.createContext("/api/", CatalogServer::handle);
            server.createContext(PlacesServer.PATH, PlacesServer::handle);
            server.setExecutor(executor);
            server.start();
            return null;
        }).get();
    }

    /** The key is the keystore the JVM trusts (javax.net.ssl.trustStore), made for the backends' host names. */
    static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("javax.net.ssl.trustStore")))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        // Sets up the JDK's TLS classes now, before Robolectric puts Conscrypt first among the
        // security providers: set up later, under Conscrypt, they fail on the server side.
        context.createSSLEngine();
        return context;
    }

    static JsonElement readData(String name) throws IOException {
        return new JsonParser().parse(Files.readString(Paths.get(System.getProperty("stubs.data", DATA_FOLDER), name)));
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
