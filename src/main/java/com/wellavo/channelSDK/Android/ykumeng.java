package com.wellavo.channelSDK.Android;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * The context is static and is only set by the constructor, so UmStartAPP throws
 * NullPointerException if no instance has been created first.
 */
public class ykumeng {
    public static Context context;
    public ykumeng(Context con)
    {
        context = con;
    }
    public static void UmStartAPP() {
       // Event "StartSuccess" with key "PDD" and the package name as its value.
       UmonEvent("StartSuccess", "PDD", context.getPackageName());
    }


    public static void UmonEvent(String eventName, HashMap map) {
    }

    public static void UmonEvent(String eventName, String key, String value) {
        HashMap json = new HashMap();
        json.put(key, value);
    }

    public static void UmPurchase(String PurchaseKey, String stateAd, String orderId) {
        HashMap json = new HashMap();
        json.put("ItemID", PurchaseKey);
        json.put("StateAd", stateAd);
        json.put("orderId", orderId);
    }

    public static void UmPurchase(String PurchaseKey, String currencyValue, String stateAd, String orderId) {
        HashMap json = new HashMap();
        json.put("ItemID", PurchaseKey);
        json.put("currencyValue", currencyValue);
        json.put("StateAd", stateAd);
        json.put("orderId", orderId);
    }

    public static void callPay(String productName, String productPrice, String productId) {
        // The timestamp uses the device's default time zone, with three spaces between the date
        // and the time.
        String time = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss").format(new Date(System.currentTimeMillis()));
        HashMap json = new HashMap();
        json.put("ProductName", productName);
        json.put("ProductPrice", productPrice);
        json.put("ProductId", productId);
        json.put("CallPayTime", time);
    }

    public static void paySuccess(String productName, String productPrice, String productId) {
        String time = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss").format(new Date(System.currentTimeMillis()));
        HashMap json = new HashMap();
        json.put("ProductName", productName);
        json.put("ProductPrice", productPrice);
        json.put("ProductId", productId);
        json.put("PaySuccessTime", time);
    }

    public static void UmLevel(String LevelID) {
    }

    public static void UmFailLevel(String LevelID) {
    }

    public static void UmWinLevel(String LevelID) {
    }
}
