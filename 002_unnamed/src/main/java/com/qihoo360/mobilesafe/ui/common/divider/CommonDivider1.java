/*
 * A thin horizontal line that fills its parent's width; its height is the divider dimension, and
 * it brings its own layout params so a plain addView gives it that height.
 */
package com.qihoo360.mobilesafe.ui.common.divider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.mobilesafe.R;

public class CommonDivider1 extends View {

    public CommonDivider1(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) context.getResources().getDimension(R.dimen.common_divider_height)));
        setBackgroundColor(0xFFCCCCCC);
    }
}
