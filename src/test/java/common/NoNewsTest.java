/*
 * Starts the program with its HTTP routed to a closed local port, so that every feed request
 * fails. It then checks that the main menu and the Kermis news still come up, without items and
 * without a loading message.
 */
package common;

import static common.GuideTest.assertShows;
import static common.Phone.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class NoNewsTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    // a proxy on this machine where nothing listens: the feed hosts can't be reached
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", "18079");
    Phone.start();
  }

  @Test
  public void withoutTheFeedsTheTickerIsEmptyAndTheNewsHasNoItems() throws Exception
  {
    // Gives the failing feed requests time to finish before the screen is read.
    Thread.sleep(2000);
    String[] lines = CGlobals.split(screen(), "\n");
    // Every line except the last must be part of the main menu's own text, so no ticker title was
    // drawn.
    for (int i = 0; i < lines.length - 1; i++)
      assertTrue(lines[i], "City guide Tilburgse Kermis Evenementen Help English *-Select #-Update".indexOf(lines[i]) >= 0);
    // gotNews is set even though no feed was read.
    assertEquals(Boolean.TRUE, field(view(), "gotNews"));
    press(new int[] {DOWN, SELECT, SELECT});
    Thread.sleep(2000);
    String screen = screen();
    assertShows(screen, new String[] {"Nieuws\n*-Select\n"});
    // The news screen must not still be waiting for items.
    assertTrue(screen, screen.indexOf("Laden...") < 0);
  }
}
