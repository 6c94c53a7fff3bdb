package com.almevel.mumuclass.lib_common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 与对象互转，解析失败返回 null
 */
public class JsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T objectFromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> listFromJson(String json, Class<T> clazz) {
        try {
            return listFromElement(JsonParser.parseString(json), clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 取 JSON 对象中 key 对应的数组
     */
    public static <T> List<T> listFromJsonWithSubKey(String json, Class<T> clazz, String key) {
        try {
            return listFromElement(JsonParser.parseString(json).getAsJsonObject().get(key), clazz);
        } catch (Exception e) {
            return null;
        }
    }

    private static <T> List<T> listFromElement(JsonElement element, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        for (JsonElement e : element.getAsJsonArray()) {
            list.add(gson.fromJson(e, clazz));
        }
        return list;
    }

    public static String jsonFromObject(Object object) {
        return gson.toJson(object);
    }
}
