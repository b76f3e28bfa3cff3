/*
 * Picks random names from lists keyed by nationality code: first names by weighted chance, last
 * names uniformly. Each call makes a new Random, and the code must have an entry in the map.
 */
package pl.telderix.tf391v2.helpers;

import java.util.List;
import java.util.Map;
import java.util.Random;

import pl.telderix.tf391v2.objects.Name;

public class NameHelper {

    /**
     * Sums all weights, draws a number below that sum and returns the first name whose running
     * total passes it; e.g. chances 5, 3, 2 map draws 0–4, 5–7 and 8–9 to the three names. A zero
     * total makes nextInt throw.
     */
    public static String getRandomFirstName(Map<String, List<Name>> firstNames, String code) {
        Random random = new Random();

        int totalChance = 0, chance = 0, rand;

        for (Name name : firstNames.get(code)) {
            totalChance += name.getChance();
        }

        rand = random.nextInt(totalChance);

        for (Name name : firstNames.get(code)) {
            chance += name.getChance();

            if (rand < chance) {
                return name.getName();
            }
        }

        return null;
    }

    /**
     * Every last name has the same odds; an empty list makes nextInt throw.
     */
    public static String getRandomLastName(Map<String, List<Name>> lastNames, String code) {
        Random random = new Random();

        int index = random.nextInt(lastNames.get(code).size());
        return lastNames.get(code).get(index).getName();
    }

}
