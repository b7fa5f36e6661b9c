/*
 * A list row of an icon, a title with a summary below it, and a radio mark at the end. The radio
 * mark neither takes focus nor clicks, so a tap on the row goes to the list; setChecked and
 * isChecked set and read the mark.
 */
package com.qihoo360.mobilesafe.ui.common.layout;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import unnamed.ViewUtils;

public class CommonListRowRadioButton extends LinearLayout {

    private ImageView iconView;

    private TextView titleView;

    private TextView summaryView;

    private RadioButton radioButton;

    public CommonListRowRadioButton(Context context) {
        super(context);
        int padding = ViewUtils.dipToPx(context, 12f);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, padding, padding, padding);

        iconView = new ImageView(context);
        addView(iconView);

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(16f);
        textLayout.addView(titleView);
        summaryView = new TextView(context);
        textLayout.addView(summaryView);
        addView(textLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        radioButton = new RadioButton(context);
        radioButton.setFocusable(false);
        radioButton.setClickable(false);
        addView(radioButton);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getSummaryView() {
        return summaryView;
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
    }

    public boolean isChecked() {
        return radioButton.isChecked();
    }
}
