/*
 * A titleless dialog that wraps a view the caller builds. The constructor sizes the window and
 * wires the view's contactus_close child to hide the dialog. Hiding keeps the dialog alive, so its
 * owner can show it again without building it anew.
 */
package com.wellavo.expand;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dalmetra.csbwz.mi.R;
import com.wellavo.channelSDK.Common.IChannelControlListener;

/**
 * The contact-us dialog around the given view (layout activity_contactus). Its close button hides
 * it, so the same dialog can be shown again.
 */
public class ContactUs extends Dialog {

    /**
     * width and height are in pixels; 0 keeps the view's own size.
     */
    public ContactUs(Activity activity, int width, int height, View view, IChannelControlListener listener) {
        super(activity);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // For example, width 600 and height 0 give a window 600 pixels wide whose height wraps the
        // content.
        getWindow().setLayout(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.contactus_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }
}
