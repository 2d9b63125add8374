/*
 * Gates the game's launch behind a privacy consent and a phone-state permission, then hands off to
 * the next screen. onCreate shows the consent dialog only when the launching intent carries an
 * action and no agreement is stored in SharedInfoService; otherwise it goes straight to
 * checkPermissionAndLoadAds. Agreeing stores the flag and continues, while refusing finishes the
 * activity. On API 23 and later, the permission request and its result callback share request code
 * 1024. A grant or an empty result leads to nextActivity, which picks the target from
 * Constants.isHealth and finishes this screen.
 */
package com.wellavo.channelAds.Android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.telsara.boot.WebViewActivity;
import com.wellavo.LogUtil;
import com.wellavo.constants.Constants;
import com.wellavo.expand.SharedInfoService;
import com.wellavo.expand.protocol.ICloseDlgListener;
import com.wellavo.expand.protocol.ProtocolDialog;
import com.wellavo.privacy.PrivacyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class SplashActivity extends Activity {
    public static Timer timer = new Timer();    // 计时器


    SharedInfoService shareInfoService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is found by name at runtime, so a missing activity_splash resource yields id
        // 0 and fails here instead of at build time.
        setContentView(getResources().getIdentifier("activity_splash", "layout", getPackageName()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getWindow().getDecorView();
            // Hides both the status bar and the navigation bar while letting content lay out
            // beneath them; IMMERSIVE_STICKY lets the bars reappear briefly on a swipe and then
            // hide again.
            int uiOptions =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
        shareInfoService = SharedInfoService.getInstance(this);

        // Only an intent carrying an action can show the consent dialog; with a null action the
        // stored agreement is never consulted.
        if(getIntent().getAction() != null){
            if(!shareInfoService.getIsAgreeProtocol())
            {
                showPrivacyDialog(SplashActivity.this);
            }else {
                checkPermissionAndLoadAds();
            }
        }else {
            checkPermissionAndLoadAds();
        }
    }


    private void showPrivacyDialog(Context context) {
        // Span offsets are 0-based and half-open: 60 is the index of 《 and 66 is one past 》, so
        // the coloured, clickable range is the six characters 《隐私政策》. Editing the text before it
        // means moving both offsets.
        SpannableStringBuilder builder = new SpannableStringBuilder("欢迎您进入游戏！我们非常重视您的个人信息和隐私保护，为了更好的保障你的个人权益，在您使用我们的产品前，请您认真阅读并同意《隐私政策》。如您拒绝，将无法进行游戏");
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#62839A"));
        builder.setSpan(colorSpan1, 60, 66, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//给“隐私政策”设置字体颜色
        textClick click = new textClick();
        builder.setSpan(click,60,66, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//给“隐私政策”四字设置可点击

        SpannableStringBuilder builder2 = new SpannableStringBuilder("拒绝");
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#62839A"));
        builder2.setSpan(colorSpan2, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        PrivacyDialog privacyDialog = new PrivacyDialog(context, "游戏隐私条款", builder, "同意", builder2);
        privacyDialog.show();
        // Not cancelable, so the back key cannot close the dialog and the user must pick agree or
        // refuse.
        privacyDialog.setCancelable(false);
        privacyDialog.setClickListener(new PrivacyDialog.ClickInterface() {
            @Override
            public void doCofirm() {
                privacyDialog.dismiss();
                // Persisting the agreement before continuing is what lets later launches skip the
                // dialog.
                shareInfoService.setIsAgreeProtocl(true);
                checkPermissionAndLoadAds();
            }

            @Override
            public void doCancel() {
                privacyDialog.dismiss();
                // Refusing closes the splash without requesting permissions or starting the next
                // screen.
                finish();
            }
        });
    }
    void checkPermissionAndLoadAds(){
        // Runtime permissions apply from API 23, the first level above LOLLIPOP_MR1 (22); older
        // devices go straight to the next screen.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            checkAndRequestPermissions();
        } else {
            nextActivity();
        }
    }
    /**
     * 检查读取电话状态的权限，未授予时申请，否则直接进入下一页面
     */
    private void checkAndRequestPermissions() {
        List<String> denyPermissions = new ArrayList<>();
        int readPhoneStatePermission = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
        if (readPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
            denyPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        LogUtil.LogError("检查权限");
        if (denyPermissions.size() == 0) {
            this.nextActivity();
        } else {
            String[] denyPermissionStrings = new String[denyPermissions.size()];
            denyPermissions.toArray(denyPermissionStrings);
            // 1024 must match the code tested in onRequestPermissionsResult, where the answer
            // arrives asynchronously.
            requestPermissions(denyPermissionStrings, 1024);
        }
    }

    /**
     * 权限申请的回调：全部授予则进入下一页面，否则打开应用设置页并关闭当前页面
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code also falls into the else branch, which sends the user to settings
        // and finishes.
        if (requestCode == 1024 && hasNecessaryPMSGranted(grantResults)) {
            nextActivity();
        }else{
            // Opens this app's system details page so the permission can be granted by hand; the
            // splash finishes, so the flow resumes only on the next launch.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    /**
     * An empty result array has no denials and counts as granted.
     */
    private boolean hasNecessaryPMSGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public void showPrivacy(Context context)
    {
        // Opens the policy URL from Constants in WebViewActivity, passing the page title as an
        // extra; the clickable span calls this.
        Intent intent= new Intent(context, WebViewActivity.class);
        intent.putExtra("url", Constants.PrivacyPolicy);
        intent.putExtra("title","隐私政策");
        context.startActivity(intent);
    }

    ProtocolDialog dialog;

    /**
     * Each call builds a new ProtocolDialog from resources looked up by name and overwrites the
     * dialog field, and the callbacks below dismiss whatever the field holds.
     */
    public void showPrivacy()
    {
        View view = LayoutInflater.from(this).inflate(getResources().getIdentifier("protocol_dialog_content", "layout", getPackageName()), null);
        dialog = new ProtocolDialog(this,getString(getResources().getIdentifier("protocol_title", "string", getPackageName())),view);
        dialog.setCallback(dialogCallback);
        dialog.setICloseDlgListener(closeDlgListener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    ProtocolDialog.ProtocalDialogCallback dialogCallback = new ProtocolDialog.ProtocalDialogCallback() {
        @Override
        public void okCallback(boolean notLongtipBool) {
            dialog.dismiss();
        }

        @Override
        public void cancelCallback() {
            dialog.dismiss();
        }
    };
    ICloseDlgListener closeDlgListener = new ICloseDlgListener() {
        @Override
        public void onCloseDlg() {
            dialog.dismiss();
        }
    };

    /**
     * A case-insensitive "NO" in Constants.isHealth routes to the class name YCApplication stores
     * in NativeAdsActivityBackToMainActivity; any other value opens LogoActivity.
     */
    private void nextActivity() {
        if (Constants.isHealth.equalsIgnoreCase("NO"))
        {
            Intent intent = new Intent();
            intent.setClassName(SplashActivity.this, Constants.NativeAdsActivityBackToMainActivity);
            startActivity(intent);
            // Finishing in both branches keeps the splash off the back stack.
            SplashActivity.this.finish();
        }else {
            Intent  intent = new Intent(SplashActivity.this,LogoActivity.class);
            startActivity(intent);
            SplashActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    class textClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces ClickableSpan's default link styling with no underline and the same colour
            // as the foreground span.
            ds.setUnderlineText(false);//去掉下划线
            ds.setColor(Color.parseColor("#62839A"));//给文字设置颜色，可以根据需要重新定义
        }

        @Override
        public void onClick(View widget) {
            LogUtil.LogError("隐私政策被点击了");
            showPrivacy(SplashActivity.this);
        }
    }


}
