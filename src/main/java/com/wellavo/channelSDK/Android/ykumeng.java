/*
 * Builds key-value maps for game events and forwards each one to MobclickAgent.onEvent through the
 * two-argument UmonEvent. The single-pair, purchase, payment and level helpers differ only in
 * event name and keys.
 */
package com.wellavo.channelSDK.Android;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Sends the game's analytics events to Umeng. The context is static and is set by the constructor,
 * which YCApplication calls at start.
 */
public class ykumeng {
    /**
     * Null until the constructor runs; UmStartAPP calls getPackageName on it directly and would
     * throw NullPointerException before then.
     */
    public static Context context;
    public ykumeng(Context con)
    {
        context = con;
    }
    public static void UmStartAPP() {
       UmonEvent("StartSuccess", "PDD", context.getPackageName());
    }


    /**
     * Every other method ends here, and the raw HashMap is passed unchanged as the event's
     * attributes.
     */
    public static void UmonEvent(String eventName, HashMap map) {
        MobclickAgent.onEvent(context, eventName, map);
    }

    /**
     * Wraps one key and value into a single-entry map; for example ("UmLevel", "LevelID", "3")
     * sends {LevelID=3}.
     */
    public static void UmonEvent(String eventName, String key, String value) {
        HashMap json = new HashMap();
        json.put(key, value);
        UmonEvent(eventName, json);
    }

    public static void UmPurchase(String PurchaseKey, String stateAd, String orderId) {
        HashMap json = new HashMap();
        json.put("ItemID", PurchaseKey);
        json.put("StateAd", stateAd);
        json.put("orderId", orderId);
        UmonEvent("UmPurchase", json);
    }

    /**
     * Sends the same UmPurchase event as the three-argument form with an extra currencyValue
     * attribute, so both forms report under one event name.
     */
    public static void UmPurchase(String PurchaseKey, String currencyValue, String stateAd, String orderId) {
        HashMap json = new HashMap();
        json.put("ItemID", PurchaseKey);
        json.put("currencyValue", currencyValue);
        json.put("StateAd", stateAd);
        json.put("orderId", orderId);
        UmonEvent("UmPurchase", json);
    }

    public static void callPay(String productName, String productPrice, String productId) {
        // A new SimpleDateFormat on each call avoids sharing one, as that class is not
        // thread-safe; the timestamp is device-local time with year, month and day markers in
        // Chinese.
        String time = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss").format(new Date(System.currentTimeMillis()));
        HashMap json = new HashMap();
        json.put("ProductName", productName);
        json.put("ProductPrice", productPrice);
        json.put("ProductId", productId);
        json.put("CallPayTime", time);
        UmonEvent("callPay", json);
    }

    public static void paySuccess(String productName, String productPrice, String productId) {
        String time = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss").format(new Date(System.currentTimeMillis()));
        HashMap json = new HashMap();
        json.put("ProductName", productName);
        json.put("ProductPrice", productPrice);
        json.put("ProductId", productId);
        // The key differs from callPay's CallPayTime, so the two events carry separately named
        // time attributes.
        json.put("PaySuccessTime", time);
        UmonEvent("paySuccess", json);
    }

    /**
     * The three level helpers share the LevelID key and differ only in event name.
     */
    public static void UmLevel(String LevelID) {
        UmonEvent("UmLevel", "LevelID", LevelID);
    }

    public static void UmFailLevel(String LevelID) {
        UmonEvent("UmFailLevel", "LevelID", LevelID);
    }

    public static void UmWinLevel(String LevelID) {
        UmonEvent("UmWinLevel", "LevelID", LevelID);
    }
}
