/*
 * Runs a short press interview with a journalist as a modal dialog that the back key cannot close.
 * A greeting step asks whether to take the interview; agreeing shows one question chosen by the
 * InterviewQuestion's string id, declining worsens or zeroes relations and closes. Each answer to
 * the question changes morale of the subject player and sometimes teammates, or supporter
 * confidence. It then advances currentQuestion to a closing line whose only answer dismisses the
 * dialog. The three answer views keep the same selection listeners throughout, while the continue
 * button gets a new listener for each step.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.objects.InterviewQuestion;
import pl.telderix.tf391v2.objects.Journalist;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.PlayerExtended;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.views.CustomFontTextView;

public class InterviewDialog extends Dialog
{
    /**
     * The three answer rows, reused at every step with new texts and visibility.
     */
    CustomFontTextView answerTVs[] = new CustomFontTextView[3];
    TextView question;
    Button continueButton;
    /**
     * selectedAnswer holds the index of the tapped row, or -1 between steps; currentQuestion
     * counts answered questions and reaching 1 switches to the closing step.
     */
    int selectedAnswer = 0, currentQuestion = 0;
    UserData ud;
    InterviewQuestion interviewQuestion;
    Journalist journalist;

    public InterviewDialog(Context context, UserData ud, InterviewQuestion interviewQuestion, Journalist journalist) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_interview);
        // Not cancelable, so the dialog only ends through the dismiss calls in the answer
        // handlers.
        setCancelable(false);

        this.ud = ud;
        this.interviewQuestion = interviewQuestion;
        this.journalist = journalist;

        showGreeting();
    }

    /**
     * Binds the views once, shows the greeting and sets the listeners that later steps rely on.
     */
    void showGreeting()
    {
        TextView name = (TextView)findViewById(R.id.name), occupation = (TextView)findViewById(R.id.occupation);
        question = (TextView)findViewById(R.id.question);
        ImageView face = (ImageView)findViewById(R.id.face);
        answerTVs[0] = (CustomFontTextView)findViewById(R.id.answer1);
        answerTVs[1] = (CustomFontTextView)findViewById(R.id.answer2);
        answerTVs[2] = (CustomFontTextView)findViewById(R.id.answer3);
        continueButton = (Button)findViewById(R.id.continueButton);
        // Continue stays disabled until a row is tapped, so the initial selectedAnswer of 0 cannot
        // be submitted unseen.
        continueButton.setEnabled(false);

        name.setText(journalist.getName());
        occupation.setText(R.string.journalist);
        face.setImageResource(R.drawable.anonymous);
        // The first meeting uses greeting1 and later meetings greeting2, both formatted with the
        // journalist's name.
        if (!journalist.isKnown())
            question.setText(String.format(getContext().getString(R.string.greeting1), journalist.getName()));
        else
            question.setText(String.format(getContext().getString(R.string.greeting2), journalist.getName()));
        // Marked known as soon as the greeting is shown, whatever answer follows, so the next
        // interview with this journalist uses greeting2.
        journalist.setKnown(true);

        answerTVs[0].setText(R.string.goAhead);
        answerTVs[1].setText(R.string.notThisTime);
        answerTVs[2].setText(R.string.noNever);

        // Greeting answers: 0 improves relations and moves on to the question, 1 worsens relations
        // and closes, 2 sets relations to 0 and closes.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (selectedAnswer == 0)
                {
                    showNextQuestion();
                    journalist.improveRelations();
                }
                else if (selectedAnswer == 1)
                {
                    journalist.worsenRelations();
                    dismiss();
                }
                else if (selectedAnswer == 2)
                {
                    journalist.setRelationsWithUser((byte)0);
                    dismiss();
                }
            }
        });

        // index is copied into a final local because the anonymous listener can only capture
        // effectively final values, not the loop variable.
        for (int i=0; i<answerTVs.length; i++)
        {
            final int index = i;
            answerTVs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Tapping a row records it, highlights it in orange and clears the others;
                    // these listeners are never replaced, so they serve every later step too.
                    selectedAnswer = (byte)index;
                    for (int i=0; i<answerTVs.length; i++)
                        if (index != i)
                            answerTVs[i].setBackgroundColor(Color.argb(0, 0, 0, 0));
                        else
                            answerTVs[i].setBackgroundColor(Color.rgb(255, 127, 0));

                    // Any tap enables continue, which each step disables again while no answer is
                    // chosen.
                    continueButton.setEnabled(true);
                }
            });
        }
    }

    /**
     * Shows either the closing step or the question matching the interview's string id, with a
     * continue listener that applies that answer's effects.
     */
    void showNextQuestion()
    {
        // Reset so that an answer from the previous step cannot carry over; no branch matches -1
        // until a row is tapped.
        selectedAnswer = -1;
        for (int i=0; i<answerTVs.length; i++)
            answerTVs[i].setBackgroundColor(Color.argb(0, 0, 0, 0));
        // After one answered question only the first row remains, preselected, and continue closes
        // the dialog.
        if (currentQuestion == 1)
        {
            question.setText(R.string.thatsAll);
            answerTVs[0].setText(R.string.youreWelcome);
            answerTVs[0].setVisibility(View.VISIBLE);
            answerTVs[1].setVisibility(View.GONE);
            answerTVs[2].setVisibility(View.GONE);
            answerTVs[0].setBackgroundColor(Color.rgb(255, 127, 0));
            selectedAnswer = 0;
            continueButton.setEnabled(true);
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedAnswer == 0)
                        dismiss();
                }
            });
            // Return keeps the question branches below from overwriting the closing step.
            return;
        }
        // Each branch casts getObject() to the type its question expects: a PlayerExtended for
        // player questions, a Team for the fans question.
        if (interviewQuestion.getQuestionId() == R.string.weakPlayerBoughtQuestion)
        {
            final PlayerExtended player = (PlayerExtended)interviewQuestion.getObject();
            question.setText(String.format(getContext().getString(interviewQuestion.getQuestionId()), player.getName()));
            answerTVs[0].setText(R.string.weakPlayerBoughtAnswer1);
            answerTVs[1].setText(R.string.weakPlayerBoughtAnswer2);
            answerTVs[2].setText(R.string.weakPlayerBoughtAnswer3);
            answerTVs[0].setVisibility(View.VISIBLE);
            answerTVs[1].setVisibility(View.VISIBLE);
            answerTVs[2].setVisibility(View.VISIBLE);
            // Rows become visible again in case a step hid them, and continue waits for a new
            // choice.
            continueButton.setEnabled(false);
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedAnswer == 0)
                    {
                        // Praising the new player: he gets +10 morale and each other squad member
                        // with the same first position gets -2; rejecting him gives -20 and those
                        // rivals +2.
                        player.changeMorale((byte) 10);
                        for (Player teamPlayer : ud.getChosenTeam().getPlayers())
                            if (teamPlayer != player && teamPlayer.getFirstPosition() == player.getFirstPosition())
                                ((PlayerExtended)teamPlayer).changeMorale((byte) -2);
                    }
                    else if (selectedAnswer == 1)
                        player.changeMorale((byte) 3);
                    else if (selectedAnswer == 2)
                    {
                        player.changeMorale((byte) -20);
                        for (Player teamPlayer : ud.getChosenTeam().getPlayers())
                            if (teamPlayer != player && teamPlayer.getFirstPosition() == player.getFirstPosition())
                                ((PlayerExtended) teamPlayer).changeMorale((byte) 2);
                    }
                    // Each question handler ends by counting the answer and calling this method
                    // again, which reaches the closing step.
                    currentQuestion++;
                    showNextQuestion();
                }
            });
        }
        else if (interviewQuestion.getQuestionId() == R.string.goodPlayerBoughtQuestion)
        {
            // Same pattern as the weak-player question, but the text also names the club and the
            // middle answer changes nothing.
            final PlayerExtended player = (PlayerExtended)interviewQuestion.getObject();
            question.setText(String.format(getContext().getString(interviewQuestion.getQuestionId()), player.getName(), ud.getChosenTeam().getName()));
            answerTVs[0].setText(R.string.goodPlayerBoughtAnswer1);
            answerTVs[1].setText(R.string.goodPlayerBoughtAnswer2);
            answerTVs[2].setText(R.string.goodPlayerBoughtAnswer3);
            answerTVs[0].setVisibility(View.VISIBLE);
            answerTVs[1].setVisibility(View.VISIBLE);
            answerTVs[2].setVisibility(View.VISIBLE);
            continueButton.setEnabled(false);
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedAnswer == 0)
                    {
                        player.changeMorale((byte) 10);
                        for (Player teamPlayer : ud.getChosenTeam().getPlayers())
                            if (teamPlayer != player && teamPlayer.getFirstPosition() == player.getFirstPosition())
                                ((PlayerExtended)teamPlayer).changeMorale((byte) -2);
                    }
                    else if (selectedAnswer == 1)
                    {
                    }
                    else if (selectedAnswer == 2)
                    {
                        player.changeMorale((byte) -20);
                        for (Player teamPlayer : ud.getChosenTeam().getPlayers())
                            if (teamPlayer != player && teamPlayer.getFirstPosition() == player.getFirstPosition())
                                ((PlayerExtended) teamPlayer).changeMorale((byte) 2);
                    }
                    currentQuestion++;
                    showNextQuestion();
                }
            });
        }
        else if (interviewQuestion.getQuestionId() == R.string.starPlayerBoughtQuestion)
        {
            // For a star signing, praise costs every other squad member 5 morale, not only those
            // in his position.
            final PlayerExtended player = (PlayerExtended)interviewQuestion.getObject();
            question.setText(String.format(getContext().getString(interviewQuestion.getQuestionId()), player.getName(), ud.getChosenTeam().getName()));
            answerTVs[0].setText(R.string.starPlayerBoughtAnswer1);
            answerTVs[1].setText(R.string.starPlayerBoughtAnswer2);
            answerTVs[2].setText(R.string.starPlayerBoughtAnswer3);
            answerTVs[0].setVisibility(View.VISIBLE);
            answerTVs[1].setVisibility(View.VISIBLE);
            answerTVs[2].setVisibility(View.VISIBLE);
            continueButton.setEnabled(false);
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedAnswer == 0)
                    {
                        // Answer 0: the star +10 and all others -5; answer 1: the star +2; answer
                        // 2: the star -5 and same-position players +2.
                        player.changeMorale((byte) 10);
                        for (Player teamPlayer : ud.getChosenTeam().getPlayers())
                            if (teamPlayer != player)
                                ((PlayerExtended)teamPlayer).changeMorale((byte)-5);
                    }
                    else if (selectedAnswer == 1)
                        player.changeMorale((byte) 2);
                    else if (selectedAnswer == 2)
                    {
                        player.changeMorale((byte) -5);
                        for (Player teamPlayer : ud.getChosenTeam().getPlayers())
                            if (teamPlayer != player && teamPlayer.getFirstPosition() == player.getFirstPosition())
                                ((PlayerExtended) teamPlayer).changeMorale((byte) 2);
                    }
                    currentQuestion++;
                    showNextQuestion();
                }
            });
        }
        else if (interviewQuestion.getQuestionId() == R.string.importantMatchForFansQuestion)
        {
            // Answers change supporter confidence by +5 or -5, and the middle one leaves it
            // unchanged.
            final Team fansTeam = (Team)interviewQuestion.getObject();
            question.setText(String.format(getContext().getString(interviewQuestion.getQuestionId()), fansTeam.getName()));
            answerTVs[0].setText(R.string.importantMatchForFansAnswer1);
            answerTVs[1].setText(R.string.importantMatchForFansAnswer2);
            answerTVs[2].setText(R.string.importantMatchForFansAnswer3);
            answerTVs[0].setVisibility(View.VISIBLE);
            answerTVs[1].setVisibility(View.VISIBLE);
            answerTVs[2].setVisibility(View.VISIBLE);
            continueButton.setEnabled(false);
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedAnswer == 0)
                        ud.getSupporters().changeConfidence((byte) 5);
                    else if (selectedAnswer == 1)
                    {
                    }
                    else if (selectedAnswer == 2)
                        ud.getSupporters().changeConfidence((byte)-5);
                    currentQuestion++;
                    showNextQuestion();
                }
            });
        }
        else if (interviewQuestion.getQuestionId() == R.string.playerGoodFormQuestion)
        {
            // The first answer text is formatted with the club name, the others are fixed.
            final PlayerExtended player = (PlayerExtended)interviewQuestion.getObject();
            question.setText(String.format(getContext().getString(interviewQuestion.getQuestionId()), player.getName()));
            answerTVs[0].setText(String.format(getContext().getString(R.string.playerGoodFormAnswer1), ud.getChosenTeam().getName()));
            answerTVs[1].setText(R.string.playerGoodFormAnswer2);
            answerTVs[2].setText(R.string.playerGoodFormAnswer3);
            answerTVs[0].setVisibility(View.VISIBLE);
            answerTVs[1].setVisibility(View.VISIBLE);
            answerTVs[2].setVisibility(View.VISIBLE);
            continueButton.setEnabled(false);
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedAnswer == 0)
                        player.changeMorale((byte) 10);
                    else if (selectedAnswer == 1)
                    {
                        // Answer 1 gives +3 to every squad player whose selection value is between
                        // 0 and 10 inclusive, instead of to the subject player.
                        for (Player teamPlayer : ud.getChosenTeam().getPlayers())
                            if (teamPlayer.getSelection() >= 0 && teamPlayer.getSelection() <= 10)
                                ((PlayerExtended)teamPlayer).changeMorale((byte) 3);
                    }
                    else if (selectedAnswer == 2)
                        player.changeMorale((byte) -10);
                    currentQuestion++;
                    showNextQuestion();
                }
            });
        }
        else if (interviewQuestion.getQuestionId() == R.string.playerDoesntPlayQuestion)
        {
            // The third answer text names the player; answers give him +10, +3 or -5 morale.
            final PlayerExtended player = (PlayerExtended)interviewQuestion.getObject();
            question.setText(String.format(getContext().getString(interviewQuestion.getQuestionId()), player.getName()));
            answerTVs[0].setText(R.string.playerDoesntPlayAnswer1);
            answerTVs[1].setText(R.string.playerDoesntPlayAnswer2);
            answerTVs[2].setText(String.format(getContext().getString(R.string.playerDoesntPlayAnswer3), player.getName()));
            answerTVs[0].setVisibility(View.VISIBLE);
            answerTVs[1].setVisibility(View.VISIBLE);
            answerTVs[2].setVisibility(View.VISIBLE);
            continueButton.setEnabled(false);
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedAnswer == 0)
                        player.changeMorale((byte) 10);
                    else if (selectedAnswer == 1)
                        player.changeMorale((byte) 3);
                    else if (selectedAnswer == 2)
                        player.changeMorale((byte) -5);
                    // Same ending as the other questions: count the answer, then show the closing
                    // step.
                    currentQuestion++;
                    showNextQuestion();
                }
            });
        }
    }
}
