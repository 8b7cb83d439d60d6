/*
 * Checks the city guide and Help screens by pressing keys on the emulated phone and looking for
 * text in what the screen draws. The emulated program is started once for the class, and each test
 * returns to the first main-menu button so that the next test's key presses start from there.
 * assertShows is shared by the other screen tests.
 */
package common;

import static common.Phone.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class GuideTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Phone.start();
  }

  @After
  public void goHome() throws Exception
  {
    Phone.home();
  }

  /**
   * Each text only has to appear as a substring of the screen. The failure message gives both the
   * text and the whole screen, which shows what was drawn instead.
   */
  static void assertShows(String screen, String[] texts)
  {
    for (int i = 0; i < texts.length; i++)
      assertTrue(texts[i] + " in\n" + screen, screen.indexOf(texts[i]) >= 0);
  }

  @Test
  public void cityGuideDownToADetailFromDrinkenEtenSlapen() throws Exception
  {
    // The first main-menu button opens the city guide's categories.
    press(SELECT);
    assertShows(screen(), new String[] {"Drinken, Eten, Slapen", "Leuk om te doen", "Naar buiten", "Nuttige adressen"});
    press(new int[] {SELECT, SELECT, SELECT});
    // Five views are stacked: the main menu plus the category, type, list and detail opened by the
    // four SELECTs.
    assertEquals(5, CGame.pGame.navCtrl.getSize());
    assertShows(screen(), new String[] {"Cafes\n", "CAFE HET WAPEN", "Bruin cafe aan de Heuvel.", "TELEFOON", "013 555 0101",
        "WEBSITE", "www.hetwapen.example"});
  }

  @Test
  public void selectOnADetailWithNothingToSelectKeepsIt() throws Exception
  {
    // DOWN picks the second type under Drinken, Eten, Slapen, and the list's first entry is the
    // hotel.
    press(new int[] {SELECT, SELECT, DOWN, SELECT, SELECT});
    assertShows(screen(), new String[] {"HOTEL STADSPARK"});
    press(SELECT);
    // A detail with no phone number or website to open pushes nothing, so the stack stays at five
    // views.
    assertEquals(5, CGame.pGame.navCtrl.getSize());
    assertShows(screen(), new String[] {"HOTEL STADSPARK"});
  }

  @Test
  public void cityGuideThroughASubtypeGroup() throws Exception
  {
    press(new int[] {SELECT, DOWN, SELECT});
    assertShows(screen(), new String[] {"Leuk om te doen", "Musea\nUitgaan\n"});
    press(SELECT);
    // Musea is a subtype group: it appears as one row, with its description, and only the next
    // SELECT lists the museums in it.
    assertShows(screen(), new String[] {"Musea", "In een oude fabriek"});
    press(SELECT);
    assertShows(screen(), new String[] {"In een oude fabriek", "De Pont", "TextielMuseum"});
    press(new int[] {DOWN, SELECT});
    assertShows(screen(), new String[] {"TEXTIELMUSEUM", "ADRES", "Goirkestraat 96", "5046 GN Tilburg", "E-MAIL",
        "info@textielmuseum.example", "ONDERSTAAND", "Rondleiding\nWorkshop weven"});
  }

  @Test
  public void help() throws Exception
  {
    // Help is the fourth main-menu button.
    press(new int[] {DOWN, DOWN, DOWN, SELECT});
    assertShows(screen(), new String[] {"Help\n", "Tilburg\n", "Met deze applicatie", "te komen."});
  }
}
