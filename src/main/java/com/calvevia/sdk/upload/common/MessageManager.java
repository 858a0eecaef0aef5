/*
 * Uploads a role record to ROLE_URL, using one new thread per call, and logs the server's answer.
 * The caller returns at once; a failure of any kind is only logged under the same tag.
 */
package com.calvevia.sdk.upload.common;

import android.util.Log;

import com.calvevia.sdk.constant.UrlHome;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * 消息上传：角色信息上传到SDK后台
 */
public class MessageManager {
    private static MessageManager instance;

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    /**
     * 上传角色 type 0 角色创建，1 等级变化
     */
    public void uploadRole(JSONObject role, int type) {
        // Built by concatenation; for example, type 1 and role {"roleId":"r1"} give
        // {"type":1,"role":{"roleId":"r1"}}.
        String body = "{\"type\":" + type + ",\"role\":" + role + "}";
        // Each upload has its own thread, so two uploads can reach the server in either order.
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(UrlHome.ROLE_URL).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // The body is written and the stream closed before the answer is read.
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
                // Reading the input stream waits for the answer; an error status makes
                // getInputStream throw IOException, and an empty body makes next() throw, both
                // caught below.
                Log.i("MessageManager", "uploadRole " + new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                Log.e("MessageManager", "uploadRole failed", e);
            }
        }).start();
    }
}
