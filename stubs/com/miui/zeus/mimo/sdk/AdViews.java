/*
 * Builds each ad's view, a unit-id label and close button: tapping the view runs onClick, the
 * button onClose; showFullScreen fills the activity, remove detaches it.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Part of the Mimo stand-in: the plain view that stands for an ad's creative, a label with the
 * unit id and a close button.
 */
final class AdViews {
    private AdViews() {
    }

    static View create(Context context, String unitId, Runnable onClick, Runnable onClose) {
        LinearLayout view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x5F));
        TextView label = new TextView(context);
        label.setText("广告 " + unitId);
        label.setTextColor(Color.WHITE);
        label.setPadding(24, 16, 24, 16);
        view.addView(label);
        Button close = new Button(context);
        close.setText("关闭");
        view.addView(close);
        view.setOnClickListener(v -> onClick.run());
        close.setOnClickListener(v -> onClose.run());
        return view;
    }

    static View showFullScreen(Activity activity, String unitId, Runnable onClick, Runnable onClose) {
        View view = create(activity, unitId, onClick, onClose);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    static void remove(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
