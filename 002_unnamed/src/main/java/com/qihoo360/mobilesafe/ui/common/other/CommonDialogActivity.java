/*
 * An activity shown as a dialog (its manifest entry gives it a dialog theme) whose only control is
 * a close button; the button's DialogCloseListener finishes the activity.
 */
package com.qihoo360.mobilesafe.ui.common.other;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.qihoo360.mobilesafe.R;

import unnamed.DialogCloseListener;
import unnamed.ViewUtils;

public class CommonDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView closeButton = new TextView(this);
        closeButton.setText(R.string.common_close);
        closeButton.setGravity(Gravity.CENTER);
        int padding = ViewUtils.dipToPx(this, 16);
        closeButton.setPadding(padding, padding, padding, padding);
        closeButton.setOnClickListener(new DialogCloseListener(this));
        setContentView(closeButton);
    }
}
