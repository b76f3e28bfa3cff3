/*
 * Shows a borderless, full-screen dialog with one player's profile: team and emblem, contract,
 * attributes coloured by ColorHelper, season stats per competition, and injury or suspension
 * notes. The constructor fills everything once from the Player and the application-wide UserData.
 * Only the morale and character views are kept as fields, so they can be refreshed later, either
 * when the PlayerOptionsDialog opened from here is dismissed or through updateMorale. Two arrow
 * buttons page a ViewFlipper. The enable and disable helpers hide the arrow at either end, and
 * showView sets the page title.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.util.Locale;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.SquadAdapter;
import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.enums.MatchEventType;
import pl.telderix.tf391v2.enums.SuspensionType;
import pl.telderix.tf391v2.helpers.ColorHelper;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.helpers.StringHelper;
import pl.telderix.tf391v2.objects.Competition;
import pl.telderix.tf391v2.objects.Match;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;

public class PlayerInfoDialog extends Dialog {
    /**
     * morale and character are fields rather than locals because the dismiss listener,
     * showCharacter and updateMorale write to them after construction.
     */
    TextView morale, character;
    Player player;
    ViewFlipper playerInfoVF;
    Button leftButton, rightButton;

    public PlayerInfoDialog(Context context, final SquadAdapter squadAdapter, final int position, final Player player) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_player_info);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // When nothing is stored, the currency modifier defaults to 1 and the name to EUR. Both
        // are used only to format the value and the salary.
        SharedPreferences settings = context.getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
        final float currencyModifier = settings.getFloat("currencyModifier", 1);
        final String currencyName = settings.getString("currencyName", "EUR");

        ((ImageView) findViewById(R.id.nation)).setImageResource(context.getResources().getIdentifier("pl.telderix.tf391v2:drawable/" + player.getNationality().toLowerCase(new Locale("en")), null, null));
        TextView name = (TextView) findViewById(R.id.name);
        TextView team = (TextView) findViewById(R.id.team);
        ImageView emblem = (ImageView) findViewById(R.id.emblem);
        TextView age = (TextView) findViewById(R.id.age);
        TextView value = (TextView) findViewById(R.id.value);
        TextView skill = (TextView) findViewById(R.id.skill);
        TextView preferredPosition = (TextView) findViewById(R.id.preferredPosition);
        TextView secondPosition = (TextView) findViewById(R.id.secondPosition);
        TextView charisma = (TextView) findViewById(R.id.charisma);
        ImageView shape = (ImageView) findViewById(R.id.shapeImage);
        TextView condition = (TextView) findViewById(R.id.condition);
        morale = (TextView) findViewById(R.id.morale);
        character = (TextView) findViewById(R.id.character);
        this.player = player;
        TextView contractEnd = (TextView) findViewById(R.id.contractEnd);
        TextView monthlySalary = (TextView) findViewById(R.id.monthlySalary);
        TextView goalkeeping = (TextView) findViewById(R.id.goalkeeping);
        TextView tackling = (TextView) findViewById(R.id.tackling);
        TextView strength = (TextView) findViewById(R.id.strength);
        TextView heading = (TextView) findViewById(R.id.heading);
        TextView passing = (TextView) findViewById(R.id.passing);
        TextView crossing = (TextView) findViewById(R.id.crossing);
        TextView technique = (TextView) findViewById(R.id.technique);
        TextView agility = (TextView) findViewById(R.id.agility);
        TextView shooting = (TextView) findViewById(R.id.shooting);

        name.setText(player.getName());

        // Contract end and salary are filled only when the player has a team and a contract. If a
        // team exists but there is no contract, those two views keep whatever text the layout
        // gives them.
        if (player.getTeam() != null) {
            team.setText(player.getTeam().getName());
            showEmblem(emblem, player.getTeam());

            if (player.getCurrentContract() != null) {
                contractEnd.setText(((UserData) context.getApplicationContext()).getTime().getContractEndDate(player.getCurrentContract().getEndDate()));
                monthlySalary.setText(MoneyHelper.format(player.getCurrentContract().getMonthSalary(currencyModifier), currencyName));
            }
        } else {
            team.setText("-");
            emblem.setVisibility(View.GONE);
            contractEnd.setText("-");
            monthlySalary.setText(("-"));
        }

        age.setText(player.getAge() + "");
        value.setText(MoneyHelper.format(player.getValue(currencyModifier), currencyName));
        skill.setText(player.getSkill() + "");
        preferredPosition.setText(player.getFirstPosition().name());

        if (player.getSecondPosition() != null) {
            secondPosition.setText(player.getSecondPosition().name());
        } else {
            secondPosition.setText("-");
        }

        charisma.setText(player.getCharisma() + "");
        // The shape icon is resolved by the player from the shape value plus this package's
        // resources.
        shape.setImageResource(player.getDrawableForShape(player.getShape(), context.getResources(), context.getPackageName()));
        // The int cast drops the fractional part of the condition, so 87.9 shows as "87%".
        condition.setText((int) player.getCondition() + "%");
        morale.setText(player.getMorale() + "");
        showCharacter(player.getTemperament());
        goalkeeping.setText(player.getGoalkeeping() + "");
        tackling.setText(player.getTackling() + "");
        strength.setText(player.getStrength() + "");
        heading.setText(player.getHeading() + "");
        passing.setText(player.getPassing() + "");
        crossing.setText(player.getCrossing() + "");
        technique.setText(player.getTechnique() + "");
        agility.setText(player.getAgility() + "");
        shooting.setText(player.getShooting() + "");

        skill.setTextColor(ColorHelper.getColor(player.getSkill()));
        charisma.setTextColor(ColorHelper.getColor(player.getCharisma()));
        condition.setTextColor(ColorHelper.getConditionColor(player.getCondition()));
        morale.setTextColor(ColorHelper.getColor(player.getMorale()));
        goalkeeping.setTextColor(ColorHelper.getColor(player.getGoalkeeping()));
        tackling.setTextColor(ColorHelper.getColor(player.getTackling()));
        strength.setTextColor(ColorHelper.getColor(player.getStrength()));
        heading.setTextColor(ColorHelper.getColor(player.getHeading()));
        passing.setTextColor(ColorHelper.getColor(player.getPassing()));
        crossing.setTextColor(ColorHelper.getColor(player.getCrossing()));
        technique.setTextColor(ColorHelper.getColor(player.getTechnique()));
        agility.setTextColor(ColorHelper.getColor(player.getAgility()));
        shooting.setTextColor(ColorHelper.getColor(player.getShooting()));

        final UserData ud = (UserData) getContext().getApplicationContext();

        ((Button) findViewById(R.id.playerOptions)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The last argument is true only when the player's team is the very same object as
                // the user's chosen team, because == compares references.
                PlayerOptionsDialog dialog = new PlayerOptionsDialog(PlayerInfoDialog.this, getContext(), squadAdapter, position, player, player.getTeam() == ud.getChosenTeam());
                // When the options dialog closes, morale and temperament are read again and
                // redrawn. These are the only two values this dialog refreshes.
                dialog.setOnDismissListener(
                        new OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                morale.setText(player.getMorale() + "");
                                showCharacter(player.getTemperament());
                            }
                        }
                );
                dialog.show();
            }
        });

        LinearLayout playerExtendedLayout = (LinearLayout) findViewById(R.id.playerExtendedLL);
        // A player counts as the user's own when his team is the chosen team, or when he is on
        // loan and the loan contract's team is the chosen team. The loan contract is fetched only
        // if isOnLoan is true, because && short-circuits.
        boolean isPlayerInChosenTeam = player.getTeam() == ud.getChosenTeam();

        if (ud.getTransfers().isOnLoan(player) && ud.getTransfers().getLoanContract(player).getTeam() == ud.getChosenTeam()) {
            isPlayerInChosenTeam = true;
        }

        // The extended section is shown only for the user's own players, including those loaned
        // in.
        if (isPlayerInChosenTeam) {
            playerExtendedLayout.setVisibility(View.VISIBLE);
        } else {
            playerExtendedLayout.setVisibility(View.GONE);
        }

        LinearLayout playerStatsLayout = (LinearLayout) findViewById(R.id.playerStatsLL);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A competition gets a stats row when its all-teams list or its teams list contains the
        // relevant team. For the user's own players that is the chosen team, otherwise the
        // player's team. Stats are looked up for the same team, so a player loaned in shows apps,
        // goals, assists and cards recorded for the user's club.
        for (Competition competition : ud.getCompetitions().getCurrentCompetitions().values()) {
            if ((isPlayerInChosenTeam && (competition.getAllTeams().contains(ud.getChosenTeam()) || competition.getTeams().contains(ud.getChosenTeam()))) || (!isPlayerInChosenTeam && (competition.getAllTeams().contains(player.getTeam()) || competition.getTeams().contains(player.getTeam())))) {
                // Rows are inflated with no parent and then attached to the stats layout with
                // addView.
                View statsView = inflater.inflate(R.layout.list_item_player_season_stats, null);
                TextView name1 = (TextView) statsView.findViewById(R.id.name);
                TextView matches = (TextView) statsView.findViewById(R.id.matches);
                TextView goals = (TextView) statsView.findViewById(R.id.goals);
                TextView assists = (TextView) statsView.findViewById(R.id.assists);
                TextView yellowCards = (TextView) statsView.findViewById(R.id.yellowCards);
                TextView redCards = (TextView) statsView.findViewById(R.id.redCards);
                name1.setText("" + StringHelper.getNameForCompetition(competition.getCompetitionInfo().getId(), getContext()));
                matches.setText(competition.getPlayerApps(player, isPlayerInChosenTeam ? ud.getChosenTeam() : player.getTeam()) + "");
                goals.setText(competition.getStatsForPlayer(player, isPlayerInChosenTeam ? ud.getChosenTeam() : player.getTeam(), MatchEventType.GOAL) + "");
                assists.setText(competition.getStatsForPlayer(player, isPlayerInChosenTeam ? ud.getChosenTeam() : player.getTeam(), MatchEventType.ASSIST) + "");
                yellowCards.setText(competition.getStatsForPlayer(player, isPlayerInChosenTeam ? ud.getChosenTeam() : player.getTeam(), MatchEventType.YELLOW_CARD) + "");
                redCards.setText(competition.getStatsForPlayer(player, isPlayerInChosenTeam ? ud.getChosenTeam() : player.getTeam(), MatchEventType.RED_CARD) + "");

                playerStatsLayout.addView(statsView);
            }
        }

        View injuryOrSuspensionLine = findViewById(R.id.injuryOrSuspensionLine);
        TextView injury = (TextView) findViewById(R.id.injury);
        TextView suspension = (TextView) findViewById(R.id.suspension);
        // The suspension check uses the type of competition of the user's next match. The type
        // stays null when there is no next match or that match has no competition, and that null
        // is passed to isSuspended.
        Match nextMatch = ud.getCompetitions().getNextMatch(ud.getChosenTeam(), ud.getFriendlies());
        CompetitionType currentCompetitionType = null;

        if (nextMatch != null && nextMatch.getCompetition() != null) {
            currentCompetitionType = nextMatch.getCompetition().getCompetitionType();
        }

        // The whole injury/suspension block, divider included, is hidden unless at least one of
        // the two applies.
        if (!player.isInjured() && !player.isSuspended(currentCompetitionType)) {
            injuryOrSuspensionLine.setVisibility(View.GONE);
            injury.setVisibility(View.GONE);
            suspension.setVisibility(View.GONE);
        } else {
            injuryOrSuspensionLine.setVisibility(View.VISIBLE);

            if (player.isInjured()) {
                injury.setVisibility(View.VISIBLE);
                // Weeks left are days left / 7 + 1, using integer division, so 0 days show 1 week,
                // 6 days show 1, 7 days show 2 and 10 days show 2.
                injury.setText(String.format(context.getResources().getString(R.string.injuredFor), player.getInjury().getDaysLeft() / 7 + 1 + ""));
            } else {
                injury.setVisibility(View.GONE);
            }

            if (player.isSuspended(currentCompetitionType)) {
                suspension.setVisibility(View.VISIBLE);
                // After the base text, a qualifier is appended for domestic cup, international or
                // league suspensions. Any other type leaves the text without a qualifier.
                suspension.setText(R.string.suspendedFor);

                if (player.getSuspension().getType() == SuspensionType.DOMESTIC_CUPS) {
                    suspension.append(" (" + getContext().getResources().getString(R.string.domesticCupsTickets) + ")");
                } else if (player.getSuspension().getType() == SuspensionType.INTERNATIONAL) {
                    suspension.append(" (" + getContext().getResources().getString(R.string.continentalCupsTickets) + ")");
                } else if (player.getSuspension().getType() == SuspensionType.LEAGUE) {
                    suspension.append(" (" + getContext().getResources().getString(R.string.leagueTickets) + ")");
                }
            } else {
                suspension.setVisibility(View.GONE);
            }
        }

        // The first page's title is set up front. The buttons below start with left disabled and
        // right enabled to match child 0.
        showView(0);
        playerInfoVF = (ViewFlipper) findViewById(R.id.playerInfoVF);
        leftButton = (Button) findViewById(R.id.arrowLeft);
        rightButton = (Button) findViewById(R.id.arrowRight);

        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The left button is disabled on the first page, so showPrevious is never asked to
                // go below child 0.
                playerInfoVF.showPrevious();

                // Landing on child 0 hides the left arrow. Any other page shows both arrows.
                if (playerInfoVF.getDisplayedChild() == 0) {
                    disableLeftButton();
                    enableRightButton();
                } else {
                    enableLeftButton();
                    enableRightButton();
                }
                showView(playerInfoVF.getDisplayedChild());
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                playerInfoVF.showNext();

                // Reaching the last child hides the right arrow, whatever the child count is. Any
                // other page shows both arrows.
                if (playerInfoVF.getDisplayedChild() == playerInfoVF.getChildCount() - 1) {
                    disableRightButton();
                    enableLeftButton();
                } else {
                    enableLeftButton();
                    enableRightButton();
                }
                showView(playerInfoVF.getDisplayedChild());
            }
        });
        disableLeftButton();
        enableRightButton();
    }

    /**
     * Disabling removes the arrow drawable as well as clicks, so an inactive button shows no arrow
     * at all.
     */
    void disableLeftButton() {
        leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        leftButton.setEnabled(false);
    }

    /**
     * Enabling puts the arrow back on the button's left side. The right button gets its arrow on
     * the right side.
     */
    void enableLeftButton() {
        leftButton.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.arrow_left), null, null, null);
        leftButton.setEnabled(true);
    }

    void disableRightButton() {
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rightButton.setEnabled(false);
    }

    void enableRightButton() {
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.arrow_right), null);
        rightButton.setEnabled(true);
    }

    /**
     * Only indexes 0 and 1 have titles. Any other index leaves the title as it was.
     */
    void showView(int childId) {
        TextView playerInfo = (TextView) findViewById(R.id.playerInfo);

        switch (childId) {
            case 0:
                playerInfo.setText(R.string.playerInformation);
                break;
            case 1:
                playerInfo.setText(R.string.stats);
                break;
        }
    }

    /**
     * Temperament is split into bands of 20, each with its own label. The colour scale is
     * inverted, so a low temperament is passed to ColorHelper as a high value: gentle uses 90 and
     * rebellious uses 10. For example, 45 falls in the average band and is coloured with 50.
     * Values below 0 or above 100 match no band and leave the text and colour unchanged.
     */
    public void showCharacter(byte temperament) {
        if (temperament >= 0 && temperament < 20) {
            character.setText(R.string.gentle);
            character.setTextColor(ColorHelper.getColor((byte) 90));
        } else if (temperament >= 20 && temperament < 40) {
            character.setText(R.string.calm);
            character.setTextColor(ColorHelper.getColor((byte) 70));
        } else if (temperament >= 40 && temperament < 60) {
            character.setText(R.string.average);
            character.setTextColor(ColorHelper.getColor((byte) 50));
        } else if (temperament >= 60 && temperament < 80) {
            character.setText(R.string.arrogant);
            character.setTextColor(ColorHelper.getColor((byte) 30));
        } else if (temperament >= 80 && temperament <= 100) {
            character.setText(R.string.rebellious);
            character.setTextColor(ColorHelper.getColor((byte) 10));
        }
    }

    /**
     * Refreshes only the morale text. Unlike the dismiss listener, it does not update the colour
     * or the character.
     */
    public void updateMorale() {
        morale.setText(player.getMorale() + "");
    }

    /**
     * The emblem folder is "True Football 3" under the app's external files directory when
     * external storage is mounted, and the internal files directory otherwise. Inside it, a PNG
     * named after the team's original name wins over a JPEG of the same name. If neither exists,
     * the drawable named by getEmblemFileName is used.
     */
    private void showEmblem(ImageView image, Team team) {
        File emblem;
        Boolean externalStorageAvailable = Boolean.valueOf(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));

        if (externalStorageAvailable) {
            emblem = new File(getContext().getExternalFilesDir(null), "True Football 3");
        } else {
            emblem = getContext().getFilesDir();
        }

        File emblemPng = new File(emblem, team.getOriginalName() + ".png");
        File emblemJpeg = new File(emblem, team.getOriginalName() + ".jpg");

        if (emblemPng.exists()) {
            image.setImageBitmap(BitmapFactory.decodeFile(emblemPng.getAbsolutePath()));
        } else if (emblemJpeg.exists()) {
            image.setImageBitmap(BitmapFactory.decodeFile(emblemJpeg.getAbsolutePath()));
        } else {
            image.setImageResource(getContext().getResources().getIdentifier(team.getEmblemFileName(), "drawable", getContext().getPackageName()));
        }
    }
}
