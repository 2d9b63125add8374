/*
 * Wraps Xiaomi game-center login and exit, plus a few UI helpers, for a host activity.
 * Construction publishes the object through the static instance, records music-stream volume,
 * requests permissions, enables cutout layout, signals user agreement to MiCommplatform and starts
 * login, in that order. The login callback ends the process on every result except 0 and -18006.
 * UI work is posted with runOnUiThread so the public methods can be called off the UI thread. Both
 * dialogs are held in fields that their callbacks dismiss.
 */
package com.wellavo.channelSDK.Android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.wellavo.LogUtil;
import com.wellavo.channelSDK.Common.IChannelControlListener;
import com.wellavo.constants.Constants;
import com.wellavo.expand.ContactUs;
import com.wellavo.expand.SharedInfoService;
import com.wellavo.expand.protocol.ICloseDlgListener;
import com.wellavo.expand.protocol.ProtocolDialog;

import java.util.ArrayList;

public class ChannelControl {

	/**
	 * The maximum and current music-stream volumes are snapshots taken in the constructor.
	 */
	public AudioManager mAudioManager;
	public int maxVolumn;
	public int currentVolumn;

	private IChannelControlListener mStoreListener;
	public Activity mActivity;

	ProtocolDialog privacydialog;
	private ArrayList<ProductInfo> mProductInfo;
	private String strOrderId;
	private String ItemID;
	private static final String TAG = "yks支付";
	SharedInfoService shareInfoService;
	String ssoid;
	String token;
	public static ChannelControl instance;
	public boolean isLogin;
	public boolean Isinit;
	public ContactUs contactUs;
	public ChannelControl(Activity activity, IChannelControlListener storeListener) {
		// Each construction overwrites the static instance, so the most recently created
		// controller is the one reachable through it.
		instance = this;
		mActivity = activity;
		mStoreListener = storeListener;
		mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		maxVolumn = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolumn = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		CheckPermission();
		startWKP();
		if (mActivity != null) {
			MiCommplatform.getInstance().onUserAgreed(mActivity);
		}
		miLogin();
		LogUtil.LogError("init ChannelControl");
		LogUtil.LogError("package name:" + mActivity.getPackageName());
		LogUtil.Log("开关参数"+getMQNumber());

		
	}
	/**
	 * Posting to the UI thread lets callers on other threads show a short toast.
	 */
	public void ShowTips(String tips) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity,tips,Toast.LENGTH_SHORT).show();
			}
		});

	}
	public int getMQNumber() {
		// Integer.parseInt throws NumberFormatException if MQ_control is not a decimal integer,
		// and the constructor calls this method, so construction would fail.
		int number = Integer.parseInt(Constants.MQ_control);
		Log.e("yksdk", "萌趣开关获取成功:" + number);
		return number;
	}
	public void miLogin() {
		MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int logincode, MiAccountInfo miAccountInfo) {
				LogUtil.Log("登录回调"+logincode);
				// Only 0 and -18006 leave the process running; -12, -102 and every unlisted code
				// kill it at once.
				switch (logincode) {
					case -18006:
						break;
					case -12:
						// 取消登录
						LogUtil.Log("取消登录"+logincode);
						android.os.Process.killProcess(android.os.Process.myPid());
						break;
					case 0:
						// 登录成功
						String uid = miAccountInfo.getUid();
						String session = miAccountInfo.getSessionId();
						break;
					case -102:
						// 登录失败
						LogUtil.Log("登陆失败"+logincode);
						android.os.Process.killProcess(android.os.Process.myPid());
						break;
					default:
						// 登录遇见不明错误
						android.os.Process.killProcess(android.os.Process.myPid());
						break;
				}
			}
		});
	}
	public void ExitGame(){
		MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner(){
			@Override
			public void onExit(int code) {
				Log.e("errorCode===", code +"");
				// Only code 10001 kills the process; any other exit code returns to the game.
				if(code == 10001){
					//点击退出按钮,游戏退出
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		});
	}
	public void CheckPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			// If any one of the three is missing, all three are requested together under request
			// code 0, and the host activity's onRequestPermissionsResult receives the outcome.
			if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission(mActivity, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {

				String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.INTERNET,
				};

				ActivityCompat.requestPermissions(mActivity, permissions, 0);
			}
		}
	}
	public void startWKP()
	{
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				System.out.println(Build.VERSION.SDK_INT+","+Build.VERSION_CODES.LOLLIPOP);
				//判断当前版本原生是否支持刘海屏（大于等于9.0）
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					//设置使用刘海区域
					mActivity.getWindow().getDecorView().setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| View.SYSTEM_UI_FLAG_FULLSCREEN);
					//设置允许使用刘海屏区域
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
						// Changing lp takes effect only once it is written back through
						// setAttributes; SHORT_EDGES lets content extend into the cutout along the
						// short edges.
						WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
						lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
					mActivity.getWindow().setAttributes(lp);
					}
				}
			}
		});
	}

	public void ContactUs()
	{
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ContactUs(true);
			}
		});
	}
	public void ContactUs(boolean isShow)
	{
		// The contact dialog is built on first use and then reused, so later calls only show or
		// hide it.
		if(contactUs == null)
		{
			View v = mActivity.getLayoutInflater().inflate(mActivity.getResources().getIdentifier("activity_contactus", "layout", mActivity.getPackageName()), null);
			contactUs = new ContactUs(mActivity, 0, 0, v,mStoreListener);
		}
		if(isShow)
		{
			// Not cancelable, so the back key cannot close it.
			contactUs.setCancelable(false);
			contactUs.show();
		}else {
			contactUs.hide();
		}
	}
	public void showPrivacy() {

		// Each call builds a fresh ProtocolDialog and overwrites privacydialog, so the shared
		// callbacks dismiss the most recent one.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		View view = LayoutInflater.from(mActivity).inflate(mActivity.getResources().getIdentifier("protocol_dialog_content", "layout",  mActivity.getPackageName()), null);
		privacydialog = new ProtocolDialog(mActivity, mActivity.getString(mActivity.getResources().getIdentifier("protocol_title", "string", mActivity.getPackageName())), view);
		privacydialog.setCallback(dialogCallback);
		privacydialog.setICloseDlgListener( closeDlgListener);
		privacydialog.setCanceledOnTouchOutside(false);
		privacydialog.show();
			}
		});
	}
		/**
		 * Every dialog created by showPrivacy shares these listeners, and each of their three
		 * paths only dismisses it.
		 */
		ProtocolDialog.ProtocalDialogCallback dialogCallback = new ProtocolDialog.ProtocalDialogCallback() {
			@Override
			public void okCallback(boolean notLongtipBool) {
				privacydialog.dismiss();
			}

			@Override
			public void cancelCallback() {
				privacydialog.dismiss();
			}
		};
		ICloseDlgListener closeDlgListener = new ICloseDlgListener() {
			@Override
			public void onCloseDlg() {
				privacydialog.dismiss();
			}
		};
}
