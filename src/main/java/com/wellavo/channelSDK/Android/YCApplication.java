/*
 * Sets up shared configuration and third-party SDKs once per process, before any activity runs. It
 * turns string flags in Constants into booleans and sets the activity class name that
 * SplashActivity launches on its non-health path. It then starts the Mimo ad SDK, the Xiaomi game
 * platform with the app id and key, and Umeng analytics. Finally it hands this context to ykumeng,
 * whose static event methods depend on it.
 */
package com.wellavo.channelSDK.Android;

import android.app.Application;
import android.util.Log;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.wellavo.LogUtil;
import com.wellavo.constants.Constants;

import java.util.List;

public class YCApplication extends Application{
    private static final String TAG = "YCApplication";
    public static YCApplication mApp;

    @Override
    public void onCreate()
    {
        super.onCreate();
        mApp = this;
        // equals is case-sensitive, so only the exact string "true" turns a flag on; "True" or any
        // other value leaves it false.
        if (Constants.isDebugValue.equals("true")) {
            Constants.isDebug = true;
        } else {
            Constants.isDebug = false;
        }
        if (Constants.isUnityActivityValue.equals("true")) {
            Constants.isUnityActivity = true;
        } else {
            Constants.isUnityActivity = false;
        }
        // Both branches store the same class name, so isUnityActivity does not change which
        // activity SplashActivity launches.
        if (Constants.isUnityActivity) {
            Constants.NativeAdsActivityBackToMainActivity = "com.telsara.boot.FakerActivity";
        } else {
            Constants.NativeAdsActivityBackToMainActivity = "com.telsara.boot.FakerActivity";
        }
        LogUtil.LogError("YcApplicaiton");
        new WebViewClient(this);

        // Both init callbacks only log, so a failed ad init does not stop application start-up.
        MimoSdk.init(this, new MimoSdk.InitCallback() {
            @Override
            public void success() {
                Log.d("AdApplication", "success");
            }

            @Override
            public void fail(int errCode, String msg) {
                Log.e("AdApplication", "fail code=" + errCode + ",msg=" + msg);
            }
        });
        //关闭测试模式
        MimoSdk.setDebugOn(false);
        //关闭灰度测试
        MimoSdk.setStagingOn(false);
        /*
         * 启动MiCommplatform
         *
         * @param context app context
         * @param appInfo MiAppInfo 初始化参数
         * @param onInitProcessListener 初始化回调
         */
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(Constants.XIAOMI_APP_ID);
        appInfo.setAppKey(Constants.XIAOMI_APP_KEY);
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            //初始化成功的回调
            @Override
            public void finishInitProcess(List<String> missions, int code) {
                Log.i("Demo", "Init success");
            }

            //小米闪屏结束回调
            @Override
            public void onMiSplashEnd() {
            }
        });

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // preInit runs before init, with the same key and the channel "xiaomi".
        UMConfigure.preInit(this,Constants.UM_appkey,"xiaomi");

        /***
         * 友盟初始化
         * **/
        UMConfigure.init(this, Constants.UM_appkey, "xiaomi", UMConfigure.DEVICE_TYPE_PHONE, null);
        // Sets ykumeng's static context, which its event methods need before any of them is
        // called.
        new ykumeng(this);

    }
}
