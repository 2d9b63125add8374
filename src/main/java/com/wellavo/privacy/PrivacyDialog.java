/*
 * A titleless consent dialog. Its content text responds to clickable spans through
 * LinkMovementMethod, and its confirm and cancel buttons forward to a ClickInterface that is set
 * later. Neither button dismisses the dialog; the listener decides what happens.
 */
package com.wellavo.privacy;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalmetra.csbwz.mi.R;

/**
 * The privacy consent: a title, a text whose clickable spans work, and a confirm and a cancel
 * button that call the ClickInterface.
 */
public class PrivacyDialog extends Dialog {
    private ClickInterface clickListener;

    public interface ClickInterface {
        void doCofirm();

        void doCancel();
    }

    public PrivacyDialog(Context context, String title, CharSequence content, String confirm, CharSequence cancel) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        ((TextView) findViewById(R.id.privacy_title)).setText(title);
        TextView contentView = findViewById(R.id.privacy_content);
        contentView.setText(content);
        // Without a movement method, spans such as links in the content would show but not respond
        // to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        Button confirmButton = findViewById(R.id.privacy_confirm);
        confirmButton.setText(confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever listener is set at the moment of the click is used; with none set, the
                // button does nothing.
                if (clickListener != null) {
                    clickListener.doCofirm();
                }
            }
        });
        Button cancelButton = findViewById(R.id.privacy_cancel);
        // The cancel label is a CharSequence, so it can carry styling, while the confirm label is
        // a plain string.
        cancelButton.setText(cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.doCancel();
                }
            }
        });
    }

    public void setClickListener(ClickInterface listener) {
        this.clickListener = listener;
    }
}
