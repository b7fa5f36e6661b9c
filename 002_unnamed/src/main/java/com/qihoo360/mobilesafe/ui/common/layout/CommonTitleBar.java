/*
 * A title bar: a back button, whose TitleBarBackListener finishes the activity the bar was built
 * in, and a title. The title comes from the "text" attribute (read through ViewUtils, so
 * "@<id>" gives the string) or from setTitle.
 */
package com.qihoo360.mobilesafe.ui.common.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.mobilesafe.R;

import unnamed.TitleBarBackListener;
import unnamed.ViewUtils;

public class CommonTitleBar extends LinearLayout {
    private final TextView titleView;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ViewUtils.dipToPx(context, 10);
        TextView backButton = new TextView(context);
        backButton.setText(R.string.common_back);
        backButton.setPadding(padding, padding, padding, padding);
        backButton.setOnClickListener(new TitleBarBackListener(this, context));
        addView(backButton);
        titleView = new TextView(context);
        titleView.setText(ViewUtils.getTextAttribute(context, attrs));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
