package com.xiaomi.gamecenter.sdk;

/** Stand-in for the Xiaomi game centre SDK (see MiCommplatform): the answer to an exit. */
public interface OnExitListner {
    void onExit(int code);
}
