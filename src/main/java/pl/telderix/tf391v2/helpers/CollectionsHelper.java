/*
 * Reorders lists for display: competitions are grouped by type in a fixed priority, and a
 * sub-range of any list can be shuffled while the rest stays in place. Both methods build and
 * return new lists without modifying their input.
 */
package pl.telderix.tf391v2.helpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.objects.Competition;

public class CollectionsHelper
{
	/**
	 * Keeps the input order within each type; competitions whose type is none of the five listed
	 * are left out of the result.
	 */
	public static List<Competition> sortCompetitions(List<Competition> myCompetitions)
	{
		List<Competition> prioritizedCompetitions = new ArrayList<Competition>();

		for(Competition c : myCompetitions)
			if(c.getCompetitionType() == CompetitionType.LEAGUE)
				prioritizedCompetitions.add(c);

		for(Competition c : myCompetitions)
			if(c.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF)
				prioritizedCompetitions.add(c);

		for(Competition c : myCompetitions)
			if(c.getCompetitionType() == CompetitionType.DOMESTIC_CUP)
				prioritizedCompetitions.add(c);

		for(Competition c : myCompetitions)
			if(c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP)
				prioritizedCompetitions.add(c);

		for(Competition c : myCompetitions)
			if(c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP)
				prioritizedCompetitions.add(c);

		return prioritizedCompetitions;
	}

	/**
	 * Shuffles positions from froma up to, but not including, toa. For example, froma 1 and toa 4
	 * on [a,b,c,d,e] give a, then b, c, d in random order, then e. Needs 0 <= froma <= toa <=
	 * size.
	 */
	public static List shuffle(int froma, int toa, List original)
	{
		List target = new ArrayList();
		List temp = new ArrayList();

		for(int i=0; i<froma; i++) target.add(original.get(i));
		for(int i=froma; i<toa; i++) temp.add(original.get(i));

		Collections.shuffle(temp);

		for(Object o : temp) target.add(o);
		for(int i=toa; i<original.size(); i++) target.add(original.get(i));

		return target;
	}


}
