package com.xqhy.statistics.listener;

/**
 * Stand-in for the 996 statistics SDK: its init callback.
 */
public interface IInitCallback {
    void initSuccess();

    void initError(int code, String msg);
}
