package com.xiaomi.gamecenter.sdk;

import java.util.List;

/** Stand-in for the Xiaomi game centre SDK (see MiCommplatform): told when Init has finished. */
public interface OnInitProcessListener {
    void finishInitProcess(List<String> missions, int code);

    void onMiSplashEnd();
}
