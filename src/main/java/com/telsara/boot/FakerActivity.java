/*
 * Hosts the Unity player and runs channel ads around it. onCreate registers this activity with
 * native code, creates five ad clients and starts two self-reposting timers that show a banner and
 * an interstitial at intervals read from Constants. Native messages arrive through onJniCall, are
 * moved onto the main thread by handler, and are dispatched by callJava to the Show methods by tag
 * prefix. ShowInterAd, ShowInterVideoAd and ShowRewardOpen first check the isOpenAd switch.
 * onDestroy stops both timers, and the back key passes exit handling to ChannelControl before
 * Unity also sees the event.
 */
package com.telsara.boot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;
import com.wellavo.channelSDK.Android.ChannelControl;
import com.wellavo.channelSDK.Common.IChannelControlListener;
import com.wellavo.constants.Constants;

public class FakerActivity extends UnityPlayerActivity implements JniBridge
{
    /**
     * Created in initADS; ShowContactUs and the back key both use it, so they need onCreate to
     * have run first.
     */
    private ChannelControl channelControl; // 渠道管理
    private ChannelAdsClient channelAdsClient1;  //游戏banner
    private ChannelAdsClient channelAdsClient2;  //插屏
    private ChannelAdsClient channelAdsClient3;  //插屏视频
    private ChannelAdsClient channelAdsClient4;  //激励视频/激励开屏
    private ChannelAdsClient channelAdsClient5;  //插屏加载失败时展示
    /**
     * Message code that handler matches to route a native message string to callJava.
     */
    static final int HANDLER_MSG_CALLJAVA = 1000;

    /**
     * Bound to the main looper, so callJava and every ad call it makes run on the UI thread,
     * whatever thread onJniCall is invoked from.
     */
    final Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what){
                case HANDLER_MSG_CALLJAVA:
                    // onJniCall always stores a String in obj, so this cast holds for messages
                    // sent by this class.
                    String response = (String) msg.obj;
                    callJava(response);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Banner listener; every callback is empty, so a failed banner load is ignored and the timer
     * simply shows it again on its next run.
     */
    IChannelAdsListener adsListener1 = new IChannelAdsListener() {
        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdFailedToLoad(String loadMessage) {

        }

        @Override
        public void onAdOpening() {

        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdLeavingApplication() {

        }

        @Override
        public void onVideoCloseAfterComplete() {

        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onAdRewarded(String loadMessage) {

        }

        @Override
        public void onNetError(String loadMessage) {

        }

        @Override
        public void onFrequency() {

        }
    };
    /**
     * Interstitial listener; only a load failure is acted on.
     */
    IChannelAdsListener adsListener2 = new IChannelAdsListener() {
        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdFailedToLoad(String loadMessage) {
            // Falls back to the fifth client when the interstitial fails to load; that client's
            // listener does nothing on failure, so the chain stops there.
            channelAdsClient5.ShowChannelAds();
        }

        @Override
        public void onAdOpening() {

        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdLeavingApplication() {

        }

        @Override
        public void onVideoCloseAfterComplete() {

        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onAdRewarded(String loadMessage) {

        }

        @Override
        public void onNetError(String loadMessage) {

        }

        @Override
        public void onFrequency() {

        }
    };
    /**
     * Interstitial video listener; all callbacks are empty.
     */
    IChannelAdsListener adsListener3 = new IChannelAdsListener() {
        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdFailedToLoad(String loadMessage) {

        }

        @Override
        public void onAdOpening() {

        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdLeavingApplication() {

        }

        @Override
        public void onVideoCloseAfterComplete() {

        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onAdRewarded(String loadMessage) {

        }

        @Override
        public void onNetError(String loadMessage) {

        }

        @Override
        public void onFrequency() {

        }
    };
    /**
     * Shared by ShowRewardAd and ShowRewardOpen, since both show the fourth client.
     */
    IChannelAdsListener adsListener4 = new IChannelAdsListener() {
        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdFailedToLoad(String loadMessage) {

        }

        @Override
        public void onAdOpening() {

        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdLeavingApplication() {

        }

        @Override
        public void onVideoCloseAfterComplete() {

        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onAdRewarded(String loadMessage) {
            // A granted reward calls OnApplicationQuit on the Unity object GameRoot with an empty
            // argument; this is the only place this activity sends a message back to Unity.
            UnityPlayer.UnitySendMessage("GameRoot","OnApplicationQuit","");

        }

        @Override
        public void onNetError(String loadMessage) {

        }

        @Override
        public void onFrequency() {

        }
    };
    /**
     * Listener for the fallback client shown after an interstitial load failure; all callbacks are
     * empty.
     */
    IChannelAdsListener adsListener5 = new IChannelAdsListener() {
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailedToLoad(String loadMessage) {

        }

        @Override
        public void onAdOpening() {

        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdLeavingApplication() {

        }

        @Override
        public void onVideoCloseAfterComplete() {

        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onAdRewarded(String loadMessage) {

        }

        @Override
        public void onNetError(String loadMessage) {

        }

        @Override
        public void onFrequency() {

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because Android rejects window features requested after
        // content has been added, and the Unity base activity sets its view there.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Passes this activity to the native side; onJniCall, from JniBridge, is the entry point
        // for messages coming back.
        registerCallBack(this);
        initADS();
        // Ads are created before the timers are armed, so the first run finds the clients. Both
        // delays are in milliseconds, and parseInt throws if a Constants string is not a whole
        // number, which aborts onCreate.
        bannerTimerHandler.postDelayed(bannerTimerRun,getBannerTime());
        interTimerHandler.postDelayed(interTimerRun,getInterTime());
    }
    /**
     * The control listener ignores every callback, including init failure and purchases. The five
     * clients are created with slot ids 1 to 5, each paired with its own listener.
     */
    private void initADS() {
        channelControl = new ChannelControl(this, new IChannelControlListener() {
            @Override
            public void onInitializeFailed(String loadMessage) {

            }

            @Override
            public void onPurchaseSuccess(String loadMessage) {

            }

            @Override
            public void onPurchaseFailed(String loadMessage) {

            }

            @Override
            public void onResumePurchase(String loadMessage) {

            }

            @Override
            public void showPrivacy() {

            }

            @Override
            public void VolumeControl(String loadMessage) {

            }

        });
        channelAdsClient1 = new ChannelAdsClient(this, adsListener1);
        channelAdsClient1.CreateChannelAds("1");

        channelAdsClient2 = new ChannelAdsClient(this, adsListener2);
        channelAdsClient2.CreateChannelAds("2");

        channelAdsClient3 = new ChannelAdsClient(this, adsListener3);
        channelAdsClient3.CreateChannelAds("3");

        channelAdsClient4 = new ChannelAdsClient(this, adsListener4);
        channelAdsClient4.CreateChannelAds("4");

        channelAdsClient5 = new ChannelAdsClient(this, adsListener5);
        channelAdsClient5.CreateChannelAds("5");
    }
    public void ShowBanner(){
        channelAdsClient1.ShowChannelAds();
    }
    public void ShowGameCenter(){
    }
    public void ShowInterAd(){
        // Reached from the interstitial timer, from onRestart and from the interad tag; all of
        // these show nothing unless isOpenAd parses to 1.
        if (getIsOpenAd() == 1){
            if (!channelAdsClient2.IsLoaded()){
                channelAdsClient2.ShowChannelAds();
            }
        }
    }
    public void ShowInterVideoAd(){
        if (getIsOpenAd() == 1){
            channelAdsClient3.ShowChannelAds();
        }
    }
    /**
     * Unlike ShowRewardOpen, this does not check isOpenAd, so rewarded ads still show when the
     * switch is off.
     */
    public void ShowRewardAd(){
        channelAdsClient4.ShowChannelAds();
    }
    public void ShowRewardOpen(){
        if (getIsOpenAd() == 1){
            channelAdsClient4.ShowChannelAds();
        }
    }
    /**
     * Each getter reparses its Constants string on every call, so no value is cached here; a
     * non-numeric string throws NumberFormatException in the caller.
     */
    public int getBannerTime(){
        return Integer.parseInt(Constants.bannerTime);// banner刷新时间
    }
    public int getInterTime(){
        return Integer.parseInt(Constants.interTime); // 插屏刷新时间
    }
    /**
     * The gated Show methods compare this with 1; any other value, such as 0, turns those ads off.
     */
    public int getIsOpenAd(){
        return Integer.parseInt(Constants.isOpenAd); //1 为开启
    }
    /**
     * Percent threshold that callJava uses to roll for the first interstitial video tag.
     */
    public int getBuildUnlockRate(){
        return Integer.parseInt(Constants.buildUnlockRate); //建筑解锁几率
    }
    public int getPeopleRankRate(){
        return Integer.parseInt(Constants.peopleRankRate);
    }
    public int getBackSpalshAd(){
        return Integer.parseInt(Constants.backSplashAd); //回到前台是否弹出插屏。
    }

    Handler bannerTimerHandler = new Handler();
    /**
     * Reposts itself after each run, so the banner repeats until onDestroy removes it.
     */
    Runnable bannerTimerRun =new Runnable() {
        @Override
        public void run() {
            ShowBanner();      //显示广告
            bannerTimerHandler.postDelayed(this,getBannerTime());       //延迟刷新
        }
    };
    /**
     * Same self-reposting pattern as the banner timer. Each run calls ShowInterAd, which still
     * honours isOpenAd, and rereads the interval before scheduling the next run.
     */
    Handler interTimerHandler = new Handler();
    Runnable interTimerRun =new Runnable() {
        @Override
        public void run() {
            ShowInterAd();     //显示广告
            interTimerHandler.postDelayed(this,getInterTime());       //延迟刷新
        }
    };
    public void ShowPrivacy(){
        Log.i("yks", "隐私政策");
        showPrivacy(this);
    }
    /**
     * Opens WebViewActivity, passing the policy address and page title as the url and title
     * extras.
     */
    public void showPrivacy(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", Constants.PrivacyPolicy);
        intent.putExtra("title", "隐私政策");
        context.startActivity(intent);
    }
    public void ShowContactUs(){
        Log.i("yks", "反馈");
        channelControl.ContactUs();
    }
    /**
     * Runs when the activity comes back from being stopped. With backSplashAd set to 1 it shows an
     * interstitial, still subject to the isOpenAd check inside ShowInterAd.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // 显示广告
        Log.d("YKSDK", "回到后台onRestart");
        if (getBackSpalshAd() == 1){
            ShowInterAd();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing both runnables here stops the reposting loops; without it they would keep
        // firing against a destroyed activity.
        bannerTimerHandler.removeCallbacks(bannerTimerRun);
        interTimerHandler.removeCallbacks(interTimerRun);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key still goes to Unity after ExitGame, and the return value is whatever Unity
        // reports.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            channelControl.ExitGame();
        }
        return mUnityPlayer.injectEvent(event);
    }
    public native void registerCallBack(Object obj);
    //调用java的方法 JNI-java
    @Override
    public void onJniCall(String message)
    {
        // The string is wrapped for handler rather than handled here, which moves the work onto
        // the main thread.
        Message msg = new Message();
        msg.what = HANDLER_MSG_CALLJAVA;
        msg.obj = message;
        handler.sendMessage(msg);
    }
    private void callJava(String message) {
        // Tags are tried in this order and only the first match runs. A message that matches none,
        // such as the NativeRates tags, is only logged.
        if(message.startsWith(Constant.JNI_MSG.MSG_TRIGGER_TAG_INTERAD)){
            ShowInterAd();
        }else if(message.startsWith(Constant.JNI_MSG.MSG_TRIGGER_TAG_InterVidesRates1)){ //建筑解锁弹出视频广告率
            // target is an integer from 0 to 99, so target < rate passes with probability rate
            // percent. For example, a rate of 30 passes for targets 0 to 29, which is 30 of 100
            // values; a rate of 0 never passes and 100 or more always does.
            double num = Math.random();
            int target= (int)(num *100);
            Log.i("yks", "随机数"+target);
            if (target < getBuildUnlockRate()) {
                ShowInterVideoAd();
            }
        }
        else if (message.startsWith(Constant.JNI_MSG.MSG_TRIGGER_TAG_InterVidesRates2)){
            // Same roll as above, checked against the people-rank rate.
            double num = Math.random();
            int target= (int)(num *100);
            Log.i("yks", "随机数"+target);
            if (target < getPeopleRankRate()) {
                ShowInterVideoAd();
            }
        }else if (message.startsWith(Constant.JNI_MSG.MSG_TRIGGER_TAG_InterVidesRates3)){
            // The third rate tag shows the video with no roll.
            ShowInterVideoAd(); //弹出插屏视频广告
        }
        else if (message.startsWith(Constant.JNI_MSG.MSG_TRIGGER_TAG_REWARDVIDEOAD_OPEN)){
            ShowRewardOpen();//显示激励开屏视频广告
        }
        else if(message.startsWith(Constant.JNI_MSG.MSG_TRIGGER_TAG_REWARDVIDEOAD)){
            ShowRewardAd();//显示激励视频广告
        }
        // Every message reaches the log, whether or not a tag matched.
        Logger.log(message);
    }
}
