// Stand-in for com.always.library's View.LoadingDialog (not served anywhere): a spinner and a message.
package com.always.library.View;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    private final TextView message;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        layout.addView(message);
        setContentView(layout);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }
}
