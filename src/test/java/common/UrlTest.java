/*
 * Checks that the program hands phone calls and web pages to the phone. Phone.request returns the
 * text after ": " in the message the emulator shows for each request.
 */
package common;

import static common.Phone.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class UrlTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Phone.start();
  }

  @Test
  public void aDetailCallsItsPhoneNumberAndOpensItsWebsite() throws Exception
  {
    // Four SELECTs open the first café's detail, and the fifth selects its phone number.
    press(new int[] {SELECT, SELECT, SELECT, SELECT});
    press(SELECT);
    // The number's spaces are dropped in the tel: URL.
    assertEquals("tel:0135550101", request(5));
    press(new int[] {DOWN, SELECT});
    assertEquals("http://www.hetwapen.example", request(5));
    Phone.home();
  }

  @Test
  public void updateOnTheMainMenuOpensTheAppsPage() throws Exception
  {
    // BACK is the # key, which on the main menu is labelled #-Update, and it opens the app's page.
    press(BACK);
    assertEquals("http://app.example/app", request(5));
  }
}
