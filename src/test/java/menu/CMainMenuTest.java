/*
 * Checks that the main menu shows the Tilburgse Kermis button only on days that fall inside the
 * kermis's appear window. It rebuilds the menu against the program's parsed data, using the date
 * windows defined in CMenuEvenimentsTest.
 */
package menu;

import static menu.festivals.CMenuEvenimentsTest.*;
import static org.junit.Assert.*;

import UIelements.UIButton;

import common.CGame;
import common.Phone;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class CMainMenuTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Phone.start();
  }

  /**
   * Sets the kermis's appear window in the live data, builds a fresh main menu from it, and
   * returns the button titles, for example "[City guide, Evenementen, Help, English]".
   */
  static String titles(String kermisAppear)
  {
    CGame.pGame.kermisXML[0].put("appear", kermisAppear);
    CMainMenu menu = new CMainMenu();
    menu.loadView();
    Vector titles = new Vector();
    for (int i = 0; i < menu.buttons.size(); i++)
      titles.addElement(((UIButton)menu.buttons.elementAt(i)).getTitle());
    return titles.toString();
  }

  @Test
  public void showsTheKermisButtonOnlyWhileTodayLiesInsideItsWindow()
  {
    // A window that holds only today keeps the Kermis button. Windows that end before today or
    // start after it drop the button.
    assertEquals("[City guide, Tilburgse Kermis, Evenementen, Help, English]", titles(TODAY_ONLY));
    assertEquals("[City guide, Evenementen, Help, English]", titles(NEXT_MONTH));
    assertEquals("[City guide, Evenementen, Help, English]", titles(THIS_MONTH_BUT_NOT_TODAY));
  }
}
