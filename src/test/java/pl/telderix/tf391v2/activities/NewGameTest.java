package pl.telderix.tf391v2.activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.telderix.tf391v2.GameDriver;
import pl.telderix.tf391v2.objects.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class NewGameTest {

    @Test
    public void newGameReachesTheHubWithTheChosenTeam() {
        MainActivity hub = GameDriver.newGame("FIJ", "Palm Bay Warriors");
        UserData ud = (UserData) hub.getApplication();

        assertEquals("Palm Bay Warriors", ud.getChosenTeam().getName());
        assertFalse(ud.getChosenTeam().getPlayers().isEmpty());
        assertFalse(ud.getInbox().getMessages().isEmpty());
    }
}
