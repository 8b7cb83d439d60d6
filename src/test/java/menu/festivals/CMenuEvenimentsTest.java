/*
 * Checks that CMenuEveniments lists only the festivals whose appear window holds today, ordered by
 * their position field. The window strings are built from today's date, so the test holds whatever
 * day it runs on.
 */
package menu.festivals;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Hashtable;

import org.junit.Test;

public class CMenuEvenimentsTest
{
  static final Calendar today = Calendar.getInstance();
  /**
   * m is the month from 1 to 12. next wraps December to January, since 12 % 12 + 1 is 1.
   */
  static final int d = today.get(Calendar.DAY_OF_MONTH), m = today.get(Calendar.MONTH) + 1, next = m % 12 + 1;

  /** appear windows, "first day, month, last day, month", around today */
  public static final String TODAY_ONLY = d + " " + m + " " + d + " " + m;
  public static final String NEXT_MONTH = "1 " + next + " 28 " + next;
  /**
   * From the 1st up to yesterday, for example "1 7 14 7" on 15 July. On the 1st there is no
   * yesterday, so it runs from the 2nd to the 28th instead.
   */
  public static final String THIS_MONTH_BUT_NOT_TODAY = d > 1 ? "1 " + m + " " + (d - 1) + " " + m : "2 " + m + " 28 " + m;

  /**
   * Builds a festival Hashtable with the keys the menu reads and stores it under its name.
   */
  static void festival(Hashtable source, String name, int position, String appear)
  {
    Hashtable festival = new Hashtable();
    festival.put("name", name);
    festival.put("position", new Integer(position));
    festival.put("appear", appear);
    source.put(name, festival);
  }

  @Test
  public void listsTheFestivalsWhoseWindowHoldsTodayInPositionOrder()
  {
    Hashtable source = new Hashtable();
    festival(source, "Today", 4, TODAY_ONLY);
    festival(source, "Next month", 1, NEXT_MONTH);
    festival(source, "Whole year", 2, "1 1 31 12");
    festival(source, "Not today", 3, THIS_MONTH_BUT_NOT_TODAY);
    // This window ends today, so a window's last day counts as inside it.
    festival(source, "From January", 5, "1 1 " + d + " " + m);
    festival(source, "First", 0, "1 " + m + " 31 12");
    CMenuEveniments menu = new CMenuEveniments("Evenementen", source);
    // Only windows that hold today are kept, sorted by position: First (0), Whole year (2), Today
    // (4) and From January (5). Next month and Not today are dropped.
    assertEquals("[First, Whole year, Today, From January]", menu.buttons.toString());
    assertSame(source.get("Today"), menu.buttonsTarget.elementAt(2));
  }
}
