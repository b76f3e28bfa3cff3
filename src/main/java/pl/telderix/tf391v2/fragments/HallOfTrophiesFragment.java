/*
 * Shows the user's trophies one at a time, with left and right arrows that wrap around the list.
 * Each trophy gets an image picked from the ending of its competition code, a name from
 * StringHelper, and a caption made of the team name and season. When there are no trophies, a
 * message is shown instead and the arrows are never wired.
 */
package pl.telderix.tf391v2.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.helpers.StringHelper;
import pl.telderix.tf391v2.objects.Trophy;
import pl.telderix.tf391v2.objects.UserData;

public class HallOfTrophiesFragment extends Fragment {
	UserData ud;
	Button arrowLeft1, arrowRight1;
	TextView trophyName, trophyDateAndTeam;
	/**
	 * Index into ud.getTrophies(); it starts at the first trophy and is kept within 0 to size-1 by
	 * the arrow handlers.
	 */
	int shownTrophyPosition = 0;
	ImageView trophyImage;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_hall_of_trophies, container, false);
		ud = (UserData) getActivity().getApplication();

		initView(view);
		return view;
	}

	void initView(View view) {
		TextView noTrophies = (TextView) view.findViewById(R.id.noTrophies);
		LinearLayout trophiesLL = (LinearLayout) view.findViewById(R.id.trophiesLL);
		trophyImage = (ImageView) view.findViewById(R.id.trophy);
		trophyName = (TextView) view.findViewById(R.id.trophyName);
		trophyDateAndTeam = (TextView) view.findViewById(R.id.trophyDateAndTeam);

		// With no trophies, showTrophy is never called, so get(0) is never reached on an empty
		// list.
		if (ud.getTrophies().isEmpty()) {
			noTrophies.setVisibility(View.VISIBLE);
			trophiesLL.setVisibility(View.GONE);
		}
		else {
			noTrophies.setVisibility(View.GONE);
			trophiesLL.setVisibility(View.VISIBLE);
			
			arrowLeft1 = (Button) view.findViewById(R.id.arrowLeft1);
			arrowRight1 = (Button) view.findViewById(R.id.arrowRight1);
			
			arrowLeft1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Wraps to the end: with 3 trophies, going left from 0 gives -1, which becomes
					// 2.
					shownTrophyPosition--;
					if (shownTrophyPosition < 0) {
						shownTrophyPosition = ud.getTrophies().size() - 1;
					}
					showTrophy();
				}
			});
			
			arrowRight1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Wraps to the start: with 3 trophies, going right from 2 gives 3, which
					// becomes 0.
					shownTrophyPosition++;
					if (shownTrophyPosition > ud.getTrophies().size() - 1) {
						shownTrophyPosition = 0;
					}
					showTrophy();
				}
			});
			
			showTrophy();
		}
	}
	
	private void showTrophy() {
		Trophy t = ud.getTrophies().get(shownTrophyPosition);
		// The checks run in order and the first match wins; "WORLD_CUP" must come before the plain
		// "CUP" check because it also ends in "CUP". Codes that match none of the endings get the
		// championship image.
		if (t.getCompetitionCode().endsWith("CC"))
			trophyImage.setImageResource(R.drawable.cup_champions_big);
		else if (t.getCompetitionCode().endsWith("EC"))
			trophyImage.setImageResource(R.drawable.cup_federation_big);
		else if (t.getCompetitionCode().endsWith("FC"))
			trophyImage.setImageResource(R.drawable.cup_community_big);
		else if (t.getCompetitionCode().endsWith("WORLD_CUP"))
			trophyImage.setImageResource(R.drawable.cup_world_big);
		else if (t.getCompetitionCode().endsWith("SUP"))
			trophyImage.setImageResource(R.drawable.cup_super_big);
		else if (t.getCompetitionCode().endsWith("CUP"))
			trophyImage.setImageResource(R.drawable.cup_national_big);
		else
			trophyImage.setImageResource(R.drawable.cup_national_championship_big);
		
		trophyName.setText(StringHelper.getTrophyNameForCompetition(t.getCompetitionCode(), getActivity()));
		// The caption reads as the team name followed by the season in brackets.
		trophyDateAndTeam.setText(t.getTeam().getName() + " (" + t.getSeason() + ")");
	}
}
