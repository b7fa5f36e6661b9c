/*
 * The loading layout's progress bar: a plain indeterminate ProgressBar, declared in that layout.
 */
package com.qihoo360.mobilesafe.ui.common.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CommonProgressBar1 extends ProgressBar {

    public CommonProgressBar1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
