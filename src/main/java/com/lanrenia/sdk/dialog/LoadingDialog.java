/*
 * A small loading dialog that inflates its layout in the constructor, so setMessage works right
 * after construction. It sizes its window to a fixed square scaled through ScreenUtil and centres
 * it on screen.
 */
package com.lanrenia.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanrenia.sdk.R;
import com.lanrenia.sdk.util2.ScreenUtil;

/**
 * 加载提示对话框
 */

public class LoadingDialog extends Dialog {

    private TextView messageView;
    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.AcehandTheme_Dialog);
        this.context = context;
        // The back key may cancel it, but touches outside the window do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.acehand_dialog_loading);
        this.messageView = (TextView) findViewById(R.id.acehand_tv_message);
        // Both sides pass 126 through ScreenUtil.scale, which makes the window square.
        setWindowSize(126, 126);
    }

    /**
     * 设置提示信息
     *
     * @param msg 提示内容
     */
    public final void setMessage(String msg) {
        // Null or empty text is ignored and the current message stays.
        if (!TextUtils.isEmpty(msg)) {
            this.messageView.setText(msg);
        }
    }

    /**
     * 重新设置窗口大小
     */
    private void setWindowSize(int width, int height) {
        Window window = this.getWindow();

        // getWindow can return null, and then the default size stays.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtil.scale(context, width);
            lp.height = ScreenUtil.scale(context, height);
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
        }
    }
}
