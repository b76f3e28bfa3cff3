/*
 * Builds the World from the database: zones become continents, countries are fetched and then
 * attached to their continents, with progress reported through the task. generateWorld must run
 * before getWorld returns anything populated, since the world field starts empty.
 */
package pl.telderix.tf391v2.generators;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.telderix.tf391v2.activities.ProgressTask;
import pl.telderix.tf391v2.helpers.DataBaseHelper;
import pl.telderix.tf391v2.objects.Continent;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.EditedData;
import pl.telderix.tf391v2.objects.World;
import pl.telderix.tf391v2.objects.Zone;

public class WorldGenerator {
    World world = new World();
    DataBaseHelper dbh;
    Context context;

    public WorldGenerator(Context context){
        this.context = context;
        dbh = new DataBaseHelper(context);
    }

    public void generateWorld(ProgressTask task){

        try{
            dbh.copyDataBase();
        }catch(IOException ioe){
            ioe.printStackTrace();
        }

        dbh.open();
        task.doProgress(1);
        List<Zone> zones = dbh.fetchZones(task);
        List<Continent> continents = new ArrayList<>();
        for(Zone zone : zones){
            // Only zones with an id below 7 become continents, each keeping the zone's code and
            // id.
            if(zone.getId()< 7)
                //this is only for continents. In DB there are some other zones that aren't contintents
            continents.add(new Continent(zone.getCode(), zone.getId()));
        }

        world.setContinents(continents);
        // EditedData is built while the helper is still open, and countries are fetched with the
        // world and the full zone list before it is closed.
        world.setEditedData(new EditedData(dbh, "edited_data", context));
        task.doProgress(1);
        List<Country> countries = dbh.fetchCountries(world, zones, task);
        dbh.close();

        // Grouping needs no database; it compares continents by reference, so a country is listed
        // only if its continent is one of the objects created above.
        for(Continent continent : continents){
            for(Country country : countries){
                if(country.getContinent() == continent){
                    continent.getCountries().add(country);
                }
            }
        }
    }

    public World getWorld() {
        return world;
    }

    public void setWorld(World world) {
        this.world = world;
    }

}
