/*
 * Click listener that finishes the given dialog activity whichever view was tapped; it keeps only
 * the activity reference passed at construction.
 */
package unnamed;

import android.view.View;

import com.qihoo360.mobilesafe.ui.common.other.CommonDialogActivity;

/**
 * 点击时关闭对话框 Activity 的监听器
 */
public class DialogCloseListener implements View.OnClickListener {
    final CommonDialogActivity activity;

    public DialogCloseListener(CommonDialogActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击时结束 Activity
     */
    @Override
    public void onClick(View view) {
        this.activity.finish();
    }

}
