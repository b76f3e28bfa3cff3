/*
 * Offers two actions on one youth player from the youth squad list: releasing them, or moving them
 * to the first team. Each action opens its own confirmation dialog from the shared are-you-sure
 * layout, and only that dialog's yes button changes data before closing both dialogs. Both paths
 * take the player out of their youth team and remove the row at position from the adapter. Moving
 * is offered only from age 16, and it gives the player a new contract and adds a PlayerExtended
 * built from them to the chosen team.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.YouthSquadAdapter;
import pl.telderix.tf391v2.objects.PlayerExtended;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.objects.YouthPlayer;
import pl.telderix.tf391v2.objects.YouthTeam;

public class YouthPlayerOptionsDialog extends Dialog {

    public YouthPlayerOptionsDialog(Context context, final YouthSquadAdapter youthSquadAdapter, final int position, final YouthPlayer youthPlayer) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_youth_player_options);
        // Relies on the application object being UserData; declared final so the nested listeners
        // can use it.
        final UserData ud = (UserData) context.getApplicationContext();
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Button release = (Button) findViewById(R.id.release);
        Button moveToFirstTeam = (Button) findViewById(R.id.moveToFirstTeam);
        release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_are_you_sure);
                TextView text = (TextView) dialog.findViewById(R.id.content);
                text.setText(R.string.areYouSure);
                ((Button)dialog.findViewById(R.id.yes)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no team link, every youth team is searched and the player is
                        // removed from any list that holds them; otherwise only the linked team's
                        // list is changed.
                        if(youthPlayer.getYouthTeam() == null) {
                            for (YouthTeam youthTeam : ud.getYouth().getYouthTeams()) {
                                if (youthTeam.getYouthPlayers().contains(youthPlayer)) {
                                    youthTeam.getYouthPlayers().remove(youthPlayer);
                                }
                            }
                        }
                        else youthPlayer.getYouthTeam().getYouthPlayers().remove(youthPlayer);
                        // Releasing clears both the contract and the team link, so the player
                        // leaves the youth squad without joining another team.
                        youthPlayer.setCurrentContract(null);
                        youthPlayer.setYouthTeam(null);
                        // Uses the position captured when this dialog was built, so the adapter's
                        // list must not have shifted before yes is pressed.
                        youthSquadAdapter.removePlayer(position);
                        youthSquadAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                        // Closes the confirmation first, then this options dialog.
                        dismiss();
                    }
                });
                ((Button)dialog.findViewById(R.id.no)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes only the confirmation; the options dialog stays open.
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });
        // Under 16 the button is hidden and never gets a listener, so a 15-year-old can only be
        // released.
        if(youthPlayer.getAge() < 16){
            moveToFirstTeam.setVisibility(View.GONE);
        }
        else {
            moveToFirstTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_are_you_sure);
                    TextView text = (TextView) dialog.findViewById(R.id.content);
                    text.setText(R.string.areYouSure);
                    ((Button) dialog.findViewById(R.id.yes)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(youthPlayer.getYouthTeam() == null) {
                                for (YouthTeam youthTeam : ud.getYouth().getYouthTeams()) {
                                    if (youthTeam.getYouthPlayers().contains(youthPlayer)) {
                                        youthTeam.getYouthPlayers().remove(youthPlayer);
                                    }
                                }
                            }
                            else youthPlayer.getYouthTeam().getYouthPlayers().remove(youthPlayer);
                            youthPlayer.setYouthTeam(null);
                            youthSquadAdapter.removePlayer(position);
                            youthSquadAdapter.notifyDataSetChanged();
                            // The contract is set before the PlayerExtended is built, so the
                            // first-team player is created from one that already has a contract.
                            youthPlayer.setCurrentContract(ud.getTime().generateContract(youthPlayer.getSkill(), 1));
                            PlayerExtended player = new PlayerExtended(youthPlayer, ud.getChosenTeam());
                            ud.getChosenTeam().getPlayers().add(player);
                            // Runs only after the player is in the chosen team's squad, with the
                            // game time and inbox passed along.
                            ud.getDressingRoom().possiblyCreateIsolation(player, ud.getChosenTeam(), ud.getTime(), ud.getInbox());
                            dialog.dismiss();
                            dismiss();
                        }
                    });
                    ((Button) dialog.findViewById(R.id.no)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }


}
