/*
 * MIDlet entry point. On the first startApp it creates the game canvas, runs it on its own thread
 * and shows it; after that it forwards pause, resume and destroy to the game, together with the
 * analytics session calls.
 */
package common;

import com.flurry.javame.FlurryAgent;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CMIDlet extends MIDlet
{
  public static CMIDlet pMIDlet;

  public CMIDlet()
  {
  }

  public void startApp()
  {
    if (CGame.pGame == null)
    {
      try {
        // Set before CGame is built, since CGlobals.readBuffer loads resources through pMIDlet.
        pMIDlet = this;
        FlurryAgent.onStartApp(pMIDlet, "YOUR_FLURRY_API_KEY");
        CGame.DBG("startApp() - new CGame()");
        CGame.pGame = new CGame();
        new Thread(CGame.pGame).start();
        Display.getDisplay(this).setCurrent(CGame.pGame);
      } catch(Exception e) {
          e.printStackTrace();
      }
    }
    else
    {
      // Any later startApp resumes the existing game instead of rebuilding it.
      CGame.pGame.resume();
    }
  }

  public void destroyApp(boolean bUnconditionnal)
  {
    CGame.DBG("CMIDlet.destroyApp() called!");
    Display.getDisplay(this).setCurrent( null );
    CGame._bRunning = false;

    // Stop the Flurry.
    FlurryAgent.onDestroyApp();

    notifyDestroyed();
  }

  public void pauseApp()
  {
      FlurryAgent.onPauseApp();
     CGame.pGame.pause();
  }
}
