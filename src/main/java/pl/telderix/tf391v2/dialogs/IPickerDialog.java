/*
 * Callback for a picker dialog to report a newly chosen price.
 */
package pl.telderix.tf391v2.dialogs;

public interface IPickerDialog
{
    public void onValueChanged(long price);
}
