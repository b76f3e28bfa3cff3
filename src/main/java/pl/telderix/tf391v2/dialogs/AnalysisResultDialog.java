/*
 * Builds the results screen for a tactical analysis of an opposing team. The constructor sets the
 * layout and the assistant face, chosen from the chosen team's country, and then stores the
 * analysis so that initViews can read it. initViews writes a summary of the analysed team's
 * formation and gameplay, the recommended tactics from analysis result 0, and the tactics to avoid
 * from result 1. Each tactic enum is shown by using its ordinal as an index into a string array
 * from the resources. The button opens TacticsActivity so the user can act on the advice.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.TacticsActivity;
import pl.telderix.tf391v2.helpers.ResourceHelper;
import pl.telderix.tf391v2.objects.AnalysisResult;
import pl.telderix.tf391v2.objects.TeamAnalysis;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.views.CustomFontTextView;

public class AnalysisResultDialog extends Dialog {

    Button tacticsButton;
    CustomFontTextView resultsTV, recommendedTacticsTV, notRecommendedTacticsTV;
    TeamAnalysis teamAnalysis;
    boolean openTacticsFragment;

    public AnalysisResultDialog(Context context, UserData ud, TeamAnalysis ta) {
        super(context);

        // The title feature must be requested before setContentView, or the window has already
        // been built with a title.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_analysis_results);

        ImageView face = (ImageView) findViewById(R.id.face);
        face.setBackgroundResource(ResourceHelper.getAssistantFaceResource(ud.getChosenTeam().getCountry()));

        // Must be set before initViews, which reads the analysis straight away.
        teamAnalysis = ta;

        initViews();
    }

    /**
     * Each enum ordinal indexes its string array, so the array order must match the enum
     * declaration order. For example, a gameplay ordinal of 2 prints gameplays[2].
     */
    void initViews() {
        resultsTV = (CustomFontTextView) findViewById(R.id.analysisResultsTV);
        recommendedTacticsTV = (CustomFontTextView) findViewById(R.id.recommendedTV);
        notRecommendedTacticsTV = (CustomFontTextView) findViewById(R.id.notRecommendedTV);
        String[] gameplays = getContext().getResources().getStringArray(R.array.gameplays);
        String[] pressings = getContext().getResources().getStringArray(R.array.pressings);
        String[] traps = getContext().getResources().getStringArray(R.array.offsideTraps);
        String[] wastings = getContext().getResources().getStringArray(R.array.timeWastings);
        // The summary format string takes three arguments in order: the team name, the formation
        // name and the gameplay label.
        resultsTV.setText(String.format(getContext().getString(R.string.analysis_results), teamAnalysis.getAnalyzedTeam().getName(), teamAnalysis.getAnalyzedTeam().getTactics().getFormation().getName(), gameplays[teamAnalysis.getAnalyzedTeam().getTactics().getGameplay().ordinal()]));
        // Index 0 of the analysis results is treated as the recommended setup. Each line joins a
        // localized label with the text picked by ordinal.
        recommendedTacticsTV.setText(getContext().getString(R.string.formation) + ": " + teamAnalysis.getAnalysisResults().get(0).getFormation().getName() + "\n" + getContext().getString(R.string.gameplay) + " " + gameplays[teamAnalysis.getAnalysisResults().get(0).getGameplay().ordinal()] + "\n" + getContext().getString(R.string.pressing) + " " + pressings[teamAnalysis.getAnalysisResults().get(0).getPressing().ordinal()] + "\n" + getContext().getString(R.string.timeWasting) + " " + wastings[teamAnalysis.getAnalysisResults().get(0).getTimeWasting().ordinal()] + "\n" + getContext().getString(R.string.offsideTraps) + " " + traps[teamAnalysis.getAnalysisResults().get(0).getOffsideTraps().ordinal()]);
        // Index 1 is treated as the setup to avoid, so the list must hold at least two results or
        // get(1) throws.
        notRecommendedTacticsTV.setText(getContext().getString(R.string.formation) + ": " + teamAnalysis.getAnalysisResults().get(1).getFormation().getName() + "\n" + getContext().getString(R.string.gameplay) + " " + gameplays[teamAnalysis.getAnalysisResults().get(1).getGameplay().ordinal()] + "\n" + getContext().getString(R.string.pressing) + " " + pressings[teamAnalysis.getAnalysisResults().get(1).getPressing().ordinal()] + "\n" + getContext().getString(R.string.timeWasting) + " " + wastings[teamAnalysis.getAnalysisResults().get(1).getTimeWasting().ordinal()] + "\n" + getContext().getString(R.string.offsideTraps) + " " + traps[teamAnalysis.getAnalysisResults().get(1).getOffsideTraps().ordinal()]);

        tacticsButton = (Button) findViewById(R.id.tactics);
        tacticsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the tactics screen. The dialog stays open and passes nothing to the
                // activity.
                Intent i = new Intent(getContext(), TacticsActivity.class);
                getContext().startActivity(i);
            }
        });
    }
}
