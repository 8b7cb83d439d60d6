/*
 * Switches the program between Dutch and English through the main menu's last button. Each test
 * then checks the translated menus, labels and guide data. currentLanguage is 0 for Dutch and 1
 * for English. Every test goes back to Dutch afterwards, because the language stays set for the
 * tests that follow in the same program.
 */
package common;

import static common.GuideTest.assertShows;
import static common.Phone.*;
import static org.junit.Assert.*;

import UIelements.UIButton;

import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class LanguageTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Phone.start();
  }

  @After
  public void backToDutch() throws Exception
  {
    Phone.home();
    // Only switches when English is still set, because a second switch would turn English back on.
    if (CGame.currentLanguage == 1)
      switchLanguage();
  }

  static void switchLanguage() throws Exception
  {
    // The fifth main-menu button toggles the language. home then returns the selection to the
    // first button, where the other tests start.
    press(new int[] {DOWN, DOWN, DOWN, DOWN, SELECT});
    Phone.home();
  }

  static Object languageIcon() throws Exception
  {
    // Reads the main menu's private buttons Vector by reflection. The language button is the last
    // one.
    return ((UIButton)((Vector)field(view(), "buttons")).lastElement()).icon;
  }

  @Test
  public void switchesTheMainMenuToEnglishAndBack() throws Exception
  {
    switchLanguage();
    assertEquals(1, CGame.currentLanguage);
    assertShows(screen(), new String[] {"City guide\nTilburgse Kermis\nEvents\nHelp\nDutch\n"});
    // The button offers the other language: English shows icon 22 and the label "Dutch", and Dutch
    // shows icon 23 and "English".
    assertSame(CGame.pGame.button_icons[22], languageIcon());
    switchLanguage();
    assertEquals(0, CGame.currentLanguage);
    assertShows(screen(), new String[] {"City guide\nTilburgse Kermis\nEvenementen\nHelp\nEnglish\n"});
    assertSame(CGame.pGame.button_icons[23], languageIcon());
  }

  @Test
  public void inEnglishTheCityGuideShowsEnglishNamesLabelsAndData() throws Exception
  {
    switchLanguage();
    press(SELECT);
    assertShows(screen(), new String[] {"Drinks, Food, Hotels\nThings to do\nOutside\nUsefull addresses\n"});
    press(SELECT);
    assertShows(screen(), new String[] {"Drinks, Food, Hotels\nBars\nHotels\nRestaurants\n"});
    press(new int[] {SELECT, SELECT});
    assertShows(screen(), new String[] {"Bars\nCAFE HET WAPEN\nTraditional pub on the Heuvel.\nPHONE NUMBER\n013 555 0101\n"});
  }

  @Test
  public void inEnglishTheKermisMenuIsEnglish() throws Exception
  {
    switchLanguage();
    press(new int[] {DOWN, SELECT});
    assertShows(screen(), new String[] {"The largest fair of the", "News\nTime of opening\nAttractions\nRoute\n"});
  }
}
