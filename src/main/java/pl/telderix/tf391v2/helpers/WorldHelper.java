/*
 * Scores how far apart two world zones are on a small whole-number scale, returned as a float, by
 * looking up their string codes in a hand-written two-level table. calculateDistanceModifier reads
 * the Zone of a destination country and of the first listed country and passes the pair to
 * calculateDistance. That method returns 1 at once for the identical Zone reference, then switches
 * on the source code and, inside each branch, on the destination code. Pairs named in the table
 * score 2 to 4. The table is not symmetric, so swapping the two zones can change the result. No
 * state is kept between calls.
 */
package pl.telderix.tf391v2.helpers;

import java.util.List;

import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.Zone;

/**
 * Holds only static methods and no fields, so calls share nothing and need no set-up or ordering.
 */
public class WorldHelper {

    /**
     * Only element 0 of the list is read and any later countries are ignored; an empty list makes
     * List.get throw IndexOutOfBoundsException.
     */
    public static float calculateDistanceModifier(List<Country> countries, Country destinationCountry){
        // The destination country's zone is passed as the source key and the first listed
        // country's zone as the destination key. Because the table is asymmetric, this order
        // matters: a destination in uk_and_ireland with a first country in east_europe looks up
        // the uk_and_ireland block and gets 4, while the reverse lookup would give 3.
        return calculateDistance(destinationCountry.getZone(), countries.get(0).getZone());
    }

    // 1 for the same zone, 5 for pairs not listed, 0 for an unknown source zone
    public static float calculateDistance(Zone sourceZone, Zone destinationZone) {
        // The outer switch has no default branch, so this starting value is what comes back
        // whenever the source code matches none of its labels.
        float distance = 0;

        // This compares references, not codes, so two separate Zone objects with the same code
        // skip this shortcut. They then reach the switch, and because no inner block names its own
        // zone they fall to that block's default of 5. Two null zones also match here and return 1
        // without being dereferenced.
        if (sourceZone == destinationZone) return 1;

        // A String switch matches with equals, so matching is case-sensitive. A null sourceZone,
        // or a getCode() that returns null, throws NullPointerException here. The destination zone
        // is only dereferenced inside a matched branch, so a null destination with an unknown
        // source code still returns 0.
        switch (sourceZone.getCode()) {
            // Scores from central_east_europe are not mirrored everywhere: north_europe gives 3
            // here but only 2 from the north_europe block. Oceania gives 3 here, but the oceania
            // block has no central_east_europe entry and returns 5.
            case "central_east_europe":
                // Each inner switch assigns distance exactly once and breaks out of it. The outer
                // break that follows then leaves the whole lookup.
                switch (destinationZone.getCode()) {
                    case "north_europe":
                        distance = 3;
                        break;
                    case "east_europe":
                        distance = 2;
                        break;
                    case "south_east_europe":
                        distance = 2;
                        break;
                    // These stacked labels share one assignment, so every zone in the group scores
                    // 3. A code added to this group gets the same value.
                    case "west_europe":
                    case "south_west_europe":
                    case "uk_and_ireland":
                    case "middle_east":
                    case "oceania":
                        distance = 3;
                        break;
                    // Reached for any destination this block does not name, including
                    // central_asia, every African and American code, and central_east_europe
                    // itself when it comes from a different Zone instance.
                    default:
                        distance = 5;
                        break;
                }
                // Without this outer break, control would fall into the east_europe case and its
                // inner switch would overwrite distance with the east_europe scores.
                break;
            // east_europe is the only European source that lists central_asia, scoring it 2. Its
            // entry for uk_and_ireland is 3, while the uk_and_ireland block scores east_europe 4.
            case "east_europe":
                switch (destinationZone.getCode()) {
                    case "central_east_europe":
                        distance = 2;
                        break;
                    case "north_europe":
                        distance = 3;
                        break;
                    case "south_east_europe":
                        distance = 2;
                        break;
                    case "west_europe":
                    case "south_west_europe":
                    case "uk_and_ireland":
                    case "middle_east":
                        distance = 3;
                        break;
                    // Matches the central_asia block, which also scores east_europe 2, so this
                    // pair is symmetric.
                    case "central_asia":
                        distance = 2;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // Scores from north_europe are often lower than the reverse lookups:
            // central_east_europe and east_europe both score 2 here but 3 from their own blocks.
            case "north_europe":
                switch (destinationZone.getCode()) {
                    case "central_east_europe":
                        distance = 2;
                        break;
                    case "east_europe":
                        distance = 2;
                        break;
                    case "west_europe":
                        distance = 2;
                        break;
                    case "south_east_europe":
                        distance = 3;
                        break;
                    case "south_west_europe":
                        distance = 3;
                        break;
                    case "uk_and_ireland":
                        distance = 2;
                        break;
                    // middle_east scores 4 in both directions for north_europe, the highest value
                    // this block uses.
                    case "middle_east":
                        distance = 4;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // south_east_europe has no north_africa label, so that lookup falls to 5, while the
            // north_africa block scores south_east_europe 4.
            case "south_east_europe":
                switch (destinationZone.getCode()) {
                    case "central_east_europe":
                        distance = 2;
                        break;
                    case "north_europe":
                        distance = 3;
                        break;
                    case "east_europe":
                        distance = 2;
                        break;
                    case "west_europe":
                        distance = 3;
                        break;
                    case "south_west_europe":
                        distance = 2;
                        break;
                    case "uk_and_ireland":
                        distance = 3;
                        break;
                    case "middle_east":
                        distance = 3;
                        break;
                    // Covers north_africa and every zone outside Europe and the middle_east, all
                    // at 5.
                    default:
                        distance = 5;
                        break;
                }
                break;
            // Like south_east_europe, this block names no African zone, so west_europe to
            // north_africa is 5 in both directions.
            case "west_europe":
                switch (destinationZone.getCode()) {
                    case "central_east_europe":
                        distance = 2;
                        break;
                    case "north_europe":
                        distance = 2;
                        break;
                    case "east_europe":
                        distance = 3;
                        break;
                    case "south_east_europe":
                        distance = 3;
                        break;
                    case "south_west_europe":
                        distance = 2;
                        break;
                    case "uk_and_ireland":
                        distance = 2;
                        break;
                    case "middle_east":
                        distance = 3;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // south_west_europe is the only European source that names north_africa, scoring it 3,
            // the same as the reverse lookup.
            case "south_west_europe":
                switch (destinationZone.getCode()) {
                    case "central_east_europe":
                        distance = 2;
                        break;
                    case "north_europe":
                        distance = 3;
                        break;
                    case "east_europe":
                        distance = 3;
                        break;
                    case "west_europe":
                        distance = 2;
                        break;
                    case "south_east_europe":
                        distance = 2;
                        break;
                    case "uk_and_ireland":
                        distance = 2;
                        break;
                    case "middle_east":
                        distance = 4;
                        break;
                    // Added after middle_east, this label is matched by string value, so its
                    // position among the cases does not affect the result.
                    case "north_africa":
                        distance = 3;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // uk_and_ireland is scored 2 against its western neighbours north_europe, west_europe
            // and south_west_europe, and 3 or 4 further east.
            case "uk_and_ireland":
                switch (destinationZone.getCode()) {
                    case "central_east_europe":
                        distance = 3;
                        break;
                    case "north_europe":
                        distance = 2;
                        break;
                    // The highest European score is 4. It differs from the east_europe block's 3
                    // for the reverse lookup.
                    case "east_europe":
                        distance = 4;
                        break;
                    case "west_europe":
                        distance = 2;
                        break;
                    case "south_east_europe":
                        distance = 3;
                        break;
                    case "south_west_europe":
                        distance = 2;
                        break;
                    case "middle_east":
                        distance = 4;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // north_africa bridges three groups: it lists the middle_east, two European zones and
            // all five other African zones, so it is the only source that scores both European and
            // African destinations.
            case "north_africa":
                switch (destinationZone.getCode()) {
                    // Scores 2 here, while the middle_east block scores north_africa 3.
                    case "middle_east":
                        distance = 2;
                        break;
                    case "south_west_europe":
                        distance = 3;
                        break;
                    case "south_east_europe":
                        distance = 4;
                        break;
                    case "north_central_africa":
                        distance = 2;
                        break;
                    case "west_africa":
                        distance = 3;
                        break;
                    case "east_africa":
                        distance = 3;
                        break;
                    case "central_africa":
                        distance = 3;
                        break;
                    case "south_africa":
                        distance = 4;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // middle_east links Europe, Asia and north_africa, but names no African zone other
            // than north_africa. So north_central_africa scores 5 from here, while
            // north_central_africa scores middle_east 4.
            case "middle_east":
                switch (destinationZone.getCode()) {
                    case "central_east_europe":
                        distance = 3;
                        break;
                    case "north_europe":
                        distance = 4;
                        break;
                    case "east_europe":
                        distance = 2;
                        break;
                    case "west_europe":
                        distance = 3;
                        break;
                    case "south_east_europe":
                        distance = 3;
                        break;
                    case "uk_and_ireland":
                        distance = 4;
                        break;
                    // middle_east scores central_asia 2 and south_asia 3, the same as those two
                    // blocks score it back.
                    case "central_asia":
                        distance = 2;
                        break;
                    case "south_asia":
                        distance = 3;
                        break;
                    case "north_africa":
                        distance = 3;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // central_asia scores 2 for four of its five neighbours; only south_east_asia is 3.
            // Every European zone other than east_europe falls to 5.
            case "central_asia":
                switch (destinationZone.getCode()) {
                    case "middle_east":
                        distance = 2;
                        break;
                    case "east_europe":
                        distance = 2;
                        break;
                    case "east_asia":
                        distance = 2;
                        break;
                    case "south_east_asia":
                        distance = 3;
                        break;
                    case "south_asia":
                        distance = 2;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // south_asia has no oceania label, so that lookup returns 5, even though the oceania
            // block scores south_asia 3.
            case "south_asia":
                switch (destinationZone.getCode()) {
                    case "central_asia":
                        distance = 2;
                        break;
                    case "middle_east":
                        distance = 3;
                        break;
                    case "east_asia":
                        distance = 3;
                        break;
                    case "south_east_asia":
                        distance = 2;
                        break;
                    // Scored 4 here but 3 from the australia block for the reverse lookup.
                    case "australia":
                        distance = 4;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // east_asia scores middle_east 4, but the middle_east block has no east_asia label and
            // returns 5. It also has no oceania label, while oceania scores east_asia 3.
            case "east_asia":
                switch (destinationZone.getCode()) {
                    case "central_asia":
                        distance = 2;
                        break;
                    case "middle_east":
                        distance = 4;
                        break;
                    case "south_east_asia":
                        distance = 2;
                        break;
                    case "south_asia":
                        distance = 3;
                        break;
                    case "australia":
                        distance = 3;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // south_east_asia is scored 2 against its closest neighbours and 4 against the
            // middle_east. The middle_east block gives 5 in the reverse lookup because it does not
            // name south_east_asia.
            case "south_east_asia":
                switch (destinationZone.getCode()) {
                    case "central_asia":
                        distance = 3;
                        break;
                    case "middle_east":
                        distance = 4;
                        break;
                    case "east_asia":
                        distance = 2;
                        break;
                    case "south_asia":
                        distance = 2;
                        break;
                    case "australia":
                        distance = 3;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // australia and oceania score each other 2 in both directions. All other destinations
            // except three Asian zones fall to 5.
            case "australia":
                switch (destinationZone.getCode()) {
                    case "east_asia":
                        distance = 3;
                        break;
                    case "south_east_asia":
                        distance = 2;
                        break;
                    case "south_asia":
                        distance = 3;
                        break;
                    case "oceania":
                        distance = 2;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // The oceania block names only Asian and Australian zones, so central_east_europe
            // falls to 5 here although that block scores oceania 3.
            case "oceania":
                switch (destinationZone.getCode()) {
                    case "east_asia":
                        distance = 3;
                        break;
                    case "south_east_asia":
                        distance = 2;
                        break;
                    case "australia":
                        distance = 2;
                        break;
                    case "south_asia":
                        distance = 3;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // south_africa scores central_africa 2, matching the central_africa block, and
            // north_africa 4, matching the north_africa block.
            case "south_africa":
                switch (destinationZone.getCode()) {
                    case "north_africa":
                        distance = 4;
                        break;
                    case "north_central_africa":
                        distance = 3;
                        break;
                    case "central_africa":
                        distance = 2;
                        break;
                    case "east_africa":
                        distance = 3;
                        break;
                    case "west_africa":
                        distance = 3;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // east_africa names only the other African zones, so the middle_east and every
            // European zone fall to 5.
            case "east_africa":
                switch (destinationZone.getCode()) {
                    case "north_africa":
                        distance = 3;
                        break;
                    case "north_central_africa":
                        distance = 2;
                        break;
                    case "central_africa":
                        distance = 2;
                        break;
                    case "west_africa":
                        distance = 3;
                        break;
                    case "south_africa":
                        distance = 3;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // central_africa scores 2 for every African zone except north_africa, which is 3. That
            // makes it the most central African source in this table.
            case "central_africa":
                switch (destinationZone.getCode()) {
                    case "north_africa":
                        distance = 3;
                        break;
                    case "north_central_africa":
                        distance = 2;
                        break;
                    case "east_africa":
                        distance = 2;
                        break;
                    case "west_africa":
                        distance = 2;
                        break;
                    case "south_africa":
                        distance = 2;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // north_central_africa scores all its African neighbours 2 except south_africa at 3,
            // and reaches outside Africa only to the middle_east.
            case "north_central_africa":
                switch (destinationZone.getCode()) {
                    case "north_africa":
                        distance = 2;
                        break;
                    // Scored 4 here but 5 in the reverse lookup, because the middle_east block has
                    // no north_central_africa label.
                    case "middle_east":
                        distance = 4;
                        break;
                    case "east_africa":
                        distance = 2;
                        break;
                    case "central_africa":
                        distance = 2;
                        break;
                    case "west_africa":
                        distance = 2;
                        break;
                    case "south_africa":
                        distance = 3;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // west_africa gives 2 only to north_central_africa and central_africa, and 3 to the
            // other three African zones.
            case "west_africa":
                switch (destinationZone.getCode()) {
                    case "north_africa":
                        distance = 3;
                        break;
                    case "north_central_africa":
                        distance = 2;
                        break;
                    case "east_africa":
                        distance = 3;
                        break;
                    case "central_africa":
                        distance = 2;
                        break;
                    case "south_africa":
                        distance = 3;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // From here through west_south_america, every block names only American zones, and no
            // block outside this run names an American code. So any pair with one American and one
            // non-American zone scores 5 in both directions.
            case "canada":
                switch (destinationZone.getCode()) {
                    case "usa":
                        distance = 2;
                        break;
                    case "mexico":
                        distance = 2;
                        break;
                    case "carribean":
                        distance = 3;
                        break;
                    case "central_america":
                        distance = 3;
                        break;
                    case "south_south_america":
                        distance = 4;
                        break;
                    case "north_south_america":
                        distance = 4;
                        break;
                    case "brazil":
                        distance = 4;
                        break;
                    case "west_south_america":
                        distance = 4;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // usa scores mexico, carribean and central_america 2, and the northern South American
            // zones 3. south_south_america is 4.
            case "usa":
                switch (destinationZone.getCode()) {
                    case "canada":
                        distance = 2;
                        break;
                    case "mexico":
                        distance = 2;
                        break;
                    case "carribean":
                        distance = 2;
                        break;
                    case "central_america":
                        distance = 2;
                        break;
                    case "south_south_america":
                        distance = 4;
                        break;
                    case "north_south_america":
                        distance = 3;
                        break;
                    case "brazil":
                        distance = 3;
                        break;
                    case "west_south_america":
                        distance = 3;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // mexico scores canada 3, while the canada block scores mexico 2.
            case "mexico":
                switch (destinationZone.getCode()) {
                    case "canada":
                        distance = 3;
                        break;
                    case "usa":
                        distance = 2;
                        break;
                    case "carribean":
                        distance = 2;
                        break;
                    case "central_america":
                        distance = 2;
                        break;
                    case "south_south_america":
                        distance = 3;
                        break;
                    case "north_south_america":
                        distance = 2;
                        break;
                    case "brazil":
                        distance = 3;
                        break;
                    case "west_south_america":
                        distance = 2;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // carribean scores central_america 3, while the central_america block scores carribean
            // 2.
            case "carribean":
                switch (destinationZone.getCode()) {
                    case "canada":
                        distance = 3;
                        break;
                    case "usa":
                        distance = 2;
                        break;
                    case "mexico":
                        distance = 2;
                        break;
                    case "central_america":
                        distance = 3;
                        break;
                    case "south_south_america":
                        distance = 3;
                        break;
                    case "north_south_america":
                        distance = 2;
                        break;
                    case "brazil":
                        distance = 3;
                        break;
                    case "west_south_america":
                        distance = 2;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // central_america scores every zone except canada, south_south_america and brazil at
            // 2.
            case "central_america":
                switch (destinationZone.getCode()) {
                    case "canada":
                        distance = 3;
                        break;
                    case "usa":
                        distance = 2;
                        break;
                    case "mexico":
                        distance = 2;
                        break;
                    case "carribean":
                        distance = 2;
                        break;
                    case "south_south_america":
                        distance = 3;
                        break;
                    case "north_south_america":
                        distance = 2;
                        break;
                    case "brazil":
                        distance = 3;
                        break;
                    case "west_south_america":
                        distance = 2;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // The four South American zones score each other 2 in every direction across their
            // blocks.
            case "south_south_america":
                switch (destinationZone.getCode()) {
                    case "canada":
                        distance = 4;
                        break;
                    case "usa":
                        distance = 4;
                        break;
                    case "mexico":
                        distance = 3;
                        break;
                    case "carribean":
                        distance = 3;
                        break;
                    case "central_america":
                        distance = 3;
                        break;
                    case "north_south_america":
                        distance = 2;
                        break;
                    case "brazil":
                        distance = 2;
                        break;
                    case "west_south_america":
                        distance = 2;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // north_south_america scores usa 3, matching the usa block. It scores canada 4,
            // matching the canada block.
            case "north_south_america":
                switch (destinationZone.getCode()) {
                    case "canada":
                        distance = 4;
                        break;
                    case "usa":
                        distance = 3;
                        break;
                    case "mexico":
                        distance = 3;
                        break;
                    case "carribean":
                        distance = 3;
                        break;
                    case "central_america":
                        distance = 2;
                        break;
                    case "south_south_america":
                        distance = 2;
                        break;
                    case "brazil":
                        distance = 2;
                        break;
                    case "west_south_america":
                        distance = 2;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // The values here are the same as for south_south_america, apart from each zone's own
            // label.
            case "brazil":
                switch (destinationZone.getCode()) {
                    case "canada":
                        distance = 4;
                        break;
                    case "usa":
                        distance = 4;
                        break;
                    case "mexico":
                        distance = 3;
                        break;
                    case "carribean":
                        distance = 3;
                        break;
                    case "central_america":
                        distance = 3;
                        break;
                    case "south_south_america":
                        distance = 2;
                        break;
                    case "north_south_america":
                        distance = 2;
                        break;
                    case "west_south_america":
                        distance = 2;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
            // west_south_america scores usa 4, while the usa block scores west_south_america 3.
            case "west_south_america":
                switch (destinationZone.getCode()) {
                    case "canada":
                        distance = 4;
                        break;
                    case "usa":
                        distance = 4;
                        break;
                    case "mexico":
                        distance = 3;
                        break;
                    case "carribean":
                        distance = 3;
                        break;
                    case "central_america":
                        distance = 3;
                        break;
                    case "south_south_america":
                        distance = 2;
                        break;
                    case "north_south_america":
                        distance = 2;
                        break;
                    case "brazil":
                        distance = 2;
                        break;
                    default:
                        distance = 5;
                        break;
                }
                break;
        }

        // Holds 0, 1 or a table score from 2 to 5. The table holds whole numbers only, so the
        // float never has a fractional part.
        return distance;
    }
}
