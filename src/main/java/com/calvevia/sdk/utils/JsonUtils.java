/*
 * Converts a value into its org.json form through JSONObject.wrap, so maps become JSONObject and
 * collections JSONArray.
 */
package com.calvevia.sdk.utils;

import org.json.JSONObject;

/**
 * JSON工具
 */
public class JsonUtils {
    /**
     * Map转JSONObject，List转JSONArray
     */
    public static Object obj2Json(Object obj) {
        return JSONObject.wrap(obj);
    }
}
