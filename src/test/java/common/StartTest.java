/*
 * Checks start-up and basic behaviour of the emulated program: the loaded strings, font and
 * images, key navigation, and the navigation controller's animations under slow frames. It also
 * checks pause and resume, reading files out of a .lib archive, and label line limits. Some tests
 * drive the running program through Phone; others build UIelements or call CGlobals directly.
 */
package common;

import static org.junit.Assert.*;

import UIelements.UILabel;
import UIelements.UINavigationController;
import UIelements.UIRect;
import UIelements.UIViewController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Graphics;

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
    // The string table holds 44 entries, and CStr constants index into it.
    assertEquals(44, CGame.strings.length);
    assertEquals("Select", CGame.strings[CStr.SELECT]);
    assertEquals(94, CGame.pGame.font.moduleNo);
    assertEquals(10, CGame.pGame.font.LETTER_A_HEIGHT);
    assertNotNull(CGame.pGame.headers[14]);
    assertNotNull(CGame.pGame.button_icons[23]);
    assertNotNull(CGame.pGame.button_ac[8]);
    // The loaded back-button image is 200 pixels wide.
    assertEquals(200, CGame.pGame.button_back.getWidth());
  }

  @Test
  public void upAndDownMoveTheSelectionSelectOpensAndBackReturns() throws Exception
  {
    // DOWN, DOWN, UP leaves the second button, Tilburgse Kermis, selected, so SELECT pushes a
    // second view.
    Phone.press(new int[] {Phone.DOWN, Phone.DOWN, Phone.UP, Phone.SELECT});
    assertEquals(2, CGame.pGame.navCtrl.getSize());
    assertTrue(Phone.screen().indexOf("Openingstijden") >= 0);
    Phone.press(Phone.BACK);
    assertEquals(1, CGame.pGame.navCtrl.getSize());
    assertTrue(Phone.screen().indexOf("#-Update") >= 0);
    Phone.home();
  }

  @Test
  public void aPushAndAPopEndInTimeWhenFramesAreSlow() throws Exception
  {
    // A view that loads, updates and draws nothing, so only the controller's own push and pop are
    // being exercised.
    UIViewController view = new UIViewController() {
      public void loadView() {}
      public void update(int dTime) {}
      public void draw(Graphics g, int offSetX, int offSetY) {}
    };
    UINavigationController nav = new UINavigationController(view);
    nav.setFrame(new UIRect(0, 0, 240, 308));
    nav.pushView(view);
    // Six updates of 70 ms each, 420 ms in total, must be enough to finish the push animation.
    for (int i = 0; i < 6; i++)
      nav.update(70);
    nav.popView(view);
    for (int i = 0; i < 6; i++)
      nav.update(70);
    // After the pop has finished, only the root view is left.
    assertEquals(1, nav.getSize());
  }

  @Test
  public void pauseStopsTheKeysAndStartResumes() throws Exception
  {
    // While paused, key presses are ignored and no view is pushed. After startApp the same SELECT
    // opens the city guide.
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
    // Loads the real xml.lib built from src/main/lib/xml. The file read back must equal its source
    // byte for byte.
    CGlobals.loadLib("/common/xml.lib", false);
    byte[] file = CGlobals.readBuffer(CLib.WINKELEN_UK_XML);
    assertArrayEquals(Files.readAllBytes(Paths.get("src/main/lib/xml/winkelen_uk.xml")), file);
  }

  @Test(timeout = 10000)
  public void readsAnImageWholeFromAStreamThatGivesItInParts() throws Exception
  {
    byte[] png = Files.readAllBytes(Paths.get("src/main/lib/menu/splash.png"));
    // Builds a one-entry archive by hand: one byte, the int 5, the image's length as a short, then
    // the PNG's bytes.
    ByteArrayOutputStream lib = new ByteArrayOutputStream();
    lib.write(1);
    CGlobals.writeInt(lib, 5);
    CGlobals.writeShort(lib, (short)png.length);
    lib.write(png);
    // Each read returns at most 100 bytes, so getImg has to keep reading until it has the whole
    // image. The timeout stops the test if that loop never ends.
    InputStream parts = new FilterInputStream(new ByteArrayInputStream(lib.toByteArray())) {
      public int read(byte[] b, int off, int len) throws IOException
      {
        return super.read(b, off, Math.min(len, 100));
      }
    };
    // The splash image is 240 pixels wide.
    assertEquals(240, CGlobals.getImg(parts, 0, 0).getWidth());
  }

  @Test
  public void aLabelShowsNoMoreLinesThanItsLimit() throws Exception
  {
    // A 100×60 label gets ten words, more than two lines' worth at that width. setTextLines(2)
    // must cut displayText to two lines.
    UILabel label = new UILabel(new UIRect(0, 0, 100, 60));
    label.setFont(CGame.pGame.font);
    label.setText("een twee drie vier vijf zes zeven acht negen tien");
    label.setTextLines(2);
    assertEquals(2, ((String[])Phone.field(label, "displayText")).length);
  }
}
