/*
 * A dialog for rewarding a player. Two spinners choose a reward type and a reason, and arrow
 * buttons step through each spinner. On confirm, the choice is judged against the player's psychic
 * state (reward cooldown, current event, temperament) or against the player's rating relative to
 * team skill. Money bonuses are booked into the club finances, and morale and temperament shift
 * with a small random jitter. The spinner panel is then swapped for a reaction panel, and the
 * confirm button is rebound so the next press only dismisses. Every confirm clears the player's
 * current event and resets the reward cooldown to 14.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.enums.PlayerPsychicEventType;
import pl.telderix.tf391v2.enums.PlayerReaction;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.objects.FinanceItem;
import pl.telderix.tf391v2.objects.Finances;
import pl.telderix.tf391v2.objects.PlayerExtended;
import pl.telderix.tf391v2.objects.Time;
import pl.telderix.tf391v2.objects.UserData;

public class RewardPlayerDialog extends Dialog {

	TextView label;
	Button confirm, arrowLeft1, arrowRight1, arrowLeft2, arrowRight2;
	Spinner rewardType, rewardReason;
	LinearLayout spinnersLL, reactionsLL;
	TextView reaction;
	
	/**
	 * The player whose psychic values (morale, temperament, current event, days to next reward)
	 * are read on confirm and written back by the dialog.
	 */
	PlayerExtended player;
	
	public RewardPlayerDialog(Context context, PlayerExtended player)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_reward_player);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		this.player = player;
		
		init();
	}
	
	/**
	 * Binds the views, fills both spinners and wires the arrow and confirm listeners; the spinner
	 * panel starts visible and the reaction panel hidden until a reaction is shown.
	 */
	void init()
	{
		spinnersLL = (LinearLayout) findViewById(R.id.spinners);
		reactionsLL = (LinearLayout) findViewById(R.id.reaction);
		spinnersLL.setVisibility(View.VISIBLE);
		reactionsLL.setVisibility(View.GONE);
		
		reaction = (TextView) findViewById(R.id.playerReaction);
		label = (TextView) findViewById(R.id.playerReactionLabel);
		
		label.setText(String.format(getContext().getResources().getString(R.string.playerReaction), player.getName()));
		
		arrowLeft1 = (Button) findViewById(R.id.arrowLeft1);
		arrowLeft2 = (Button) findViewById(R.id.arrowLeft2);
		arrowRight1 = (Button) findViewById(R.id.arrowRight1);
		arrowRight2 = (Button) findViewById(R.id.arrowRight2);
		
		rewardType = (Spinner) findViewById(R.id.rewardTypes);
		rewardReason = (Spinner) findViewById(R.id.rewardReasons);
		
		// The application context is cast to UserData, the source of finances, game time,
		// competitions and the chosen team used in the confirm handler.
		final UserData ud = (UserData) getContext().getApplicationContext();
		SharedPreferences sp1 = getContext().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
		// The modifier defaults to 1 and the currency name to "EUR" when the settings hold no
		// value.
		final float currencyModifier = sp1.getFloat("currencyModifier", 1f);
		final String currencyName = sp1.getString("currencyName", "EUR");
		
		List<String> spinnerValues = new ArrayList<String>();
		spinnerValues.add(getContext().getString(R.string.privateCompliment));
		spinnerValues.add(getContext().getString(R.string.publicCompliment));
		// The bonus label shows the base amount times the currency modifier, truncated to a long;
		// with a modifier of 4.3 the first bonus reads as 4 and the second as 21 (5 × 4.3 = 21.5).
		spinnerValues.add(String.format(getContext().getString(R.string.financialBonus), MoneyHelper.format((long) (1 * currencyModifier), currencyName)));
		spinnerValues.add(String.format(getContext().getString(R.string.financialBonus), MoneyHelper.format((long) (5 * currencyModifier), currencyName)));
		
		// The order of entries matters: the confirm handler maps positions 0–3 to private
		// compliment, public compliment, small bonus and large bonus.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, spinnerValues);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		rewardType.setAdapter(dataAdapter);
		
		List<String> spinnerValues2 = new ArrayList<String>();
		spinnerValues2.add(getContext().getString(R.string.professionalBehavior));
		spinnerValues2.add(getContext().getString(R.string.goodPerformance));
		ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, spinnerValues2);
		dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		rewardReason.setAdapter(dataAdapter2);
		
		arrowLeft1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// The guard keeps the selection from going below 0, and the button states are
				// recomputed from the resulting position, so the left arrow turns off on reaching
				// the first entry.
				if(rewardType.getSelectedItemPosition()-1 >= 0)
					rewardType.setSelection(rewardType.getSelectedItemPosition()-1, true);
				if(rewardType.getSelectedItemPosition() == 0)
				{
					disableLeftButton(arrowLeft1);
					enableRightButton(arrowRight1);
				}
				else
				{
					enableLeftButton(arrowLeft1);
					enableRightButton(arrowRight1);
				}
			}
		});
		
		arrowRight1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// Upper-bound counterpart of the left arrow: with four entries, pressing right at
				// position 2 moves to 3, which equals getCount()-1, so the right arrow is
				// disabled.
				if(rewardType.getSelectedItemPosition()+1 < rewardType.getCount())
					rewardType.setSelection(rewardType.getSelectedItemPosition()+1, true);
				if(rewardType.getSelectedItemPosition() == rewardType.getCount()-1)
				{
					disableRightButton(arrowRight1);
					enableLeftButton(arrowLeft1);
				}
				else
				{
					enableLeftButton(arrowLeft1);
					enableRightButton(arrowRight1);
				}
			}
		});
		
		arrowLeft2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				if(rewardReason.getSelectedItemPosition()-1 >= 0)
					rewardReason.setSelection(rewardReason.getSelectedItemPosition()-1, true);
				if(rewardReason.getSelectedItemPosition() == 0)
				{
					disableLeftButton(arrowLeft2);
					enableRightButton(arrowRight2);
				}
				else
				{
					enableLeftButton(arrowLeft2);
					enableRightButton(arrowRight2);
				}
			}
		});
		
		arrowRight2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				if(rewardReason.getSelectedItemPosition()+1 < rewardReason.getCount())
					rewardReason.setSelection(rewardReason.getSelectedItemPosition()+1, true);
				if(rewardReason.getSelectedItemPosition() == rewardReason.getCount()-1)
				{
					disableRightButton(arrowRight2);
					enableLeftButton(arrowLeft2);
				}
				else
				{
					enableLeftButton(arrowLeft2);
					enableRightButton(arrowRight2);
				}
			}
		});
		
		// The initial arrow states assume both spinners open at position 0: left disabled, right
		// enabled.
		disableLeftButton(arrowLeft1);
		enableRightButton(arrowRight1);
		disableLeftButton(arrowLeft2);
		enableRightButton(arrowRight2);
		
		confirm = (Button) findViewById(R.id.confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// Reason 0 judges the reward by the player's current psychic event; reason 1
				// judges it by the player's rating relative to team skill.
				if(rewardReason.getSelectedItemPosition() == 0) //professional behavior
				{
					if(rewardType.getSelectedItemPosition() == 0) //private compliments
					{
						// While the cooldown is above zero, a compliment has no effect. The money
						// branches below skip this check, so bonuses are paid and judged even
						// during the cooldown.
						if(player.getPsychic().getDaysToNextReward() > 0)
							react(PlayerReaction.NONE, 0, 0);
						else if(player.getPsychic().getCurrentEvent() == null)
						{
							react(PlayerReaction.CONFUSED, 5, 0);
						}
						else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.HARD_TRAINING
							|| player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.VISITING_CHILDREN
							|| player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.TRAINING_WITH_YOUTH)
						{
							// The larger temperament drop is applied to players whose temperament
							// is above 50.
							if(player.getPsychic().getTemperament() > 50)
								react(PlayerReaction.MOTIVATED, 10, -10);
							else
								react(PlayerReaction.MOTIVATED, 10, -5);
						}
						else
							react(PlayerReaction.NONE, 0, 0);
					}
					else if(rewardType.getSelectedItemPosition() == 1) //publiccompliments
					{
						if(player.getPsychic().getDaysToNextReward() > 0)
							react(PlayerReaction.NONE, 0, 0);
						else if(player.getPsychic().getCurrentEvent() == null)
						{
							react(PlayerReaction.CONFUSED, 0, 0);
						}
						else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.HARD_TRAINING
							|| player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.VISITING_CHILDREN
							|| player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.TRAINING_WITH_YOUTH)
						{
							if(player.getPsychic().getTemperament() > 50)
								react(PlayerReaction.MOTIVATED, 15, -15);
							else
								react(PlayerReaction.MOTIVATED, 15, -10);
						}
						else
							react(PlayerReaction.NONE, 0, 0);
					}
					else if(rewardType.getSelectedItemPosition() == 2) //+1 to money prize
					{
						// The bonus is booked before the reaction is decided, so it is paid even
						// when the reaction is CONFUSED or NONE.
						payReward(1, ud.getFinances(), ud.getTime());
						if(player.getPsychic().getCurrentEvent() == null)
						{
							react(PlayerReaction.CONFUSED, 0, 0);
						}
						else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.HARD_TRAINING
							|| player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.VISITING_CHILDREN
							|| player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.TRAINING_WITH_YOUTH)
						{
							if(player.getPsychic().getTemperament() > 50)
								react(PlayerReaction.HAPPY, 30, -20);
							else
								react(PlayerReaction.HAPPY, 30, -15);
						}
						else
							react(PlayerReaction.NONE, 0, 0);
					}
					else if(rewardType.getSelectedItemPosition() == 3) //+5 to money prize
					{
						payReward(5, ud.getFinances(), ud.getTime());
						if(player.getPsychic().getCurrentEvent() == null)
						{
							react(PlayerReaction.CONFUSED, 0, 0);
						}
						else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.HARD_TRAINING
							|| player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.VISITING_CHILDREN
							|| player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.TRAINING_WITH_YOUTH)
						{
							if(player.getPsychic().getTemperament() > 50)
								react(PlayerReaction.VERY_HAPPY, 50, -25);
							else
								react(PlayerReaction.VERY_HAPPY, 50, -20);
						}
						else
							react(PlayerReaction.NONE, 0, 0);
					}
				}
				else if(rewardReason.getSelectedItemPosition() == 1) //good performance
				{
					// The player's average rating across the stored competitions is compared with
					// the chosen team's computed skill through checkRating.
					float playerAverageRating = player.getCurrentRating(ud.getCompetitions(), "");
					float playerRatingDiff = checkRating(playerAverageRating, ud.getChosenTeam().calculateSkill());
					
					if(rewardType.getSelectedItemPosition() == 0) //private compliments
					{
						if(player.getPsychic().getDaysToNextReward() > 0)
							react(PlayerReaction.NONE, 0, 0);
						else if(playerRatingDiff < -2)
							react(PlayerReaction.CONFUSED, 0, 0);
						else if(playerRatingDiff <= -0)
							react(PlayerReaction.NONE, 0, 0);
						else
							react(PlayerReaction.MOTIVATED, 5, -5);
					}
					else if(rewardType.getSelectedItemPosition() == 1) //public compliments
					{
						if(player.getPsychic().getDaysToNextReward() > 0)
							react(PlayerReaction.NONE, 0, 0);
						else if(playerRatingDiff < -2)
							react(PlayerReaction.CONFUSED, 0, 0);
						else if(playerRatingDiff <= -0)
							react(PlayerReaction.MOTIVATED, 5, 0);
						else
							react(PlayerReaction.MOTIVATED, 10, -10);
					}
					else if(rewardType.getSelectedItemPosition() == 2) //+1 to money prize
					{
						payReward(1, ud.getFinances(), ud.getTime());
						if(playerRatingDiff < -2)
							react(PlayerReaction.CONFUSED, 0, 0);
						else if(playerRatingDiff <= -0)
							react(PlayerReaction.HAPPY, 10, 0);
						else
							react(PlayerReaction.HAPPY, 25, -10);
					}
					else if(rewardType.getSelectedItemPosition() == 3) //+5 to money prize
					{
						payReward(5, ud.getFinances(), ud.getTime());
						if(playerRatingDiff < -2)
							react(PlayerReaction.CONFUSED, 5, 0);
						else if(playerRatingDiff <= -0)
							react(PlayerReaction.VERY_HAPPY, 15, -5);
						else
							react(PlayerReaction.VERY_HAPPY, 30, -20);
					}
				}
				// Runs after every confirm, whatever branch was taken: the event is consumed and
				// the next compliment has no effect until the cooldown counts down again.
				player.getPsychic().setCurrentEvent(null);
				player.getPsychic().setDaysToNextReward((byte) 14);
			}
		});
	}
	
	/**
	 * Returns the player-minus-team rating difference with a bracket offset that rises with team
	 * skill: +1 above 9, down to -2 at 1 or below. Player 6.5 with team 8 gives 6.5 - 8 + 0.5 =
	 * -1.0, which falls in the middle band. Player 7 with team 3 gives 7 - 3 - 1 = 3, which is
	 * positive.
	 */
	protected float checkRating(float playerRating, float teamRating)
	{
		if(teamRating > 9)
		{
			return playerRating - teamRating + 1;
		}
		else if(teamRating > 7)
		{
			return (float) (playerRating - teamRating + 0.5);
		}
		else if(teamRating > 5.5)
		{
			return (playerRating - teamRating);
		}
		else if(teamRating > 4)
		{
			return (float) (playerRating - teamRating - 0.5);
		}
		else if(teamRating > 2.5)
		{
			return playerRating - teamRating - 1;
		}
		else if(teamRating > 1)
		{
			return (float) (playerRating - teamRating - 1.5);
		}
		else
		{
			return playerRating - teamRating - 2;
		}
	}
	
	/**
	 * Applies the morale and temperament changes first, which also switches the panels and rebinds
	 * confirm. It then sets the reaction text and fills the change indicators.
	 */
	private void react(PlayerReaction reaction, int morale, int temperament)
	{
		initReaction(morale, temperament);
		switch(reaction)
		{
			case ANGRY:
				this.reaction.setText(R.string.angry);
				break;
			case ASHAMED:
				this.reaction.setText(R.string.ashamed);
				break;
			case CONFUSED:
				this.reaction.setText(R.string.confused);
				break;
			case DEMOTIVATED:
				this.reaction.setText(R.string.demotivated);
				break;
			case HAPPY:
				this.reaction.setText(R.string.happy);
				break;
			case MOTIVATED:
				this.reaction.setText(R.string.motivated);
				break;
			case NONE:
				this.reaction.setText(R.string.none);
				break;
			case UPSET:
				this.reaction.setText(R.string.upset);
				break;
			case VERY_HAPPY:
				this.reaction.setText(R.string.veryHappy);
				break;
		}
		fillReactionLabels(morale, temperament);
	}
	
	/**
	 * Replacing the confirm listener here means the evaluation runs once per dialog, and any later
	 * press only dismisses.
	 */
	void initReaction(int moraleDiff, int temperamentDiff)
	{
		player.getPsychic().setMorale(getNewValue(moraleDiff, player.getPsychic().getMorale()));
		player.getPsychic().setTemperament(getNewValue(temperamentDiff, player.getPsychic().getTemperament()));
		spinnersLL.setVisibility(View.GONE);
		reactionsLL.setVisibility(View.VISIBLE);
		confirm.setText(R.string.ok);
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	/**
	 * The symbols are inverted relative to the sign of diff: a temperament drop is shown as
	 * pluses. The count is min(4, |diff|/10)+1, giving 1–5 symbols; -15 gives "++" and -25 gives
	 * "+++".
	 */
	private CharSequence getTemperamentString(int diff)
	{
		String result = "";
		if(diff >= 0)
		{
			for(int i = 0; i < Math.min(4, diff / 10)+1; ++i)
				result = result + "-";
		}
		else
		{
			for(int i = 0; i < Math.min(4, -diff / 10)+1; ++i)
				result = result + "+";
		}
		return result;
	}
	
	/**
	 * Pluses for a non-negative diff and minuses for a negative one, with min(2, |diff|/10)+1
	 * symbols. So 5 gives "+", 15 gives "++", and 30 or more gives "+++".
	 */
	private CharSequence getMoraleDiffString(int diff)
	{
		String result = "";
		if(diff >= 0)
		{
			for(int i = 0; i < Math.min(2, diff / 10)+1; ++i)
				result = result + "+";
		}
		else
		{
			for(int i = 0; i < Math.min(2, -diff / 10)+1; ++i)
				result = result + "-";
		}
		return result;
	}
	
	/**
	 * setText resets each label before append, so repeated calls do not accumulate symbols. A zero
	 * diff hides its label, which keeps the single symbol a zero produces from being shown.
	 */
	void fillReactionLabels(int moraleDiff, int temperamentDiff)
	{
		TextView md = (TextView) findViewById(R.id.moraleDiff);
		TextView td = (TextView) findViewById(R.id.temperamentDiff);
		md.setText(R.string.morale);
		td.setText(R.string.character);
		
		md.append(getMoraleDiffString(moraleDiff));
		td.append(getTemperamentString(temperamentDiff));
		
		if(moraleDiff == 0)
			md.setVisibility(View.GONE);
		else
			md.setVisibility(View.VISIBLE);
		if(temperamentDiff == 0)
			td.setVisibility(View.GONE);
		else
			td.setVisibility(View.VISIBLE);
	}
	
	private byte getNewValue(int diff, byte initialValue)
	{
		// nextInt(6) yields 0–5, so the jitter ranges from -3 to +2 around initial + diff. For
		// example, 95 + 10 gives 102–107 and is clamped to 100.
		int result = initialValue + diff - 3 + new Random().nextInt(6);
		if(result > 100)
			result = 100;
		// Clamping to 1–100 keeps the byte cast lossless.
		if(result < 1)
			result = 1;
		return (byte) result;
	}
	
	protected void payReward(int amount, Finances finances, Time time)
	{
		// The reward is recorded as a negative entry tagged "playerRewards" and dated with the
		// current game date string.
		finances.add(new FinanceItem(time.getCurrentDateString(), -amount, "playerRewards"));
	}
	
	void disableLeftButton(Button b)
	{
		// Removing the drawable as well as disabling hides the arrow graphic when the spinner is
		// at its first or last entry.
		b.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		b.setEnabled(false);
	}
	
	void enableLeftButton(Button b)
	{
		b.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.arrow_left), null, null, null);
		b.setEnabled(true);
	}
	
	void disableRightButton(Button b)
	{
		b.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		b.setEnabled(false);
	}
	
	void enableRightButton(Button b)
	{
		// The arrow drawable is placed in the right slot, mirroring enableLeftButton, which uses
		// the left slot.
		b.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.arrow_right), null);
		b.setEnabled(true);
	}
}
