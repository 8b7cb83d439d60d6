package common;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Runs the MIDlet in MicroEmulator's headless host, in this JVM, and works it as its user does:
 * presses its keys, reads the text its screen draws and the URLs it hands to the phone.
 * It stands in for the program's font so as to see each string as it is drawn.
 */
public class Phone extends CFont
{
  /**
   * Key codes as passed to keyPressed. 35 is '#', which the main menu shows as "#-Update".
   */
  public static final int UP = -1, DOWN = -2, SELECT = -5, BACK = 35;

  /**
   * Vector is synchronized, because drawString adds from the program's thread while the tests
   * read.
   */
  static final Vector drawn = new Vector();
  static final Vector requests = new Vector();

  /**
   * Records each string in draw order before drawing it.
   */
  public void drawString(Graphics g, String text, int x, int y, int anchor)
  {
    drawn.addElement(text);
    super.drawString(g, text, x, y, anchor);
  }

  /** starts the program and waits for its main menu */
  public static void start() throws Exception
  {
    // Listens before the host starts so no message is missed. Every start adds one more listener,
    // and request clears all copies.
    Message.addListener(new MessageListener() {
      public void showMessage(int level, String title, String text, Throwable throwable)
      {
        requests.addElement(text);
      }
    });
    Thread host = new Thread() {
      public void run()
      {
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "common.CMIDlet"});
      }
    };
    // A daemon thread, so the emulator does not keep the JVM alive after the tests.
    host.setDaemon(true);
    host.start();
    while (CGame.pGame == null)
      Thread.sleep(1);
    // The font is swapped as soon as pGame exists, so the main menu is drawn through it.
    CGame.pGame.font = new Phone();
    // Allows at most 600 × 100 ms = 60 s to reach state 2, the main menu.
    for (int i = 0; i < 600 && CGame.gameState != 2; i++)
      Thread.sleep(100);
    if (CGame.gameState != 2)
      throw new AssertionError("the main menu was not reached");
    Thread.sleep(300);
  }

  /** waits for the program's loop to run a few frames (none run while it is paused) */
  static void frames(int count) throws Exception
  {
    long first = CGame._gameFrame;
    // Gives up after 100 × 10 ms = 1 s, so a paused loop cannot hang a test. A counter that goes
    // backwards also ends the wait.
    for (int i = 0; i < 100 && CGame._gameFrame - first >= 0 && CGame._gameFrame - first < count; i++)
      Thread.sleep(10);
  }

  /** presses a key for two frames, then waits for the screen to settle */
  public static void press(int keyCode) throws Exception
  {
    // Held for two frames so the loop sees it down. The 800 ms after it lets a push or pop finish.
    CGame.pGame.keyPressed(keyCode);
    frames(2);
    CGame.pGame.keyReleased(keyCode);
    Thread.sleep(800);
  }

  public static void press(int[] keyCodes) throws Exception
  {
    for (int i = 0; i < keyCodes.length; i++)
      press(keyCodes[i]);
  }

  /** the strings drawn on the screen, one a line */
  public static String screen() throws Exception
  {
    // Cleared first so only the strings of the frames that follow count.
    drawn.removeAllElements();
    frames(3);
    StringBuffer text = new StringBuffer();
    for (int i = 0; i < drawn.size(); i++)
      text.append(drawn.elementAt(i)).append('\n');
    return text.toString();
  }

  /** waits until the screen shows the text, and returns the screen */
  public static String waitFor(String text, int seconds) throws Exception
  {
    String screen = screen();
    // At most five screens a second. The last screen is returned even if the text never showed, so
    // the caller's assertion reports it.
    for (int i = 0; i < seconds * 5 && screen.indexOf(text) < 0; i++)
      screen = screen();
    return screen;
  }

  /** goes back to the main menu, and up to its first button (a few presses at most, should the program have stopped) */
  public static void home() throws Exception
  {
    // At most 9 presses each, so a program that no longer responds cannot hold the test.
    for (int i = 0; i < 9 && CGame.pGame.navCtrl.getSize() > 1; i++)
      press(BACK);
    for (int i = 0; i < 9 && ((Integer)field(view(), "selectedId")).intValue() > 0; i++)
      press(UP);
  }

  /** the view on top of the navigation controller */
  public static Object view() throws Exception
  {
    return ((Vector)field(CGame.pGame.navCtrl, "views")).lastElement();
  }

  /** a field of the program's that it keeps to itself */
  public static Object field(Object owner, String name) throws Exception
  {
    Class c = owner.getClass();
    while (true)
    {
      try
      {
        // getDeclaredField sees only the class's own fields, so the search walks up the
        // superclasses and throws when none has the field.
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
      }
      catch (NoSuchFieldException e)
      {
        c = c.getSuperclass();
        if (c == null)
          throw e;
      }
    }
  }

  /** waits for the URL that the program hands to the phone */
  public static String request(int seconds) throws Exception
  {
    for (int i = 0; i < seconds * 10 && requests.isEmpty(); i++)
      Thread.sleep(100);
    // Only the first message counts and the rest are dropped. With none, "" reaches substring(1),
    // which throws.
    String text = requests.isEmpty() ? "" : (String)requests.elementAt(0);
    requests.removeAllElements();
    return text.substring(text.indexOf(": ") + 2);
  }
}
