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

class HomeApi {
    static void register(SchoolServer s) throws IOException {
        JsonObject home = SchoolServer.load("home.json");
        for (Map.Entry<String, JsonElement> e : home.entrySet()) {
            s.data.add(e.getKey(), e.getValue());
        }
        s.on("getStudentSubjectList", r -> mine(s, "subjects", r));
        s.on("getSetTaskNum", r -> counts(s, r, "taskCount"));
        s.on("getStudentCommentScore", r -> counts(s, r, "commentScore"));
        s.on("getStudentHistoryCount", r -> counts(s, r, "historyCount", "classId", "subjectId"));
        s.on("getActivityList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("activities")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("activityType").getAsString().equals(r.param("activityType"))
                        && a.get("userIdentity").getAsString().equals(r.param("userIdentity"))) {
                    list.add(s.absolute(a.deepCopy()));
                }
            }
            return list;
        });
        s.on("getMsgBoxList", r -> mine(s, "msgBoxes", r));
        s.on("cleanUnReadMsg", r -> {
            for (JsonElement e : mine(s, "msgBoxes", r)) {
                if (e.getAsJsonObject().get("boxId").getAsString().equals(r.param("boxId"))) {
                    e.getAsJsonObject().addProperty("unReadMsgCount", "0");
                    return "";
                }
            }
            throw new SchoolServer.Refused("4004", "没有这个消息盒子");
        });
    }

    /** The caller's list under the key; none is an empty list. */
    private static JsonArray mine(SchoolServer s, String key, SchoolServer.Request r) throws SchoolServer.Refused {
        JsonElement list = s.data.getAsJsonObject(key).get(r.user().get("uid").getAsString());
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    /** The caller's counters named by the keys. */
    private static JsonObject counts(SchoolServer s, SchoolServer.Request r, String... keys) throws SchoolServer.Refused {
        JsonObject mine = s.data.getAsJsonObject("counts").getAsJsonObject(r.user().get("uid").getAsString());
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
