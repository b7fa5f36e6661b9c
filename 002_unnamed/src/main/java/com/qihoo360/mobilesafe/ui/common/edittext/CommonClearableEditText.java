/*
 * An edit text with a clear button after it. A ClearableTextWatcher shows the button while there
 * is text and hides it once the text is empty; a click on the button empties the text. The hint
 * comes from the "hint" attribute, read through ViewUtils.
 */
package com.qihoo360.mobilesafe.ui.common.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qihoo360.mobilesafe.R;

import unnamed.ClearableTextWatcher;
import unnamed.ViewUtils;

public class CommonClearableEditText extends LinearLayout {
    public final ImageView clearButton;
    private final EditText editText;

    public CommonClearableEditText(Context context) {
        this(context, null);
    }

    public CommonClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setHint(ViewUtils.getStringAttribute(context, attrs, "hint"));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
        clearButton = new ImageView(context);
        clearButton.setImageResource(R.drawable.common_clear);
        int padding = ViewUtils.dipToPx(context, 8);
        clearButton.setPadding(padding, padding, padding, padding);
        // Hidden until there is text to clear.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        addView(clearButton);
        editText.addTextChangedListener(new ClearableTextWatcher(this));
    }

    public EditText getEditText() {
        return editText;
    }
}
