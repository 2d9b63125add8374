/*
 * A dialog that puts a caller-supplied view under a title and routes its three controls to two
 * optional listeners: OK and cancel go to the callback, close goes to the close listener. No
 * control dismisses the dialog by itself, and a control whose listener is not yet set does
 * nothing.
 */
package com.wellavo.expand.protocol;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalmetra.csbwz.mi.R;

/**
 * Shows a title and a content view with OK, cancel and close controls. OK tells whether
 * "不再提示" was ticked; the caller decides what each control does.
 */
public class ProtocolDialog extends Dialog {
    private ProtocalDialogCallback callback;
    private ICloseDlgListener closeDlgListener;

    public interface ProtocalDialogCallback {
        void okCallback(boolean notLongtipBool);

        void cancelCallback();
    }

    public ProtocolDialog(Context context, String title, View content) {
        super(context);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_protocol);
        // Full screen width, with a height that wraps the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.protocol_dialog_title)).setText(title);
        ((ViewGroup) findViewById(R.id.protocol_dialog_body)).addView(content);
        // Read at click time, so OK reports the box's state at the moment it is pressed.
        final CheckBox notLongTip = findViewById(R.id.protocol_dialog_not_long_tip);
        findViewById(R.id.protocol_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners are looked up when a click happens, so they may be set at any time
                // after construction.
                if (callback != null) {
                    callback.okCallback(notLongTip.isChecked());
                }
            }
        });
        findViewById(R.id.protocol_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.cancelCallback();
                }
            }
        });
        findViewById(R.id.protocol_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeDlgListener != null) {
                    closeDlgListener.onCloseDlg();
                }
            }
        });
    }

    public void setCallback(ProtocalDialogCallback callback) {
        this.callback = callback;
    }

    public void setICloseDlgListener(ICloseDlgListener listener) {
        this.closeDlgListener = listener;
    }
}
