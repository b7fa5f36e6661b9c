/*
 * Ends a long press when the finger lifts: on ACTION_UP, clears the picker's
 * long-pressed view and removes pending message-1 long-press messages from its handler.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.mobilesafe.ui.common.other.CommonScrollPicker;

/**
 * 用户松开手时的处理
 */
public class ScrollPickerTouchListener implements View.OnTouchListener {
    final CommonScrollPicker picker;

    public ScrollPickerTouchListener(CommonScrollPicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        boolean consumed = true;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            CommonScrollPicker.setLongPressedView(picker, null);
            CommonScrollPicker.getHandler(picker).removeMessages(1);
        } else {
            // Other actions return false so the view still handles them as usual; only the release
            // is consumed.
            consumed = false;
        }
        return consumed;
    }
}
