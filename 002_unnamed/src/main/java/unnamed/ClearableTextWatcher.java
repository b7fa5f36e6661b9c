/*
 * Keeps a clearable edit text's clear button in step with its content: the button is shown while
 * the text is non-empty and gone once the text is empty. Only onTextChanged does anything; the
 * other two callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo360.mobilesafe.ui.common.edittext.CommonClearableEditText;

public class ClearableTextWatcher implements TextWatcher {
    final CommonClearableEditText editText;

    public ClearableTextWatcher(CommonClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            // The return stops the button from being hidden again.
            editText.clearButton.setVisibility(View.VISIBLE);
            return;
        }
        editText.clearButton.setVisibility(View.GONE);
    }
}
