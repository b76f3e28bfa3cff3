/*
 * Callback that receives the selected competition string and the dialog it came from.
 */
package pl.telderix.tf391v2.listeners;

import pl.telderix.tf391v2.dialogs.SelectCompetitionDialog;

public interface ISelectCompetitionDialog {
    void onCompetitionSelected(String competition, SelectCompetitionDialog dialog);
}
