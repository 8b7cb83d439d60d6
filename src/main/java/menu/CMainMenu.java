/*
 * Builds and runs the app's start screen: a column of buttons plus a news ticker that scrolls
 * along the bottom. The constructor starts fetching the news feed. loadView must run next to fill
 * the button list, and then the host calls update each frame and draw each paint. update polls the
 * parser until it reports done, turns the items into labels laid end to end, and advances a
 * fixed-point offset that draw uses to slide them. Pressing select either pushes a submenu onto
 * the shared navigation controller or toggles the interface language in place.
 */
package menu;

import UIelements.UIButton;
import UIelements.UILabel;
import UIelements.UIRect;
import UIelements.UIViewController;

import CyraDor.XMLParserHotNews;

import common.CDef;
import common.CGame;
import common.CGlobals;
import common.CLib;
import common.CMIDlet;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;

import menu.festivals.CMenuEveniments;
import menu.kermis.CKermisMain;

public class CMainMenu extends UIViewController {
	/**
	 * Holds the UIButton objects in screen order. selectedId indexes into it and starts at 0,
	 * which matches the button that loadView marks selected.
	 */
	Vector buttons;
	int selectedId;
	
	Vector hotNews;
	XMLParserHotNews newsParser;
	Vector hotNewsLabels;
	/**
	 * Stays false until the parser finishes. While it is false, update does not move the ticker
	 * and draw does not paint it.
	 */
	boolean gotNews;
	
	/**
	 * Ticker scroll position in 16.16 fixed point, so the pixel value is barOffset>>16.
	 * barTotalWidth is in whole pixels.
	 */
	long barOffset = 0;
	final long barSpeed;
	long barTotalWidth;
	
	public CMainMenu() {
		// 30 pixels per second, expressed in 16.16 fixed point.
		barSpeed =  30*65536;
		buttons = new Vector(0,1);
		
		
		// The fetch starts here, before any view exists. update checks newsParser.done every frame
		// instead of blocking.
		newsParser = new XMLParserHotNews();
		newsParser.parseURL("http://feeds.example/news/feed_20100818.xml");
		gotNews = false;
	}

	public void loadView()
	{
		setTitle(null);
		setFrame(new UIRect(0,CDef.HEADER_HEIGHT,CDef.screenWidth,CDef.screenHeight-CDef.HEADER_HEIGHT-CDef.FOOTER_HEIGHT));
		bgColor = 0xFFFFFF;
		
		// set all menu buttons
		int y = 20;
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// Calendar.MONTH counts from 0, so it is shifted to 1-12 to compare with the months in the
		// appear string.
		int currentMonth = calendar.get(Calendar.MONTH); currentMonth++;
		int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		
		
		// if kermis has ended
		boolean showKermis = true;
		
		String appear = (String)CGame.pGame.kermisXML[0].get("appear");
		
		// The appear value is read as four space-separated numbers: start day, start month, end
		// day, end month. Fewer than four tokens, or a token that is not a number, throws here.
		String[] arr = CGlobals.split(appear, " ");
        int monthEnd = Integer.parseInt(arr[3]);
        int dayEnd = Integer.parseInt(arr[2]);
        int monthStart = Integer.parseInt(arr[1]);
        int dayStart = Integer.parseInt(arr[0]);
        
        // The kermis button is shown only when today falls between the start and end dates.
        // Example with appear "1 7 10 7": on July 5 both checks pass and the button stays. On July
        // 11 the end-day test (10 < 11) hides it. Months are compared on their own, so a range
        // whose end month is earlier than its start month hides the button every day.
        if((monthEnd >= currentMonth && monthStart <= currentMonth))
        {
        	if(monthEnd == currentMonth && dayEnd < currentDay)
        		showKermis = false;
        	if(monthStart == currentMonth && dayStart > currentDay)
        		showKermis = false;
        }
        else
        {
	        
	        showKermis = false;
        }
		
		// create each button in the main menu
		int x = (frame.width-CGame.pGame.button_back.getWidth())/2;
		// Index 1 is the kermis entry and is skipped when hidden. The tag keeps the array index
		// rather than the screen position, so the select switch still reaches the right screen,
		// while y advances only for buttons actually added.
		for(int i=0; i<CDef.mainMenuStr_NL.length; i++)
		{
			if(showKermis || i != 1)
			{
				UIButton but = new UIButton(new UIRect(x,y,CGame.pGame.button_back.getWidth(),CGame.pGame.button_back.getHeight()));
				but.bgNormal = CGame.pGame.button_back;
				but.bgSelected = CGame.pGame.button_back_sel;
				but.setFontNormal(CGame.pGame.font);
				but.tag = i;
				
				if(i == CDef.mainMenuStr_NL.length-1)
				{
					// The last entry is the language toggle, and its caption comes from the
					// languages table for the current language.
					but.setTitle(CDef.languages[CGame.currentLanguage]);
				}
				else
					but.setTitle(CDef.mainMenuStr_NL[i]);
				
				// button_icons is indexed relative to CLib.ICON_ADDRESS_BOOK_PNG, so the icon id
				// is turned into an offset.
				but.icon = CGame.pGame.button_icons[CDef.mainMenuImg[i] - CLib.ICON_ADDRESS_BOOK_PNG];
				but.setTitleEdge(but.icon.getWidth());
				
				
				
				// Only the first button starts selected, matching the initial selectedId of 0. The
				// hidden kermis entry is never index 0.
				if(i == 0)
					but.selected = true;
				else
					but.selected = false;
				
				buttons.addElement(but);
				
				y+=but.getFrame().height+10;
			}
		}
	}
	
	public void update(int dTime)
	{
		if(!gotNews)
		{
			if(newsParser.done)
			{
				gotNews = true;
				hotNews = newsParser.array;
				// The parser is no longer needed once its array is taken. Clearing it means the
				// else branch runs from the next frame on.
				newsParser = null;
				setHotNews();
			}
		}
		else
		{
			// dTime is in milliseconds. For example, dTime 50 adds 30*65536*50/1000 = 98304, which
			// is 1.5 pixels.
			barOffset += barSpeed*dTime/1000;
			// Once the pixel offset passes the width of one full set of items, it is pulled back
			// by that width and keeps its fractional part. The repeated first label added in
			// setHotNews makes the jump invisible.
			if(barOffset>>16 > barTotalWidth)
			{
				barOffset -= (barTotalWidth<<16);
			}
		}
		
		if((CGame._keyPressed & CDef.VK_DOWN) != 0)
		{
			// Movement stops at the first and last button, with no wrap-around. The old button is
			// cleared before the new one is marked, so only one stays selected.
			if(selectedId < buttons.size()-1)
			{
				UIButton but;
				
				// deselect old
				but = (UIButton)buttons.elementAt(selectedId);
				but.selected = false;
				
				selectedId++;
				
				// select new
				but = (UIButton)buttons.elementAt(selectedId);
				but.selected = true;
			}
		}
		
		if((CGame._keyPressed & CDef.VK_UP) != 0)
		{
			if(selectedId > 0)
			{
				UIButton but;
				
				// deselect old
				but = (UIButton)buttons.elementAt(selectedId);
				but.selected = false;
				
				selectedId--;
				
				// select new
				but = (UIButton)buttons.elementAt(selectedId);
				but.selected = true;
			}
		}
		
		if((CGame._keyPressed & CDef.VK_SELECT) != 0)
		{
			// The tag, not selectedId, picks the action, because a hidden kermis button shifts
			// positions but not tags.
			UIButton but = (UIButton)buttons.elementAt(selectedId);
			
			int tag = but.tag;
			switch(tag)
			{
			case 0: // citygui
				{
					CMenuCityGuide guide = new CMenuCityGuide();
					guide.loadView();
					CGame.pGame.navCtrl.pushView(guide);
				}
				break;
				
			case 1: // kerm
				{
					CKermisMain km = new CKermisMain("", CGame.pGame.kermisXML[CGame.currentLanguage]);
					km.loadView();
					CGame.pGame.navCtrl.pushView(km);
					// Switches the shared header image for the kermis screen; this is done after
					// the push.
					CGame.pGame.navCtrl.header = CGame.pGame.headers[1];
				}
				break;
				
			case 2: // feest
				{
					CMenuEveniments me = new CMenuEveniments("Evenementen", CGame.pGame.festsXML[CGame.currentLanguage]);
					me.loadView();
					CGame.pGame.navCtrl.pushView(me);
				}
				break;
				
			case 3: // help
				{
					CHelpMenu help = new CHelpMenu();
					help.loadView();
					CGame.pGame.navCtrl.pushView(help);
				}
				break;
				
			case 4: // language
				{
					changeLanguage();
				}
				break;
				
			default:
				break;
			}
		}
		
		if((CGame._keyPressed & CDef.VK_CANCEL) != 0)
		{
			// Cancel builds a device string, prints it, and asks the platform to open an external
			// request. If the platform cannot handle the request, the exception is ignored and the
			// menu stays.
			String str = getManufacturerAndResolution();
			
			System.out.println("model"+str);
			
			try {
				CMIDlet.pMIDlet.platformRequest("http://app.example/app");
			} catch (ConnectionNotFoundException e) {
			}
		}
	}
	
	public void draw(Graphics g, int offSetX, int offSetY)
	{
		int x = offSetX;
        int y = offSetY;

        // draw background
        if(bgImage != null)
            g.drawImage(bgImage,x,y,0);
        else if(!bgClear)
		{
			g.setColor(bgColor);
			g.fillRect(x, y, frame.width, frame.height);
		}
		
		for(int i=0; i<buttons.size(); i++)
		{
			UIButton but = (UIButton)buttons.elementAt(i);
			
			but.draw(g,x,y);
		}
		
		if(gotNews)
		{
			g.setColor(0x50b848);
			// A 2-pixel rule sits just above the news bar.
			g.fillRect(offSetX, offSetY+frame.height-CDef.NEWS_HEIGHT-2, frame.width, 2);
			
			// Clipping to the bar stops labels that run off its left or right edge from drawing
			// over the buttons.
			g.setClip(offSetX, offSetY+frame.height-CDef.NEWS_HEIGHT, frame.width, CDef.NEWS_HEIGHT);
			{
				for(int i=0; i<hotNewsLabels.size(); i++)
				{
					UILabel label = (UILabel)hotNewsLabels.elementAt(i);
					
					// Only labels that overlap the visible window, from barOffset to barOffset
					// plus the frame width, are drawn, each shifted left by the pixel offset.
					if(label.getFrame().x + label.getFrame().width >= (barOffset>>16) && label.getFrame().x <= (barOffset>>16)+frame.width)
						label.draw(g, offSetX-(int)(barOffset>>16), offSetY+frame.height-CDef.NEWS_HEIGHT);
				}
			}
			// The clip is reset to the full screen so later drawing is not limited to the bar.
			g.setClip(0, 0, CDef.screenWidth, CDef.screenHeight);
		}
	}
	
	private void setHotNews()
	{
		int w, h;
		int x = 0, y = 0;
		
		hotNewsLabels = new Vector();
		
		barTotalWidth = 0;
		
		// Each item's title plus a separator becomes a one-line label as wide as its text, placed
		// at y 0 right after the previous label. For example, titles measuring 100 and 80 pixels
		// give labels at x 0 and x 100.
		for(int i=0; i<hotNews.size(); i++)
		{
			Hashtable iParent = (Hashtable)hotNews.elementAt(i);
			String str;
			
			// title
			str = (String)iParent.get("title");
			str += "  -  ";
			
			w = CGame.pGame.font.substringWidth(str);
			h = CDef.NEWS_HEIGHT;
			
			UILabel label = new UILabel(new UIRect(x,y,w,h));
			label.setFont(CGame.pGame.font);
			label.bgColor = 0x50b848;
			label.bgClear = false;
			label.setText(str);
			label.setTextLines(1);
			x += label.getFrame().width;
			
			hotNewsLabels.addElement(label);
			
			
			
		}
		// barTotalWidth covers one set of items only, 180 in the example. The repeated first item
		// therefore starts exactly at the wrap point used in update.
		barTotalWidth = x;
		
		// no news items, nothing to repeat at the end of the bar
		if(hotNews.size() == 0)
			return;
		
		// repeat the first item so the bar wraps around seamlessly
		Hashtable iParent = (Hashtable)hotNews.elementAt(0);
		String str;
		
		// title
		str = (String)iParent.get("title");
		str += "  -  ";
		
		w = CGame.pGame.font.substringWidth(str);
		h = CDef.NEWS_HEIGHT;
		
		UILabel label = new UILabel(new UIRect(x,y,w,h));
		label.setFont(CGame.pGame.font);
		label.bgColor = 0x50b848;
		label.bgClear = false;
		label.setText(str);
		label.setTextLines(1);
		x += label.getFrame().width;
		
		hotNewsLabels.addElement(label);
	}
	
	private void changeLanguage()
	{
		// Alternates between language 0 and language 1.
		CGame.currentLanguage = (CGame.currentLanguage+1)%2;
		
		// Each caption is looked up by the button's tag, so a hidden kermis entry does not shift
		// the other captions.
		for(int i=0; i<buttons.size(); i++)
		{
			UIButton but = (UIButton)buttons.elementAt(i);
			
			if(CGame.currentLanguage == CDef.kNLLang)
				but.setTitle(CDef.mainMenuStr_NL[but.tag]);
			else if(CGame.currentLanguage == CDef.kENLang)
				but.setTitle(CDef.mainMenuStr_EN[but.tag]);
		}
		
		// The last button is the language toggle. Its icon becomes the flag of the language that
		// is not current.
		UIButton but = (UIButton)buttons.elementAt(buttons.size()-1);
		
		if(CGame.currentLanguage == CDef.kNLLang)
			but.icon = CGame.pGame.button_icons[CLib.ICON_EN_PNG - CLib.ICON_ADDRESS_BOOK_PNG];
		else if(CGame.currentLanguage == CDef.kENLang)
			but.icon = CGame.pGame.button_icons[CLib.ICON_NL_PNG - CLib.ICON_ADDRESS_BOOK_PNG];
	}
	
	/**
	 * Probes for vendor-specific classes and system properties in a fixed order and returns a path
	 * built from the first match plus a screen-size suffix. Class.forName throws when the class is
	 * absent, and each probe catches Throwable so the next probe runs.
	 */
	private String getManufacturerAndResolution()
	{
		String str = "";
		
		
		// BlackBerry, check if the imported class will throw error
		try
		{
			Class.forName( "net.rim.device.api.system.KeyListener" );
				str = "Bb_8520";
				str += "/Tilburg.cod";
				return str;
		}
		catch( Throwable t )
		{
			System.out.println("Not BB");
		}
		// LG, check for an LG specific system property
		try
		{
			String model = System.getProperty("com.lge.batterylevel");
			
			if(model != null)
			{
				str = "Lg_";
				
				// Only widths 176 and 240 add a suffix; any other width leaves just the prefix.
				if(CDef.screenWidth == 176)
					str += "176";
				else if(CDef.screenWidth == 240)
					str += "240";
				
				str += "/Tilburg.jad";
				return str;
			}
		}
		catch( Throwable t )
		{
			System.out.println("Not LG");
		}
		// MOTOROLA, check if the imported class will throw error
		try 
		{
			Class.forName("com.motorola.multimedia.Vibrator");
			
			str = "Moto_";
			
			if(CDef.screenWidth == 176)
				str += "176";
			else if(CDef.screenWidth == 240)
				str += "240";
			
			str += "/Tilburg.jad";
			return str;
	    }
		catch (Throwable t)
		{
			System.out.println("Not MOTO");
		}
		// NOKIA
		try 
		{
			Class.forName("com.nokia.mid.ui.FullCanvas");
			
			str = "NOKIA_";
			
			if(CDef.screenWidth == 176)
				str += "176";
			else if(CDef.screenWidth == 240)
				str += "240";
			else if(CDef.screenWidth == 320)
				str += "E71";
			
			str += "/Tilburg.jad";
			
			return str;
	    }
		catch (Throwable t)
		{
			System.out.println("Not NOKIA");
		}
		// SAMSUNG, check if the imported class will throw error
		try 
		{
			Class.forName("com.samsung.util.Vibration");
			
			str = "SAMSUNG_";
			
			if(CDef.screenWidth == 176)
				str += "176";
			else if(CDef.screenWidth == 240)
				str += "240";
			
			str += "/Tilburg.jad";
			return str;
	    }
		catch (Throwable t)
		{
			System.out.println("Not Samsung");
		}
		// SONY ERICSSON, check the platform name
		try 
		{
			// If this property is absent, toLowerCase throws, and the catch below lets the method
			// fall through to the end.
			String model = System.getProperty("microedition.platform");
			
			if (model.toLowerCase().indexOf("sonyericsson") == -1) { 
				
			}
			else 
			{
				str = "Se_";
				
				if(CDef.screenWidth == 176)
					str += "k700";
				else if(CDef.screenWidth == 240)
					str += "s700";
				
				str += "/Tilburg.jad";
				
				return str;
			}
	    }
		catch (Throwable t)
		{
			System.out.println("Not Samsung");
		}
		
		// No probe matched, so the empty string is returned.
		return str;
	}
}
