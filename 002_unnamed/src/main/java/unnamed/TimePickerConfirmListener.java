/*
 * Handles the time picker dialog's confirm button: passes the picker's hour, minute and second to
 * the dialog's listener if one is set, then always dismisses the dialog.
 */
package unnamed;

import android.view.View;

class TimePickerConfirmListener implements View.OnClickListener {
    final TimePickerDialog dialog;

    TimePickerConfirmListener(TimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onTimeSet(dialog.timePicker.getHour(), dialog.timePicker.getMinute(), dialog.timePicker.getSecond());
        }
        dialog.dismiss();
    }
}
