package common;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Phone.start();
  }

  @Test
  public void reachesTheMainMenuWithItsStringsFontImagesAndButtons() throws Exception
  {
    String screen = Phone.screen();
    String[] titles = {"City guide", "Tilburgse Kermis", "Evenementen", "Help", "English", "*-Select", "#-Update"};
    for (int i = 0; i < titles.length; i++)
      assertTrue(titles[i] + " in\n" + screen, screen.indexOf(titles[i] + "\n") >= 0);
    assertEquals(44, CGame.strings.length);
    assertEquals("Select", CGame.strings[CStr.SELECT]);
    assertEquals(94, CGame.pGame.font.moduleNo);
    assertEquals(10, CGame.pGame.font.LETTER_A_HEIGHT);
    assertNotNull(CGame.pGame.headers[14]);
    assertNotNull(CGame.pGame.button_icons[23]);
    assertNotNull(CGame.pGame.button_ac[8]);
    assertEquals(200, CGame.pGame.button_back.getWidth());
  }

  @Test
  public void upAndDownMoveTheSelectionSelectOpensAndBackReturns() throws Exception
  {
    Phone.press(new int[] {Phone.DOWN, Phone.DOWN, Phone.UP, Phone.SELECT});
    assertEquals(2, CGame.pGame.navCtrl.getSize());
    assertTrue(Phone.screen().indexOf("Openingstijden") >= 0);
    Phone.press(Phone.BACK);
    assertEquals(1, CGame.pGame.navCtrl.getSize());
    assertTrue(Phone.screen().indexOf("#-Update") >= 0);
    Phone.home();
  }

  @Test
  public void pauseStopsTheKeysAndStartResumes() throws Exception
  {
    CMIDlet.pMIDlet.pauseApp();
    Phone.press(Phone.SELECT);
    assertEquals(1, CGame.pGame.navCtrl.getSize());
    CMIDlet.pMIDlet.startApp();
    Phone.press(Phone.SELECT);
    assertEquals(2, CGame.pGame.navCtrl.getSize());
    assertTrue(Phone.screen().indexOf("Drinken, Eten, Slapen") >= 0);
    Phone.home();
  }

  @Test
  public void readsAFilePastTheFirst8KBOfALibWhole() throws Exception
  {
    CGlobals.loadLib("/common/xml.lib", false);
    byte[] file = CGlobals.readBuffer(CLib.WINKELEN_UK_XML);
    assertArrayEquals(Files.readAllBytes(Paths.get("src/main/lib/xml/winkelen_uk.xml")), file);
  }
}
