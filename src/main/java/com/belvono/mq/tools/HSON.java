package com.belvono.mq.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

/**
 * Gson wrapper. parse answers null for an empty body or one that is not JSON of the given type,
 * so callers test the result for null.
 */
public class HSON {

    private static final Gson sGson = new Gson();

    private static final Gson sGsonWithoutEscape = new GsonBuilder().disableHtmlEscaping().create();

    public static <T> T parse(String json, TypeToken<T> typeToken) {
        try {
            return sGson.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> clazz) {
        try {
            return sGson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }

    /**
     * Leaves characters such as '<', '>', '=' and '\'' as they are instead of writing \u003c etc.
     */
    public static String toJsonWithoutEscape(Object object) {
        return sGsonWithoutEscape.toJson(object);
    }
}
