package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import pl.telderix.tf391v2.objects.Team;

/**
 * Dialog to edit rivalry between you and selected team
 */
public class EditRivalsDialog extends Dialog {

    Button saveButton, deleteButton;
    Team team;

    /**
     * Only calls super. No layout is set and the fields stay null.
     */
    public EditRivalsDialog(Context context) {
        super(context);

    }
}
