// Stand-in for com.always.library's View.LoadingDialog (not served anywhere): a dialog with a spinning
// ProgressBar and a message.
package com.always.library.View;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    private final TextView message;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        layout.addView(message);
        setContentView(layout);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }
}
