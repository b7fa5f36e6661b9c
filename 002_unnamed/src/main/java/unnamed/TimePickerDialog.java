/*
 * A dialog that puts a time picker in the base dialog's body, centred with 24 dp above and below,
 * and reports the chosen hour, minute and second to a TimeSetListener. Only the constructor that
 * takes a title adds a confirm button. That button's TimePickerConfirmListener reads the picker
 * and listener fields directly, so both are left package-visible.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.qihoo360.mobilesafe.R;
import com.qihoo360.mobilesafe.ui.common.other.CommonTimePicker;

public class TimePickerDialog extends BaseDialog {
    /**时间选择器*/
    CommonTimePicker timePicker;
    TimeSetListener listener;

    public TimePickerDialog(Context context) {
        super(context);
        initView();
    }

    public TimePickerDialog(Context context, String title) {
        super(context, title, "");
        initView();
        // The context-only constructor skips this step, so a dialog built that way has no confirm
        // button.
        addButton(getContext().getString(R.string.common_confirm), new TimePickerConfirmListener(this));
    }

    public TimePickerDialog(Context context, int titleId) {
        this(context, context.getString(titleId));
    }

    protected void initView() {
        timePicker = new CommonTimePicker(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, ViewUtils.dipToPx(getContext(), 24.0F), 0,
                ViewUtils.dipToPx(getContext(), 24.0F));
        timePicker.setLayoutParams(params);
        addBodyView(timePicker);
    }

    public void setSecondVisibility(int visibility) {
        timePicker.setPickerSecondVisibility(visibility);
    }

    public void setTimeSetListener(TimeSetListener listener) {
        this.listener = listener;
    }

    public void setTime(int hour, int minute) {
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
    }

}
