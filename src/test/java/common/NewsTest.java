/*
 * Serves stub news feeds from a local nginx and routes the program's HTTP through it as a proxy.
 * The tests can then check the ticker and the Kermis news against known feed contents. The proxy
 * has to be running and the properties set before Phone.start launches the program.
 */
package common;

import static common.GuideTest.assertShows;
import static common.Phone.*;
import static org.junit.Assert.*;

import java.io.File;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class NewsTest
{
  static Process feeds;

  @BeforeClass
  public static void start() throws Exception
  {
    // nginx is given stubs/feeds as its prefix, so it finds nginx.conf and the feed files there.
    // Its output goes to the test's console.
    feeds = new ProcessBuilder("nginx", "-p", new File("stubs/feeds").getAbsolutePath() + "/", "-c", "nginx.conf")
        .inheritIO().start();
    // Connects to port 18080 every 100 ms until nginx accepts. After 101 failed tries, about ten
    // seconds, the last connection error is thrown.
    for (int i = 0; ; i++)
    {
      try
      {
        new Socket("127.0.0.1", 18080).close();
        break;
      }
      catch (Exception e)
      {
        if (i == 100)
          throw e;
        Thread.sleep(100);
      }
    }
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", "18080");
    Phone.start();
  }

  @AfterClass
  public static void stop() throws Exception
  {
    feeds.destroy();
    // Waits until nginx has exited, so the port is free for whatever runs next.
    feeds.waitFor();
  }

  @Test
  public void theTickerShowsTheFeedsTitles() throws Exception
  {
    // The ticker joins the feed titles with "  -  ". The third title may only scroll into view
    // later, so it gets its own, longer wait.
    assertShows(waitFor("Kermis opent vrijdag  -  ", 10), new String[] {"Kermis opent vrijdag  -  \nNieuwe fietsroute  -  "});
    assertShows(waitFor("Ten Miles zondag  -  ", 15), new String[] {"Ten Miles zondag  -  "});
  }

  @Test
  public void theKermisNewsShowsTheFeedsItems() throws Exception
  {
    // DOWN SELECT opens the Kermis menu, and the second SELECT opens its Nieuws item.
    press(new int[] {DOWN, SELECT, SELECT});
    assertShows(waitFor("Roze Maandag", 10), new String[] {"Nieuws\nReuzenrad staat op het Piusplein\nHet reuzenrad is opgebouwd.\n"
        + "Roze Maandag\nMaandag is het Roze Maandag.\n"});
    Phone.home();
  }
}
