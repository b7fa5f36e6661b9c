/*
 * Receives the time confirmed in a TimePickerDialog.
 */
package unnamed;

public abstract interface TimeSetListener
{
    public abstract void onTimeSet(int hour, int minute, int second);
}
