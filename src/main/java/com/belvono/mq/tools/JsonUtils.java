package com.belvono.mq.tools;

import com.google.gson.reflect.TypeToken;

/**
 * JSON to objects; hands on to HSON, so an unreadable body gives null.
 */
public class JsonUtils {

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return HSON.parse(json, typeToken);
    }
}
