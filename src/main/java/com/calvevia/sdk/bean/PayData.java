/*
 * Holds the current order as a JSON object in a singleton, to be set before order and payment
 * events. The getters read with opt, so a missing key gives "" or 0 rather than an exception.
 */
package com.calvevia.sdk.bean;

import org.json.JSONObject;

/**
 * 当前订单：product_name、product_id、amount
 */
public class PayData {
    private static PayData instance;
    /**
     * Starts as an empty object, so the getters work before any order is set.
     */
    private JSONObject jsonData = new JSONObject();

    public static synchronized PayData getInstance() {
        if (instance == null) {
            instance = new PayData();
        }
        return instance;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    public void setJsonData(JSONObject jsonData) {
        // Keeps the caller's object itself, so later changes to it show through the getters;
        // passing null makes them throw NullPointerException.
        this.jsonData = jsonData;
    }

    public String getProduct_name() {
        return jsonData.optString("product_name");
    }

    public String getProduct_id() {
        return jsonData.optString("product_id");
    }

    public int getAmount() {
        return jsonData.optInt("amount");
    }
}
