// Stands in for Google Places autocomplete (https://maps.googleapis.com/maps/api/place/autocomplete/json):
// predictions for the places of stubs/places.json that contain the input, over HTTPS.
package com.obreria.radar.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Locale;
import java.util.concurrent.Executor;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PlacesServer {
    static final String PATH = "/maps/api/place/autocomplete/json";

    /** The key is the keystore the JVM trusts (javax.net.ssl.trustStore), made for CN=maps.googleapis.com. */
    static void start(Executor executor) throws Exception {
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

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", PlacesServer::handle);
        server.setExecutor(executor);
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals(PATH)) {
            StubServers.send(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }
        String input = StubServers.decode(exchange.getRequestURI().getRawQuery())
                .getOrDefault("input", "").toLowerCase(Locale.ROOT);
        JsonArray predictions = new JsonArray();
        for (JsonElement place : StubServers.readData("places.json").getAsJsonArray()) {
            if (!input.isEmpty() && place.getAsString().toLowerCase(Locale.ROOT).contains(input)) {
                JsonObject prediction = new JsonObject();
                prediction.add("description", place);
                predictions.add(prediction);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("predictions", predictions);
        StubServers.send(exchange, 200, answer.toString());
    }
}
