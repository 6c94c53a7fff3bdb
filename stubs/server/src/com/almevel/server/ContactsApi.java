/*
 * Stand-in endpoint of the school server for the contacts screen: getSchoolUser answers a school's
 * users grouped by role, "101" the teachers and "104" the school admins, each with its name,
 * number and head image.
 */
package com.almevel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Any user found by token or id may call it, and users without a role are skipped. A value under
 * /files/, such as a head path, becomes a full address of this server.
 */
class ContactsApi {
    static void register(final SchoolServer server) {
        server.on("getSchoolUser", r -> {
            r.user();
            JsonObject groups = new JsonObject();
            for (String role : new String[]{"101", "104"}) {
                JsonArray list = new JsonArray();
                for (JsonElement e : server.data.getAsJsonArray("users")) {
                    JsonObject user = e.getAsJsonObject();
                    if (user.has("role") && role.equals(user.get("role").getAsString())
                            && r.param("schoolId").equals(user.get("schoolId").getAsString())) {
                        JsonObject contact = new JsonObject();
                        for (String key : new String[]{"realName", "userNo", "head"}) {
                            contact.add(key, user.get(key));
                        }
                        list.add(server.absolute(contact));
                    }
                }
                groups.add(role, list);
            }
            return groups;
        });
    }
}
