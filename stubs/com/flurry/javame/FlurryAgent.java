// Stand-in for Flurry's J2ME analytics SDK, which no registry serves: analytics is not rebuilt,
// so these calls do nothing and send nothing.
package com.flurry.javame;

import javax.microedition.midlet.MIDlet;

public class FlurryAgent
{
  public static void onStartApp(MIDlet midlet, String apiKey)
  {
  }

  public static void onPauseApp()
  {
  }

  public static void onDestroyApp()
  {
  }
}
