/*
 * Prepares the name lists for a team's youth players: it reads which nationalities can appear for
 * the team's country and caches first and last names for each. generateNameLists opens and closes
 * the database itself and must run before the getters hold data; nationalities stays null until
 * then.
 */
package pl.telderix.tf391v2.generators;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.helpers.DataBaseHelper;
import pl.telderix.tf391v2.objects.Name;
import pl.telderix.tf391v2.objects.NationChance;
import pl.telderix.tf391v2.objects.Team;

public class YouthGenerator {
    DataBaseHelper dbh;
    Context context;
    Random random;
    List<NationChance> nationalities;
    HashMap<String, List<Name>> firstNames = new HashMap<>();
    HashMap<String, List<Name>> lastNames = new HashMap<>();

    public YouthGenerator(Context context){
        this.context = context;
        dbh = new DataBaseHelper(context);
    }

    /**
     * A failed database copy is only printed, and opening goes ahead.
     */
    public void generateNameLists(Team team){
        try{
            dbh.copyDataBase();
        }catch(IOException ioe){
            ioe.printStackTrace();
        }

        dbh.open();

        // Each nationality chance contributes its country code; codes already cached, from an
        // earlier call or a repeat in the list, are not read again, and the maps keep growing
        // across calls.
        nationalities = dbh.getNationalityChancesForYouth(team.getCountry().getCode());

        for(NationChance n : nationalities){
            String code = n.getCountryCode();
            if(this.firstNames.get(code) == null) {
                this.firstNames.put(code, dbh.getFirstNames(code));
                this.lastNames.put(code, dbh.getLastNames(code));
            }
        }

        dbh.close();
    }

    public HashMap<String, List<Name>> getFirstNames() {
        return firstNames;
    }

    public void setFirstNames(HashMap<String, List<Name>> firstNames) {
        this.firstNames = firstNames;
    }

    public HashMap<String, List<Name>> getLastNames() {
        return lastNames;
    }

    public void setLastNames(HashMap<String, List<Name>> lastNames) {
        this.lastNames = lastNames;
    }

    public List<NationChance> getNationalities() {
        return nationalities;
    }

    public void setNationalities(List<NationChance> nationalities) {
        this.nationalities = nationalities;
    }
}
