/*
 * Shows a popup of actions for one player and wires each button. Which buttons appear depends on
 * the application-wide UserData: whether the player is owned or loaned in, on the transfer list,
 * under contract, has pending offers, or is already due to join. The checks run in order, and
 * later ones only hide buttons, so they override earlier choices. Most buttons dismiss this popup
 * and open a follow-up dialog for the same player. Release and move-to-youth change UserData
 * directly, remove the adapter row and close the calling PlayerInfoDialog.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.SquadAdapter;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.objects.ContractWithPlayer;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.PlayerExtended;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.objects.Youth;
import pl.telderix.tf391v2.objects.YouthPlayer;
import pl.telderix.tf391v2.objects.YouthTeam;

public class PlayerOptionsDialog extends Dialog {


    /**
     * squadAdapter may be null, and every use is guarded. When it is present, position must be the
     * player's current row, because release and move-to-youth remove that row. playerInfoDialog is
     * refreshed after penalize and reward, and dismissed after release and move-to-youth.
     */
    public PlayerOptionsDialog(final PlayerInfoDialog playerInfoDialog, final Context context, final SquadAdapter squadAdapter, final int position, final Player player, boolean owned) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_player_options);
        // The application object is cast to UserData, so the app's Application class must be
        // UserData or this throws ClassCastException.
        final UserData ud = (UserData) context.getApplicationContext();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout ownedPlayerLayout = (LinearLayout) findViewById(R.id.ownedPlayerLL);
        LinearLayout notOwnedPlayerLayout = (LinearLayout) findViewById(R.id.notOwnedPlayerLL);

        // Loan state is read once here and reused below. A player on loan gets the owned layout
        // even when owned is false.
        boolean onLoan = ud.getTransfers().isOnLoan(player);

        if (!owned && !onLoan) {
            ownedPlayerLayout.setVisibility(View.GONE);
            notOwnedPlayerLayout.setVisibility(View.VISIBLE);
        } else {
            ownedPlayerLayout.setVisibility(View.VISIBLE);
            notOwnedPlayerLayout.setVisibility(View.GONE);
        }

        Button buy = (Button) findViewById(R.id.buy);
        Button loan = (Button) findViewById(R.id.loan);
        Button offerContract = (Button) findViewById(R.id.offerContract);
        Button scoutReport = (Button) findViewById(R.id.scoutReport);
        Button renewContract = (Button) findViewById(R.id.renewContract);
        Button penalize = (Button) findViewById(R.id.penalize);
        Button reward = (Button) findViewById(R.id.reward);
        Button release = (Button) findViewById(R.id.release);
        Button toTransferList = (Button) findViewById(R.id.toTransferList);
        Button undoTransferList = (Button) findViewById(R.id.undoTransferList);
        Button removeFromFirstTeam = (Button) findViewById(R.id.removeFromFirstTeam);

        // The button is shown only for players aged 21 or younger whose age bracket has a matching
        // youth team, as decided by canBeMovedToYouth.
        if (!canBeMovedToYouth(player, ud.getYouth()))
            removeFromFirstTeam.setVisibility(View.GONE);
        else
            removeFromFirstTeam.setVisibility(View.VISIBLE);

        if (ud.getTransfers().getTransferList().contains(player)) {
            toTransferList.setVisibility(View.GONE);
            undoTransferList.setVisibility(View.VISIBLE);
        }
        else {
            toTransferList.setVisibility(View.VISIBLE);
            undoTransferList.setVisibility(View.GONE);
        }

        if (ud.getTransfers().isOnLoan(player)) {
            release.setVisibility(View.GONE);
            removeFromFirstTeam.setVisibility(View.GONE);
        }

        // A player with no current contract is a free agent, so offering a contract replaces
        // buying or loaning.
        if (player.getCurrentContract() == null) {
            buy.setVisibility(View.GONE);
            loan.setVisibility(View.GONE);
            offerContract.setVisibility(View.VISIBLE);
        }
        else {
            buy.setVisibility(View.VISIBLE);
            loan.setVisibility(View.VISIBLE);
            offerContract.setVisibility(View.GONE);
        }

        // A pending offer for this player hides all three acquisition buttons, overriding the
        // contract check above.
        if (ud.getTransfers().areOffers(player)) {
            buy.setVisibility(View.GONE);
            loan.setVisibility(View.GONE);
            offerContract.setVisibility(View.GONE);
        }

        // This uses identity comparison, so only the same Player instance matches. A player
        // already due to join also loses the acquisition buttons.
        for (ContractWithPlayer contractWithPlayer : ud.getTransfers().getFuturePlayersIn()) {
            if (contractWithPlayer.getPlayer() == player) {
                buy.setVisibility(View.GONE);
                loan.setVisibility(View.GONE);
                offerContract.setVisibility(View.GONE);
            }
        }

        // A loaned-in player still sees the owned layout, but every contract and squad management
        // action is hidden. Only scouting, penalize and reward stay reachable.
        if (onLoan) {
            renewContract.setVisibility(View.GONE);
            release.setVisibility(View.GONE);
            toTransferList.setVisibility(View.GONE);
            undoTransferList.setVisibility(View.GONE);
            removeFromFirstTeam.setVisibility(View.GONE);
        }

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyOfferDialog buyOfferDialog = new BuyOfferDialog(context, player);
                dismiss();
                buyOfferDialog.show();
            }
        });
        loan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoanOfferDialog loanOfferDialog = new LoanOfferDialog(context, player);
                dismiss();
                loanOfferDialog.show();
            }
        });
        offerContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfferContractDialog offerContractDialog = new OfferContractDialog(context, player);
                dismiss();
                offerContractDialog.show();
            }
        });
        scoutReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A scout report needs at least one free scout. Without one, a simple alert is
                // shown and this popup stays open.
                if (ud.getClubStaff().getScouting().getFreeScouts().size() > 0) {
                    ScoutReportDialog scoutReportDialog = new ScoutReportDialog(context, player);
                    dismiss();
                    scoutReportDialog.show();
                }
                else {
                    final Dialog alertDialog = new Dialog(getContext());
                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alertDialog.setContentView(R.layout.dialog_alert);
                    TextView content = (TextView) alertDialog.findViewById(R.id.content);
                    content.setText(R.string.youDontHaveFreeScouts);
                    alertDialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.cancel();
                        }
                    });
                    alertDialog.show();
                }
            }
        });
        renewContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RenewContractDialog renewContractDialog = new RenewContractDialog(context, player);
                dismiss();
                renewContractDialog.show();
            }
        });
        penalize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is cast to PlayerExtended, so a plain Player here throws
                // ClassCastException. The dismiss listener is attached after show, which still
                // works because the dialog is only dismissed later by user action.
                final PenalizePlayerDialog penalizePlayerDialog = new PenalizePlayerDialog(context, (PlayerExtended) player);
                dismiss();
                penalizePlayerDialog.show();
                penalizePlayerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // When the penalty dialog closes, the info dialog redraws temperament and
                        // morale, since the penalty may have changed them.
                        playerInfoDialog.showCharacter(player.getTemperament());
                        playerInfoDialog.updateMorale();
                    }
                });
            }
        });
        reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RewardPlayerDialog rewardPlayerDialog = new RewardPlayerDialog(context, (PlayerExtended) player);
                dismiss();
                rewardPlayerDialog.show();
                rewardPlayerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // This is the same refresh as after a penalty: temperament and morale are
                        // redrawn once the reward dialog closes.
                        playerInfoDialog.showCharacter(player.getTemperament());
                        playerInfoDialog.updateMorale();
                    }
                });
            }
        });

        // Currency settings are read once, when the popup is built. The defaults are a modifier of
        // 1.0 and the name "EUR" when nothing is stored.
        SharedPreferences settings = getContext().getSharedPreferences("tf3Settings", 0);
        final float currencyModifier = settings.getFloat("currencyModifier", 1.0f);
        final String longCurrencyName = settings.getString("currencyName", "EUR");

        release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog alertDialog = new Dialog(getContext());
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertDialog.setContentView(R.layout.dialog_are_you_sure);
                TextView text = (TextView) alertDialog.findViewById(R.id.content);
                // The termination cost shown is three monthly salaries at the current currency
                // modifier. For example, a 10,000 monthly figure is shown as 30,000. This line
                // requires a non-null current contract.
                text.setText(String.format(getContext().getResources().getString(R.string.areYouSureYouWantToTerminateContract), MoneyHelper.format(player.getCurrentContract().getMonthSalary(currencyModifier) * 3, longCurrencyName)));

                alertDialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order matters here. The release is recorded first, then the adapter
                        // row at position is removed. After that the info dialog, the confirmation
                        // and this popup are closed.
                        ud.getTransfers().releasePlayer(player, ud);
                        if (squadAdapter != null) {
                            squadAdapter.removePlayer(position);
                            squadAdapter.notifyDataSetChanged();
                        }
                        playerInfoDialog.dismiss();
                        alertDialog.dismiss();
                        dismiss();
                    }
                });

                alertDialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                    }
                });
                alertDialog.show();
            }
        });

        toTransferList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is added without a duplicate check. The button is only visible when
                // the player was not on the list at the time the popup opened.
                ud.getTransfers().getTransferList().add(player);
                dismiss();
            }
        });

        undoTransferList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ud.getTransfers().getTransferList().remove(player);
                dismiss();
            }
        });

        removeFromFirstTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is taken off the senior team and the selection is set to -1. Any
                // transfer-list entry and offers are then dropped, so no transfer data still
                // refers to this Player.
                player.getTeam().getPlayers().remove(player);
                player.setSelection((byte) -1);
                if (ud.getTransfers().getTransferList().contains(player)) {
                    ud.getTransfers().getTransferList().remove(player);
                }
                ud.getTransfers().removeOffers(player);
                // This is non-null only because the button was shown after canBeMovedToYouth
                // passed when the popup was built. If the youth teams had changed since then,
                // targetTeam.getYouthPlayers() would throw.
                YouthTeam targetTeam = getYouthTeam(ud.getYouth(), player.getAge());
                // A new YouthPlayer copies only nationality, name, age, first position, skill and
                // potential, with potential narrowed to byte. The contract is explicitly cleared,
                // and all other Player state is left behind.
                YouthPlayer youthPlayer = new YouthPlayer();
                youthPlayer.setNationality(player.getNationality());
                youthPlayer.setName(player.getName());
                youthPlayer.setAge(player.getAge());
                youthPlayer.setPosition(player.getFirstPosition());
                youthPlayer.setSkill(player.getSkill());
                youthPlayer.setPotential((byte)player.getPotential());
                youthPlayer.setCurrentContract(null);
                youthPlayer.setYouthTeam(targetTeam);
                targetTeam.getYouthPlayers().add(youthPlayer);
                if (squadAdapter != null) {
                    squadAdapter.removePlayer(position);
                    squadAdapter.notifyDataSetChanged();
                }
                playerInfoDialog.dismiss();
                dismiss();
            }
        });

    }

    /**
     * Ages map to a team age limit as follows: 20–21 to 21, 18–19 to 19, 16–17 to 17, and 15 to
     * 15. The first team in list order with that limit is returned. For example, age 18 returns
     * the team whose limit is 19. Any other age, or a missing team, returns null.
     */
    private YouthTeam getYouthTeam(Youth youth, int playerAge) {
        for (YouthTeam youthTeam : youth.getYouthTeams()) {
            if ((playerAge == 21 || playerAge == 20) && youthTeam.getAgeLimit() == 21)
                return youthTeam;
            if ((playerAge == 19 || playerAge == 18) && youthTeam.getAgeLimit() == 19)
                return youthTeam;
            if ((playerAge == 17 || playerAge == 16) && youthTeam.getAgeLimit() == 17)
                return youthTeam;
            if (playerAge == 15 && youthTeam.getAgeLimit() == 15)
                return youthTeam;
        }
        return null;
    }

    /**
     * This returns false above 21. At or below 21 it returns true only if getYouthTeam finds a
     * team, so ages under 15 also return false.
     */
    private boolean canBeMovedToYouth(Player player, Youth youth) {
        if (player.getAge() > 21)
            return false;
        else {
            if (getYouthTeam(youth, player.getAge()) != null)
                return true;
        }
        return false;
    }
}
