/*
 * Tests the Tilburgse Kermis screens: news, opening times, attractions and the route. Every test
 * opens the Kermis menu first, and afterwards checks that home brings back the main menu's header.
 * One test changes the program's parsed kermis data while it runs and undoes the change in
 * finally, because the same program instance is used by every test in the class.
 */
package common;

import static common.GuideTest.assertShows;
import static common.Phone.*;
import static org.junit.Assert.*;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class KermisTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Phone.start();
  }

  @Before
  public void openKermis() throws Exception
  {
    // The second main-menu button opens the Kermis menu, whose header is headers[1].
    press(new int[] {DOWN, SELECT});
    assertSame(CGame.pGame.headers[1], CGame.pGame.navCtrl.header);
  }

  @After
  public void goHome() throws Exception
  {
    Phone.home();
    assertSame(CGame.pGame.headers[0], CGame.pGame.navCtrl.header);
  }

  @Test
  public void openingTimes() throws Exception
  {
    assertShows(screen(), new String[] {"De grootste kermis van", "Nieuws", "Openingstijden", "Attractie", "Route"});
    press(new int[] {DOWN, SELECT});
    // Each day shows its date number, month and weekday, hours and a note. The example runs from
    // 16 to 19.
    assertShows(screen(), new String[] {"Openingstijden\n16\njuli, Vrijdag\n14:00-01:00\nOpening van de kermis.\n19\njuli, Maandag"});
  }

  @Test
  public void attractionDetail() throws Exception
  {
    // Attractie is the third item in the Kermis menu, after Nieuws and Openingstijden.
    press(new int[] {DOWN, DOWN, SELECT});
    assertShows(screen(), new String[] {"Attractie\n", "Reuzenrad\nSchiettent\nWaarzegster"});
    press(new int[] {DOWN, SELECT});
    // The detail's title is the attraction's category (Oefeningspelen), followed by its name in
    // capitals.
    assertShows(screen(), new String[] {"Oefeningspelen\nSCHIETTENT\nSchiet een roos en win een prijs.\nLOCATIE\nHeuvel\n"});
  }

  @Test
  public void anAttractionOfAnotherCategoryIsListedWithoutItsIcon() throws Exception
  {
    Hashtable other = new Hashtable();
    other.put("aname", "Botsautos");
    other.put("acategory", "Autoscooter");
    // The attraction is added to the data the program already parsed, so the list built from it on
    // the next screen includes Botsautos.
    Vector attractions = (Vector)CGame.pGame.kermisXML[0].get("attractions");
    attractions.insertElementAt(other, 0);
    try
    {
      press(new int[] {DOWN, DOWN, SELECT});
      assertShows(screen(), new String[] {"Attractie\nBotsautos\nReuzenrad\n"});
    }
    finally
    {
      // The attraction is removed even when an assertion fails, so the later tests see the
      // original list.
      attractions.removeElement(other);
    }
  }

  @Test
  public void routeThreeLevelsDeepToItsLines() throws Exception
  {
    press(new int[] {DOWN, DOWN, DOWN, SELECT});
    assertShows(screen(), new String[] {"Route\nOpenbaar vervoer\nAuto\n"});
    press(SELECT);
    assertShows(screen(), new String[] {"Route\nTrein\nBus\n"});
    press(SELECT);
    assertShows(screen(), new String[] {"Route\nVanuit Eindhoven\nVanuit Breda\n"});
    press(new int[] {DOWN, SELECT});
    assertShows(screen(), new String[] {"Route\nNeem de trein naar Station Tilburg.\nDe kermis ligt op tien minuten lopen.\n"});
    press(SELECT);
    // Six views are stacked: main menu, Kermis, Route and three route levels. SELECT on the lines
    // pushes nothing more.
    assertEquals(6, CGame.pGame.navCtrl.getSize());
  }

  @Test
  public void routeByTheShortWays() throws Exception
  {
    press(new int[] {DOWN, DOWN, DOWN, SELECT, DOWN, SELECT});
    // Auto has no middle level, so its lines open at a stack of four views.
    assertEquals(4, CGame.pGame.navCtrl.getSize());
    assertShows(screen(), new String[] {"Route\nVolg de borden P+R Kermis.\nPendelbussen rijden naar"});
    // Going back and taking Openbaar vervoer, then Bus, reaches Bus's lines at five views, one
    // level fewer than the train routes.
    press(new int[] {BACK, UP, SELECT, DOWN, SELECT});
    assertEquals(5, CGame.pGame.navCtrl.getSize());
    assertShows(screen(), new String[] {"Route\nStap uit bij het busstation"});
  }
}
