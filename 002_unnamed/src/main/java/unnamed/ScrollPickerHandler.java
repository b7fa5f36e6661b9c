/*
 * Dispatches the scroll picker's handler messages: 0 goes to handleUpdate, 1 goes to
 * handleLongPress, and other codes are ignored. The long-click listener sends 1, and the touch
 * listener removes pending 1 messages when the finger lifts.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.mobilesafe.ui.common.other.CommonScrollPicker;

public class ScrollPickerHandler extends Handler {
    final CommonScrollPicker picker;

    public ScrollPickerHandler(CommonScrollPicker picker) {
        this.picker = picker;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                CommonScrollPicker.handleUpdate(picker);
                return;
            case 1:
                CommonScrollPicker.handleLongPress(picker);
                return;
        }
    }
}
