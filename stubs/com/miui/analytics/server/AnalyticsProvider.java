/*
 * Answers only "getDeviceValidationToken", with "device_token_json" holding JSON whose "token" is
 * one random UUID per instance; every other call returns null or 0.
 */
package com.miui.analytics.server;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the phone's system analytics provider (a device part, authority
 * com.miui.analytics.server.AnalyticsProvider; the app's manifest does not name it): call
 * "getDeviceValidationToken" answers "device_token_json", a JSON object whose "token" is this
 * device's token.
 */
public class AnalyticsProvider extends ContentProvider {
    private final String token = UUID.randomUUID().toString();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"getDeviceValidationToken".equals(method)) {
            return null;
        }
        Bundle answer = new Bundle();
        try {
            answer.putString("device_token_json", new JSONObject().put("token", token).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
