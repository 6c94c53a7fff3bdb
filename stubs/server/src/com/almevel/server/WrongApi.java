/*
 * The school server's wrong-question book endpoints (stand-in), over stubs/server/wrong.json:
 * "questions" holds the students' wrong questions, "bank" those similar ones are taken from.
 * Redo tasks go to data "redoTasks".
 */
package com.almevel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class WrongApi {
    static void register(SchoolServer server) throws IOException {
        JsonObject data = SchoolServer.load("wrong.json");
        JsonArray questions = data.getAsJsonArray("questions");
        for (JsonElement q : questions) {
            if (q.getAsJsonObject().has("attachments")) {
                q.getAsJsonObject().getAsJsonArray("attachments").forEach(a -> server.absolute(a.getAsJsonObject()));
            }
        }
        JsonArray tasks = new JsonArray();
        server.data.add("redoTasks", tasks);

        // an empty parameter filters nothing; pageSize to a page
        server.on("getStudentWrong", r -> {
            List<JsonElement> found = mine(questions, r);
            found.removeIf(e -> {
                JsonObject q = e.getAsJsonObject();
                for (String key : new String[]{"status", "studyYear", "studyPeriod", "questionType", "questionSource"}) {
                    if (!r.param(key).isEmpty() && !r.param(key).equals(q.get(key).getAsString())) {
                        return true;
                    }
                }
                return !r.param("chapterId").isEmpty() && !shares(q, "chapterIds", list(r.param("chapterId")))
                        || !r.param("pointId").isEmpty() && !shares(q, "pointIds", list(r.param("pointId")));
            });
            int size = Integer.parseInt(r.param("pageSize"));
            int from = Math.min(found.size(), (Integer.parseInt(r.param("pageIndex")) - 1) * size);
            return found.subList(from, Math.min(found.size(), from + size));
        });

        server.on("reDoStudentWrong", r -> {
            List<String> ids = list(r.param("questionIds"));
            Set<String> mine = new HashSet<>();
            mine(questions, r).forEach(q -> mine.add(q.getAsJsonObject().get("questionId").getAsString()));
            if (ids.isEmpty() || !mine.containsAll(ids)) {
                throw new SchoolServer.Refused("4000", "题目不在错题本中");
            }
            JsonObject task = new JsonObject();
            task.addProperty("taskId", "redo" + (tasks.size() + 1));
            task.addProperty("packageId", "package" + (tasks.size() + 1));
            task.addProperty("classId", r.param("classId"));
            task.add("questionIds", SchoolServer.GSON.toJsonTree(ids));
            task.add("smallQuestionIds", SchoolServer.GSON.toJsonTree(list(r.param("smallQuestionIds"))));
            tasks.add(task);
            return task;
        });

        // bank questions sharing a chapter or point with the given ones, grouped by operation type
        server.on("getquestionsbyinfo", r -> {
            r.user();
            Set<String> ids = new HashSet<>(), chapters = new HashSet<>(), points = new HashSet<>();
            for (JsonElement e : JsonParser.parseString(r.param("questionInfos")).getAsJsonArray()) {
                ids.add(e.getAsJsonObject().get("questionId").getAsString());
                e.getAsJsonObject().getAsJsonArray("chapterIds").forEach(c -> chapters.add(c.getAsString()));
                e.getAsJsonObject().getAsJsonArray("pointIds").forEach(p -> points.add(p.getAsString()));
            }
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonElement e : data.getAsJsonArray("bank")) {
                JsonObject q = e.getAsJsonObject();
                if (q.get("subjectId").getAsString().equals(r.param("subjectId")) && !ids.contains(q.get("questionId").getAsString())
                        && (shares(q, "chapterIds", chapters) || shares(q, "pointIds", points))) {
                    JsonObject group = groups.computeIfAbsent(q.get("operTypes").getAsString(), t -> new JsonObject());
                    group.add("operTypes", q.get("operTypes"));
                    group.add("operTypeName", q.get("operTypeName"));
                    group.add("taskQuestionTemplates", group.has("taskQuestionTemplates") ? group.get("taskQuestionTemplates") : new JsonArray());
                    group.getAsJsonArray("taskQuestionTemplates").add(q);
                }
            }
            return groups.values();
        });

        // downType "1" adds the answers
        server.on("getWrongPaper", r -> {
            StringBuilder html = new StringBuilder("<h3>错题试卷").append("1".equals(r.param("downType")) ? "（含答案）" : "").append("</h3>");
            int n = 0;
            for (JsonElement e : mine(questions, r)) {
                JsonObject q = e.getAsJsonObject();
                if (list(r.param("questionIds")).contains(q.get("questionId").getAsString())) {
                    html.append("<p>").append(++n).append("、").append(q.get("content").getAsString()).append("</p>");
                    if (q.has("choiceList")) {
                        q.getAsJsonArray("choiceList").forEach(c -> html.append("<p>").append(c.getAsJsonObject().get("option").getAsString())
                                .append(". ").append(c.getAsJsonObject().get("value").getAsString()).append("</p>"));
                    }
                    html.append("1".equals(r.param("downType")) ? "<p>答案：" + q.get("answer").getAsString() + "</p>" : "");
                }
            }
            if (n == 0) {
                throw new SchoolServer.Refused("4000", "没有选中题目");
            }
            return html.toString();
        });
    }

    /** The calling student's wrong questions of the subject. */
    private static List<JsonElement> mine(JsonArray questions, SchoolServer.Request r) throws SchoolServer.Refused {
        String uid = r.user().get("uid").getAsString();
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement q : questions) {
            if (uid.equals(q.getAsJsonObject().get("studentId").getAsString()) && r.param("subjectId").equals(q.getAsJsonObject().get("subjectId").getAsString())) {
                found.add(q);
            }
        }
        return found;
    }

    private static List<String> list(String commaList) {
        return commaList.isEmpty() ? new ArrayList<>() : Arrays.asList(commaList.split(","));
    }

    private static boolean shares(JsonObject q, String key, Collection<String> ids) {
        for (JsonElement id : q.getAsJsonArray(key)) {
            if (ids.contains(id.getAsString())) {
                return true;
            }
        }
        return false;
    }
}
