/*
 * On a long press, stores the pressed view in the scroll picker and sends message 1 to the
 * picker's handler, which ScrollPickerHandler routes to handleLongPress.
 */
package unnamed;

import android.view.View;

import com.qihoo360.mobilesafe.ui.common.other.CommonScrollPicker;

public class ScrollPickerLongClickListener implements View.OnLongClickListener {
    final CommonScrollPicker picker;

    public ScrollPickerLongClickListener(CommonScrollPicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onLongClick(View view) {
        CommonScrollPicker.setLongPressedView(picker, view); //记录被长按的view
        CommonScrollPicker.getHandler(picker).sendEmptyMessage(1); //发送长按消息
        // Returning false reports the long click as not consumed.
        return false;
    }
}
