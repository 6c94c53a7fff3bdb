/*
 * The school server's stand-in for the wrong-question filter: getWrongFilter answers the choices
 * (study years and periods, question types, sources, chapter sections with their items, points)
 * that the caller's wrong questions of the subject (and status, when given) have, from the
 * questions in stubs/server/wrong.json.
 */
package com.almevel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

class WrongFilterApi {
    static void register(SchoolServer server) throws IOException {
        JsonArray questions = SchoolServer.load("wrong.json").getAsJsonArray("questions");
        server.on("getWrongFilter", r -> filter(r, questions));
    }

    private static Object filter(SchoolServer.Request r, JsonArray questions) throws SchoolServer.Refused {
        String uid = r.user().get("uid").getAsString();
        Map<String, Map<String, JsonObject>> found = new LinkedHashMap<>();
        for (String list : new String[]{"studyDates", "questionTypes", "sources", "sections", "points"}) {
            found.put(list, new LinkedHashMap<>());
        }
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            if (!uid.equals(text(q, "studentId")) || !r.param("subjectId").equals(text(q, "subjectId"))
                    || !r.param("status").isEmpty() && !r.param("status").equals(text(q, "status"))) {
                continue;
            }
            add(found, "studyDates", "studyYear", text(q, "studyYear"), "studyPeriod", text(q, "studyPeriod"));
            add(found, "questionTypes", "questionType", text(q, "questionType"), "name", text(q, "questionTypeName"));
            add(found, "sources", "source", text(q, "questionSource"), "name", text(q, "sourceName"));
            for (JsonElement c : q.getAsJsonArray("chapters")) {
                JsonObject section = add(found, "sections", "title", text(c.getAsJsonObject(), "section"));
                JsonObject item = object("id", text(c.getAsJsonObject(), "id"), "name", text(c.getAsJsonObject(), "name"));
                if (!section.has("items")) {
                    section.add("items", new JsonArray());
                }
                if (!section.getAsJsonArray("items").contains(item)) {
                    section.getAsJsonArray("items").add(item);
                }
            }
            for (JsonElement p : q.getAsJsonArray("points")) {
                add(found, "points", "pointId", text(p.getAsJsonObject(), "id"), "pointName", text(p.getAsJsonObject(), "name"));
            }
        }
        JsonObject result = new JsonObject();
        for (Map.Entry<String, Map<String, JsonObject>> entry : found.entrySet()) {
            result.add(entry.getKey(), SchoolServer.GSON.toJsonTree(entry.getValue().values()));
        }
        return result;
    }

    /** Adds the object to the list once and returns the one kept there. */
    private static JsonObject add(Map<String, Map<String, JsonObject>> found, String list, String... keysAndValues) {
        return found.get(list).computeIfAbsent(String.join("/", keysAndValues), k -> object(keysAndValues));
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    private static JsonObject object(String... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }
}
