/*
 * Static lookup tables for player positions, with no shared state, so the methods can be called in
 * any order. getImportantParameter turns a position into a list in which each Parameter is
 * repeated a fixed number of times, so the count acts as that skill's weight for the position.
 * getAllPositions lists the fifteen positions the other methods handle. arePositionsSimilar scores
 * a pair of positions from 0 to 3. The two isPositionOffensive methods rank a single position, one
 * on a 0 to 10 scale and one on a 0 to 6 scale.
 */
package pl.telderix.tf391v2.helpers;

import java.util.ArrayList;
import java.util.List;

import pl.telderix.tf391v2.enums.Parameter;
import pl.telderix.tf391v2.enums.Position;

public class PositionHelper {
	/**
	 * Builds a new list in which each Parameter appears as many times as its loop runs, grouped in
	 * a fixed order (TACKLING, STRENGTH, HEADING, PASSING, CROSSING, TECHNIQUE, AGILITY, SHOOTING
	 * for every branch but GK). A skill's share of the entries is its weight: CF has 27 entries, 5
	 * of them SHOOTING. Positions that share a branch get identical lists. A null or unmatched
	 * position fits no branch and yields an empty list.
	 */
	public static List<Parameter> getImportantParameter(Position position) {
		List<Parameter> parameters = new ArrayList<>();
		// GK is the only branch with GOALKEEPING. It has 13 entries: 10 GOALKEEPING, 2 PASSING and
		// 1 STRENGTH, and no other skill.
		if (position == Position.GK) {
			for (int i = 0; i < 10; i++) {
				parameters.add(Parameter.GOALKEEPING);
			}
			for (int i = 0; i < 2; i++) {
				parameters.add(Parameter.PASSING);
			}
			for (int i = 0; i < 1; i++) {
				parameters.add(Parameter.STRENGTH);
			}
		} else if (position == Position.SW || position == Position.CB) {
			// Sweepers and centre backs get 41 entries, with TACKLING and STRENGTH at 12 each, so
			// these two fill 24 of 41, over half the list.
			for (int i = 0; i < 12; i++) {
				parameters.add(Parameter.TACKLING);
			}
			for (int i = 0; i < 12; i++) {
				parameters.add(Parameter.STRENGTH);
			}
			for (int i = 0; i < 7; i++) {
				parameters.add(Parameter.HEADING);
			}
			for (int i = 0; i < 6; i++) {
				parameters.add(Parameter.PASSING);
			}
			for (int i = 0; i < 1; i++) {
				parameters.add(Parameter.CROSSING);
			}
			for (int i = 0; i < 1; i++) {
				parameters.add(Parameter.TECHNIQUE);
			}
			for (int i = 0; i < 1; i++) {
				parameters.add(Parameter.AGILITY);
			}
			for (int i = 0; i < 1; i++) {
				parameters.add(Parameter.SHOOTING);
			}
		} else if (position == Position.LB || position == Position.RB || position == Position.LWB || position == Position.RWB) {
			// Full backs and wing backs share one list of 39 entries, with HEADING cut to 2 and
			// CROSSING raised to 4 compared with centre backs.
			for (int i = 0; i < 10; i++) {
				parameters.add(Parameter.TACKLING);
			}
			for (int i = 0; i < 10; i++) {
				parameters.add(Parameter.STRENGTH);
			}
			for (int i = 0; i < 2; i++) {
				parameters.add(Parameter.HEADING);
			}
			for (int i = 0; i < 7; i++) {
				parameters.add(Parameter.PASSING);
			}
			for (int i = 0; i < 4; i++) {
				parameters.add(Parameter.CROSSING);
			}
			for (int i = 0; i < 2; i++) {
				parameters.add(Parameter.TECHNIQUE);
			}
			for (int i = 0; i < 3; i++) {
				parameters.add(Parameter.AGILITY);
			}
			for (int i = 0; i < 1; i++) {
				parameters.add(Parameter.SHOOTING);
			}
		} else if (position == Position.DM) {
			// DM has the longest list at 47 entries, so a single entry weighs least here. TACKLING
			// leads with 12 of 47.
			for (int i = 0; i < 12; i++) {
				parameters.add(Parameter.TACKLING);
			}
			for (int i = 0; i < 10; i++) {
				parameters.add(Parameter.STRENGTH);
			}
			for (int i = 0; i < 8; i++) {
				parameters.add(Parameter.HEADING);
			}
			for (int i = 0; i < 8; i++) {
				parameters.add(Parameter.PASSING);
			}
			for (int i = 0; i < 1; i++) {
				parameters.add(Parameter.CROSSING);
			}
			for (int i = 0; i < 2; i++) {
				parameters.add(Parameter.TECHNIQUE);
			}
			for (int i = 0; i < 2; i++) {
				parameters.add(Parameter.AGILITY);
			}
			for (int i = 0; i < 4; i++) {
				parameters.add(Parameter.SHOOTING);
			}
		} else if (position == Position.LM || position == Position.RM) {
			// Wide midfielders get 39 entries and are the only list led by CROSSING, at 12.
			for (int i = 0; i < 2; i++) {
				parameters.add(Parameter.TACKLING);
			}
			for (int i = 0; i < 1; i++) {
				parameters.add(Parameter.STRENGTH);
			}
			for (int i = 0; i < 2; i++) {
				parameters.add(Parameter.HEADING);
			}
			for (int i = 0; i < 8; i++) {
				parameters.add(Parameter.PASSING);
			}
			for (int i = 0; i < 12; i++) {
				parameters.add(Parameter.CROSSING);
			}
			for (int i = 0; i < 3; i++) {
				parameters.add(Parameter.TECHNIQUE);
			}
			for (int i = 0; i < 6; i++) {
				parameters.add(Parameter.AGILITY);
			}
			for (int i = 0; i < 5; i++) {
				parameters.add(Parameter.SHOOTING);
			}
		} else if (position == Position.CM) {
			// CM spreads 32 entries fairly evenly, and PASSING is highest at only 7.
			for (int i = 0; i < 5; i++) {
				parameters.add(Parameter.TACKLING);
			}
			for (int i = 0; i < 5; i++) {
				parameters.add(Parameter.STRENGTH);
			}
			for (int i = 0; i < 4; i++) {
				parameters.add(Parameter.HEADING);
			}
			for (int i = 0; i < 7; i++) {
				parameters.add(Parameter.PASSING);
			}
			for (int i = 0; i < 1; i++) {
				parameters.add(Parameter.CROSSING);
			}
			for (int i = 0; i < 3; i++) {
				parameters.add(Parameter.TECHNIQUE);
			}
			for (int i = 0; i < 2; i++) {
				parameters.add(Parameter.AGILITY);
			}
			for (int i = 0; i < 5; i++) {
				parameters.add(Parameter.SHOOTING);
			}
		} else if (position == Position.LW || position == Position.RW) {
			// LW and RW get 28 entries, with CROSSING, TECHNIQUE, AGILITY and SHOOTING at 5 each.
			for (int i = 0; i < 1; i++) {
				parameters.add(Parameter.TACKLING);
			}
			for (int i = 0; i < 2; i++) {
				parameters.add(Parameter.STRENGTH);
			}
			for (int i = 0; i < 2; i++) {
				parameters.add(Parameter.HEADING);
			}
			for (int i = 0; i < 3; i++) {
				parameters.add(Parameter.PASSING);
			}
			for (int i = 0; i < 5; i++) {
				parameters.add(Parameter.CROSSING);
			}
			for (int i = 0; i < 5; i++) {
				parameters.add(Parameter.TECHNIQUE);
			}
			for (int i = 0; i < 5; i++) {
				parameters.add(Parameter.AGILITY);
			}
			for (int i = 0; i < 5; i++) {
				parameters.add(Parameter.SHOOTING);
			}
		} else if (position == Position.AM) {
			// AM matches the winger list except that PASSING and CROSSING swap counts (5 and 3
			// instead of 3 and 5), so it also totals 28.
			for (int i = 0; i < 1; i++) {
				parameters.add(Parameter.TACKLING);
			}
			for (int i = 0; i < 2; i++) {
				parameters.add(Parameter.STRENGTH);
			}
			for (int i = 0; i < 2; i++) {
				parameters.add(Parameter.HEADING);
			}
			for (int i = 0; i < 5; i++) {
				parameters.add(Parameter.PASSING);
			}
			for (int i = 0; i < 3; i++) {
				parameters.add(Parameter.CROSSING);
			}
			for (int i = 0; i < 5; i++) {
				parameters.add(Parameter.TECHNIQUE);
			}
			for (int i = 0; i < 5; i++) {
				parameters.add(Parameter.AGILITY);
			}
			for (int i = 0; i < 5; i++) {
				parameters.add(Parameter.SHOOTING);
			}
		} else if (position == Position.CF) {
			// CF totals 27 and raises HEADING to 5, where wingers and AM have 2.
			for (int i = 0; i < 1; i++) {
				parameters.add(Parameter.TACKLING);
			}
			for (int i = 0; i < 2; i++) {
				parameters.add(Parameter.STRENGTH);
			}
			for (int i = 0; i < 5; i++) {
				parameters.add(Parameter.HEADING);
			}
			for (int i = 0; i < 2; i++) {
				parameters.add(Parameter.PASSING);
			}
			for (int i = 0; i < 2; i++) {
				parameters.add(Parameter.CROSSING);
			}
			for (int i = 0; i < 5; i++) {
				parameters.add(Parameter.TECHNIQUE);
			}
			for (int i = 0; i < 5; i++) {
				parameters.add(Parameter.AGILITY);
			}
			for (int i = 0; i < 5; i++) {
				parameters.add(Parameter.SHOOTING);
			}
		}
		// The list is created anew on each call, so a caller can modify it without affecting later
		// calls.
		return parameters;
	}
	
	/**
	 * Returns a new, modifiable list of the 15 positions, each added once. Callers that iterate it
	 * see exactly the order added below.
	 */
	public static List<Position> getAllPositions() {
		List<Position> positions = new ArrayList<>();
		positions.add(Position.GK);
		positions.add(Position.SW);
		positions.add(Position.LB);
		positions.add(Position.CB);
		positions.add(Position.RB);
		positions.add(Position.LWB);
		positions.add(Position.RWB);
		positions.add(Position.LM);
		positions.add(Position.DM);
		positions.add(Position.CM);
		positions.add(Position.AM);
		positions.add(Position.RM);
		positions.add(Position.LW);
		positions.add(Position.RW);
		positions.add(Position.CF);
		return positions;
	}
	
	/**
	 * Scores two positions from 3 (closest) down to 1, or 0 for any pair not in the table. Each
	 * pair is tested in both orders, so the result is symmetric: (LB, LM) and (LM, LB) both give
	 * 2. Matching needs two different listed positions, so passing the same one twice, such as
	 * (CB, CB), returns 0. So does any pair containing GK or null.
	 */
	public static byte arePositionsSimilar(Position p1, Position p2) {
		if ((p1 == Position.SW && p2 == Position.CB) || (p1 == Position.CB && p2 == Position.SW)) {
			return 3;
		} else if ((p1 == Position.CB && p2 == Position.DM) || (p1 == Position.DM && p2 == Position.CB)) {
			return 3;
		} else if ((p1 == Position.CB && p2 == Position.RB) || (p1 == Position.RB && p2 == Position.CB)) {
			return 1;
		} else if ((p1 == Position.CB && p2 == Position.CM) || (p1 == Position.CM && p2 == Position.CB)) {
			return 1;
		} else if ((p1 == Position.LB && p2 == Position.LWB) || (p1 == Position.LWB && p2 == Position.LB)) {
			return 3;
		} else if ((p1 == Position.LB && p2 == Position.LM) || (p1 == Position.LM && p2 == Position.LB)) {
			return 2;
		} else if ((p1 == Position.LB && p2 == Position.CB) || (p1 == Position.CB && p2 == Position.LB)) {
			return 1;
		} else if ((p1 == Position.LB && p2 == Position.RB) || (p1 == Position.RB && p2 == Position.LB)) {
			return 1;
		} else if ((p1 == Position.RB && p2 == Position.RWB) || (p1 == Position.RWB && p2 == Position.RB)) {
			return 3;
		} else if ((p1 == Position.RB && p2 == Position.RM) || (p1 == Position.RM && p2 == Position.RB)) {
			return 2;
		} else if ((p1 == Position.LWB && p2 == Position.LM) || (p1 == Position.LM && p2 == Position.LWB)) {
			return 3;
		} else if ((p1 == Position.LWB && p2 == Position.LW) || (p1 == Position.LW && p2 == Position.LWB)) {
			return 2;
		} else if ((p1 == Position.LWB && p2 == Position.RWB) || (p1 == Position.RWB && p2 == Position.LWB)) {
			return 1;
		} else if ((p1 == Position.RWB && p2 == Position.RM) || (p1 == Position.RM && p2 == Position.RWB)) {
			return 3;
		} else if ((p1 == Position.RWB && p2 == Position.RW) || (p1 == Position.RW && p2 == Position.RWB)) {
			return 2;
		} else if ((p1 == Position.LM && p2 == Position.LW) || (p1 == Position.LW && p2 == Position.LM)) {
			return 3;
		} else if ((p1 == Position.LM && p2 == Position.CM) || (p1 == Position.CM && p2 == Position.LM)) {
			return 1;
		} else if ((p1 == Position.LM && p2 == Position.RM) || (p1 == Position.RM && p2 == Position.LM)) {
			return 1;
		} else if ((p1 == Position.DM && p2 == Position.CM) || (p1 == Position.CM && p2 == Position.DM)) {
			return 3;
		} else if ((p1 == Position.DM && p2 == Position.AM) || (p1 == Position.AM && p2 == Position.DM)) {
			return 1;
		} else if ((p1 == Position.CM && p2 == Position.AM) || (p1 == Position.AM && p2 == Position.CM)) {
			return 3;
		} else if ((p1 == Position.CM && p2 == Position.RM) || (p1 == Position.RM && p2 == Position.CM)) {
			return 1;
		} else if ((p1 == Position.CM && p2 == Position.CF) || (p1 == Position.CF && p2 == Position.CM)) {
			return 1;
		} else if ((p1 == Position.LW && p2 == Position.AM) || (p1 == Position.AM && p2 == Position.LW)) {
			return 2;
		} else if ((p1 == Position.LW && p2 == Position.CF) || (p1 == Position.CF && p2 == Position.LW)) {
			return 2;
		} else if ((p1 == Position.LW && p2 == Position.RW) || (p1 == Position.RW && p2 == Position.LW)) {
			return 1;
		} else if ((p1 == Position.AM && p2 == Position.CF) || (p1 == Position.CF && p2 == Position.AM)) {
			return 3;
		} else if ((p1 == Position.AM && p2 == Position.RW) || (p1 == Position.RW && p2 == Position.AM)) {
			return 2;
		} else if ((p1 == Position.RM && p2 == Position.RW) || (p1 == Position.RW && p2 == Position.RM)) {
			return 3;
		} else if ((p1 == Position.CF && p2 == Position.RW) || (p1 == Position.RW && p2 == Position.CF)) {
			return 2;
		} else {
			return 0;
		}
	}
	
	/**
	 * 0 x GK
	 * 1 x CB, SW
	 * 2 x DM, LB, RB
	 * 3 x LWB, RWB, CM, LM, RM
	 * 6 x LW, RW, AM
	 * 10 x CF
	 */
	public static byte isPositionOffensive(Position p) {
		// The checks run top to bottom, and the last else has no test. So CF, and any value not
		// named above including null, gets the top value of 10.
		if (p == Position.GK)
			return 0;
		else if (p == Position.CB || p == Position.SW)
			return 1;
		else if (p == Position.LB || p == Position.RB || p == Position.DM)
			return 2;
		else if (p == Position.LWB || p == Position.RWB || p == Position.CM || p == Position.LM || p == Position.RM)
			return 3;
		else if (p == Position.RW || p == Position.AM || p == Position.LW)
			return 6;
		else
			return 10;
	}
	
	/**
	 * 0 x GK
	 * 1 x CB, SW
	 * 3 x DM, LB, RB, LWB, RWB
	 * 5 x CM, LM, RM
	 * 4 x CF
	 * 6 x LW, RW, AM
	 */
	public static byte isPositionOffensiveForAssists(Position p) {
		// The last else catches CF and gives it 4, below the 6 for wingers and AM. A null or any
		// unnamed value also falls through to 4.
		if (p == Position.GK)
			return 0;
		else if (p == Position.CB || p == Position.SW)
			return 1;
		else if (p == Position.LB || p == Position.RB || p == Position.DM || p == Position.LWB || p == Position.RWB)
			return 3;
		else if (p == Position.CM || p == Position.LM || p == Position.RM)
			return 5;
		else if (p == Position.RW || p == Position.AM || p == Position.LW)
			return 6;
		else
			return 4;
	}
}
