/*
 * The school server stand-in's endpoints for the student home page, over stubs/server/home.json
 * (merged into the server's data): each student's subjects with their books, the three counters,
 * the activity banners by device type and identity, and the message boxes with their unread
 * counts, which cleanUnReadMsg sets to "0".
 */
package com.almevel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

/**
 * Top-level keys of home.json are copied into server.data, replacing any key of the same name.
 * Subjects and message boxes are keyed by the caller's uid, so a student with none gets an empty
 * list, while a student with no counter record gets 4004. Banners are deep-copied before absolute
 * rewrites their paths, so the stored data keeps its server paths.
 */
class HomeApi {
    static void register(SchoolServer server) throws IOException {
        JsonObject home = SchoolServer.load("home.json");
        for (Map.Entry<String, JsonElement> e : home.entrySet()) {
            server.data.add(e.getKey(), e.getValue());
        }
        server.on("getStudentSubjectList", r -> mine(server, "subjects", r));
        server.on("getSetTaskNum", r -> counts(server, r, "taskCount"));
        server.on("getStudentCommentScore", r -> counts(server, r, "commentScore"));
        server.on("getStudentHistoryCount", r -> counts(server, r, "historyCount", "classId", "subjectId"));
        server.on("getActivityList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : server.data.getAsJsonArray("activities")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("activityType").getAsString().equals(r.param("activityType"))
                        && a.get("userIdentity").getAsString().equals(r.param("userIdentity"))) {
                    list.add(server.absolute(a.deepCopy()));
                }
            }
            return list;
        });
        server.on("getMsgBoxList", r -> mine(server, "msgBoxes", r));
        server.on("cleanUnReadMsg", r -> {
            for (JsonElement e : mine(server, "msgBoxes", r)) {
                if (e.getAsJsonObject().get("boxId").getAsString().equals(r.param("boxId"))) {
                    e.getAsJsonObject().addProperty("unReadMsgCount", "0");
                    return "";
                }
            }
            throw new SchoolServer.Refused("4004", "没有这个消息盒子");
        });
    }

    /** The caller's list under the key; none is an empty list. */
    private static JsonArray mine(SchoolServer server, String key, SchoolServer.Request r) throws SchoolServer.Refused {
        JsonElement list = server.data.getAsJsonObject(key).get(r.user().get("uid").getAsString());
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    /** The caller's counters named by the keys. */
    private static JsonObject counts(SchoolServer server, SchoolServer.Request r, String... keys) throws SchoolServer.Refused {
        JsonObject mine = server.data.getAsJsonObject("counts").getAsJsonObject(r.user().get("uid").getAsString());
        if (mine == null) {
            throw new SchoolServer.Refused("4004", "没有这个学生的统计");
        }
        JsonObject answer = new JsonObject();
        for (String key : keys) {
            answer.add(key, mine.get(key));
        }
        return answer;
    }
}
