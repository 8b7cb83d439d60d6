/*
 * Walks the Evenementen menu as a user would, using the emulated phone in Phone. Each test starts
 * from the festival list opened in openEvents and goes back to the main menu afterwards, so every
 * test begins in the same state. The checks compare drawn text and the header image shown for each
 * screen.
 */
package common;

import static common.GuideTest.assertShows;
import static common.Phone.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class EventsTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Phone.start();
  }

  @Before
  public void openEvents() throws Exception
  {
    // The third main-menu button opens the festival list.
    press(new int[] {DOWN, DOWN, SELECT});
    assertShows(screen(), new String[] {"Evenementen\nMundial\nFestipet\nT-Parade\n"});
  }

  @After
  public void goHome() throws Exception
  {
    Phone.home();
  }

  @Test
  public void aFestivalAndItsThreeScreensDownToTheShows() throws Exception
  {
    press(SELECT);
    // Each festival shows its own header: Mundial uses headers[2].
    assertSame(CGame.pGame.headers[2], CGame.pGame.navCtrl.header);
    assertShows(screen(), new String[] {"Festival met muziek uit de hele wereld.\nLocatie\nDatum\nProgramma\n"});
    press(SELECT);
    assertShows(screen(), new String[] {"Locatie\nMUNDIAL\nLeijpark\n"});
    // BACK returns to the festival's menu, and DOWN moves from Locatie to Datum before opening it.
    press(new int[] {BACK, DOWN, SELECT});
    assertShows(screen(), new String[] {"Datum\n20\nvrijdag\n18:00-01:00\n21\nzaterdag\n12:00-01:00\n"});
    press(new int[] {BACK, DOWN, SELECT});
    assertShows(screen(), new String[] {"Mundial\nVrijdag\nZaterdag\n"});
    press(SELECT);
    assertShows(screen(), new String[] {"Vrijdag\nHoofdpodium\nTent\n"});
    press(SELECT);
    assertShows(screen(), new String[] {"Hoofdpodium\n19:00 Opening\n20:00 Highlife\n22:00 Afrobeat\n"});
    // Four BACKs undo the four screens opened since the main menu, whose header is headers[0].
    press(new int[] {BACK, BACK, BACK, BACK});
    assertSame(CGame.pGame.headers[0], CGame.pGame.navCtrl.header);
  }

  @Test
  public void aFestivalWithoutProgram() throws Exception
  {
    // Festipet is the second festival in the list, and its header is headers[3].
    press(new int[] {DOWN, SELECT});
    assertSame(CGame.pGame.headers[3], CGame.pGame.navCtrl.header);
    press(new int[] {DOWN, DOWN, SELECT});
    assertShows(screen(), new String[] {"Festipet\nNog geen programma beschikbaar.\n"});
    // With no program, pressing SELECT again leaves the same text on the screen.
    press(SELECT);
    assertShows(screen(), new String[] {"Festipet\nNog geen programma beschikbaar.\n"});
  }
}
