// Stands in for the maker's catalog backend (https://appcatalog.example/api/ and ApiList.BASE_URL):
// its four endpoints, each answer computed per request from stubs/catalog.json; 500 without one.
package com.obreria.radar.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.NoSuchFileException;
import java.util.Map;
import java.util.function.Predicate;

public class CatalogServer {

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = StubServers.decode(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Predicate<JsonObject> wanted;
        switch (exchange.getRequestURI().getPath()) {
            case "/api/ApplicationList.php":
                wanted = app -> same(app, "databaseName", form) && same(app, "category", form);
                break;
            case "/api/getRecomended.php":
                wanted = app -> app.get("recommended").getAsBoolean();
                break;
            case "/api/getUninstallApp.php":
                wanted = app -> app.get("uninstall").getAsBoolean();
                break;
            case "/api/getUpdateList.php":
                wanted = app -> same(app, "appName", form);
                break;
            default:
                StubServers.send(exchange, 404, "{\"error\":\"not found\"}");
                return;
        }
        JsonElement catalog;
        try {
            catalog = StubServers.readData("catalog.json");
        } catch (NoSuchFileException e) {
            StubServers.send(exchange, 500, "{\"error\":\"no catalog\"}");
            return;
        }
        JsonArray apps = new JsonArray();
        for (JsonElement app : catalog.getAsJsonArray()) {
            if (wanted.test(app.getAsJsonObject())) {
                apps.add(app);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("application", apps);
        StubServers.send(exchange, 200, answer.toString());
    }

    private static boolean same(JsonObject app, String field, Map<String, String> form) {
        return app.get(field).getAsString().equals(form.get(field));
    }
}
