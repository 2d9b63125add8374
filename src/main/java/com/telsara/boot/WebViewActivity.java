/*
 * Shows a full-screen web page: on creation it inflates a layout found by name, keeps the
 * launching intent, and then loads the intent's "url" extra into a WebView that is also found by
 * name.
 */
package com.telsara.boot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view IDs are looked up by name at runtime, and a name that isn't found yields
        // ID 0.
        setContentView(getResources().getIdentifier("activity_webview","layout",getPackageName()));
        // Stored before initView runs, because initView reads the url extra from it.
        intent = getIntent();
        initView();

    }

    private void initView(){
        WebView mainView = findViewById(getResources().getIdentifier("web_view","id",getPackageName()));
        mainView.loadUrl(intent.getStringExtra("url"));
    }
}
