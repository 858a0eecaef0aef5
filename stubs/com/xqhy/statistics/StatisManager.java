package com.xqhy.statistics;

import android.util.Log;

/**
 * Stand-in for the 996 statistics SDK: register and login reports, logged under "996".
 */
public class StatisManager {
    public static final StatisManager INSTANCE = new StatisManager();

    public void setRegister(String uid) {
        Log.i("996", "setRegister " + uid);
    }

    public void setLogin(String uid) {
        Log.i("996", "setLogin " + uid);
    }
}
