// Stands in for Google Places autocomplete (https://maps.googleapis.com/maps/api/place/autocomplete/json):
// predictions for the places of stubs/places.json that contain the input.
package com.obreria.radar.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Locale;

public class PlacesServer {
    static final String PATH = "/maps/api/place/autocomplete/json";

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
                // Predictions hold only a description and the answer has no status field, unlike
                // Google's service, which also sends place_id and status.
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
