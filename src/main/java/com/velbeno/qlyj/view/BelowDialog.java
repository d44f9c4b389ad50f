/*
 * A Dialog whose window sits at the bottom of the screen at full width; its height is left to the
 * theme and the content.
 */
package com.velbeno.qlyj.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/****************************************************************
 * Discription:  底部弹出的对话框 (全宽)
 ****************************************************************/

public class BelowDialog extends Dialog {

    public BelowDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Edits to the attributes take effect only once they are set back on the window.
        window.setAttributes(lp);
    }
}
