package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi game centre SDK (a sign-in service, not rebuilt here). Answers come
 * later on the main looper: Init answers finished, a login answers loginCode (0, with a new
 * account, unless a test sets another code), an exit answers exitCode (10001 unless a test sets
 * another code).
 */
public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    public static final int INIT_FINISHED = 0;
    public static final int LOGIN_SUCCESS = 0;
    public static final int EXIT_CONFIRMED = 10001;
    public static int loginCode = LOGIN_SUCCESS;
    public static int exitCode = EXIT_CONFIRMED;
    private static MiCommplatform instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MiAppInfo appInfo;

    private MiCommplatform(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        Log.i(TAG, "Init " + appInfo.getAppId());
        instance = new MiCommplatform(appInfo);
        instance.handler.post(() -> {
            listener.finishInitProcess(new ArrayList<>(), INIT_FINISHED);
            listener.onMiSplashEnd();
        });
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed " + appInfo.getAppId());
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = loginCode;
        Log.i(TAG, "miLogin answers " + code);
        // Answers with no sign-in screen shown; Xiaomi's SDK shows its own login UI first, and the
        // uid and session id here are random UUIDs.
        handler.post(() -> listener.finishLoginProcess(code, code == LOGIN_SUCCESS
                ? new MiAccountInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString()) : null));
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        int code = exitCode;
        Log.i(TAG, "miAppExit answers " + code);
        handler.post(() -> listener.onExit(code));
    }
}
