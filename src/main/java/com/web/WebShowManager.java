/*
 * Builds the forum URL from a base address and the caller's values, then opens WebShowActivity
 * with that URL as the intent data.
 */
package com.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 网页管理：打开论坛页
 */
public class WebShowManager {
    private static WebShowManager instance;

    public static synchronized WebShowManager getInstance() {
        if (instance == null) {
            instance = new WebShowManager();
        }
        return instance;
    }

    /**
     * 打开论坛页，参数拼到地址上
     */
    public void openStoreActivities(Activity activity, String url, String appid, String userId, String sdkchannel,
                                    String serverId, String roleId, String level) {
        // appendQueryParameter encodes each value and keeps call order, so base plus 1001, u1,
        // calvevia, s1, r1, 5 gives
        // ?appid=1001&userId=u1&sdkchannel=calvevia&serverId=s1&roleId=r1&level=5.
        Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("appid", appid)
                .appendQueryParameter("userId", userId).appendQueryParameter("sdkchannel", sdkchannel)
                .appendQueryParameter("serverId", serverId).appendQueryParameter("roleId", roleId)
                .appendQueryParameter("level", level).build();
        // The activity only starts the intent; WebShowActivity reads the URL back with
        // getIntent().getDataString().
        activity.startActivity(new Intent(activity, WebShowActivity.class).setData(uri));
    }
}
