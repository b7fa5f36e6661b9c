/*
 * A time picker: three scroll pickers side by side for the hour (0-23), the minute and the second
 * (0-59). It listens to each picker and keeps the value that picker last reported; the setters
 * move a picker, which reports back the same way.
 */
package com.qihoo360.mobilesafe.ui.common.other;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScrollPickerListener;
import unnamed.ViewUtils;

public class CommonTimePicker extends LinearLayout implements ScrollPickerListener {
    private final CommonScrollPicker hourPicker;
    private final CommonScrollPicker minutePicker;
    private final CommonScrollPicker secondPicker;
    private int hour;
    private int minute;
    private int second;

    public CommonTimePicker(Context context) {
        super(context);
        hourPicker = addPicker(24);
        minutePicker = addPicker(60);
        secondPicker = addPicker(60);
    }

    private CommonScrollPicker addPicker(int count) {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            items.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        CommonScrollPicker picker = new CommonScrollPicker(getContext(), items);
        picker.setScrollPickerListener(this);
        addView(picker, new LayoutParams(ViewUtils.dipToPx(getContext(), 60.0F), LayoutParams.WRAP_CONTENT));
        return picker;
    }

    @Override
    public void onValueChanged(CommonScrollPicker picker, int value) {
        if (picker == hourPicker) {
            hour = value;
        } else if (picker == minutePicker) {
            minute = value;
        } else {
            second = value;
        }
    }

    public void setHour(int hour) {
        hourPicker.setValue(hour);
    }

    public void setMinute(int minute) {
        minutePicker.setValue(minute);
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public void setPickerSecondVisibility(int visibility) {
        secondPicker.setVisibility(visibility);
    }
}
