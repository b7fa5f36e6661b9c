/*
 * Receives the time confirmed in a TimePickerDialog.
 */
package unnamed;

public interface TimeSetListener
{
    void onTimeSet(int hour, int minute, int second);
}
