/*
 * Presents route information as a drill-down over a shared list of transport entries. Each entry
 * is a Hashtable keyed by tcat1, tcat2 and tcat3, with its text lines under ttext. The constructor
 * filters the list by the given categories and records how deep the path goes. loadView then shows
 * either one button per distinct category value at that level or, at the final level, the entry's
 * text lines. Selecting a button in update builds a new instance one level deeper on the same list
 * and pushes it, while cancel pops back to the previous level.
 */
package menu.kermis;

import UIelements.UIButton;
import UIelements.UIDisplayItem;
import UIelements.UILabel;
import UIelements.UIRect;
import UIelements.UIScrollView;
import UIelements.UIViewController;

import common.CDef;
import common.CFont;
import common.CGame;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class CKermisHowToGet extends UIViewController
{
	/**
	 * Scroll index of the last selection, then overwritten with the button tag; the next level is
	 * chosen from the button title, not from this value.
	 */
	int					selectedId;
	String				tcat1, tcat2, tcat3;
	/**
	 * Level reached by the filter: 1 lists tcat1 values, 2 lists tcat2, 3 lists tcat3, and 4 shows
	 * one entry's text. It stays 0 when the three categories match no entry, which leaves
	 * toDisplay empty so only the title is shown.
	 */
	int					depth = 0;
	Vector				transport;
	/**
	 * Entries still in view at depths 1 to 3, or at depth 4 the matched entry's ttext Vector of
	 * strings.
	 */
	Vector				toDisplay;
	
	Hashtable			transportEntry;
	
	UIScrollView		scroll;
	
	/**
	 * A null category means no filter at that level and is stored as "all". Every entry read is
	 * expected to carry values for the category keys compared, or equals would be called on null.
	 * Example: ("Bus", null, null) keeps the entries whose tcat1 is "Bus" and sets depth 2.
	 */
	public CKermisHowToGet(String cat1, String cat2, String cat3, Vector src)
	{
		super();
		
		// setup current display level and the related source
		
		// special value is: all
		
		if (cat1 == null)
			tcat1 = "all";
		else
			tcat1 = cat1;
		
		if (cat2 == null)
			tcat2 = "all";
		else
			tcat2 = cat2;
		
		if (cat3 == null)
			tcat3 = "all";
		else
			tcat3 = cat3;
			
		transport = src;
		
		toDisplay = new Vector();
		// No filter, so every entry is copied and depth 1 can collect the distinct tcat1 values.
		if (tcat1.equals("all"))
		{
			depth = 1;
			// use first cat only to get collection...
			for (int i = 0; i < transport.size(); i++)
			{
				toDisplay.addElement(transport.elementAt(i));
			}
		} else
		{
			// check all relevant, using the cat1
			Vector matchingTcat1 = new Vector();
			for (int i = 0; i < transport.size(); i++)
			{
				Hashtable ht = (Hashtable)transport.elementAt(i);
				if (ht.get("tcat1").equals(tcat1))
					matchingTcat1.addElement(ht);
			}
			
			if (tcat2.equals("all"))
			{
				depth = 2;
				// show all matching cat1 for cat2
				toDisplay = matchingTcat1;
			} else
			{
				// check all relevant, using the cat2
				Vector matchingTcat2 = new Vector();
				for (int i = 0; i < matchingTcat1.size(); i++)
				{
					Hashtable ht = (Hashtable)matchingTcat1.elementAt(i);
					if (ht.get("tcat2").equals(tcat2))
						matchingTcat2.addElement(ht);
				}
				
				if (tcat3.equals("all"))
				{
					depth = 3;
					// show all matching cat2 for cat3
					toDisplay = matchingTcat2;
				} else
				{
					// find right match for cat3, show it!
					for (int i = 0; i < matchingTcat2.size(); i++)
					{
						Hashtable ht = (Hashtable)matchingTcat2.elementAt(i);
						if (ht.get("tcat3").equals(tcat3))
						{
							depth = 4;
							toDisplay = (Vector)ht.get("ttext");
							transportEntry = ht;
							break;
						}
					}
				}
			}
		}
		
	}
	
	public void loadView()
	{
		UILabel label;
		UIButton but;
		int x;
		int lastY;
		
		setFrame(new UIRect(0, 0, CDef.screenWidth, CDef.screenHeight-CDef.HEADER_HEIGHT-CDef.FOOTER_HEIGHT));
		bgColor = 0xFFFFFF;
		lastY = 10;
		
		x = (frame.width - CGame.pGame.button_back.getWidth()) / 2;
		
		scroll = new UIScrollView(new UIRect(frame.x + 5, frame.y + 5, frame.width - 10, frame.height - 10));
		scroll.bgColor = 0xFE7E7E7;
		
		// add a title label
		label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width - 20, 20));
		label.setFont(CGame.pGame.font);
		label.bgColor = 0xFFFFFF;
		label.fontAlign = CFont.CFONT_CENTER;
		if (CGame.currentLanguage == CDef.kNLLang)
			label.setText("Route");
		else
			label.setText("Route");
		
		scroll.addItem(label);
		lastY += label.getFrame().height + 10;
		scroll.setContentSize(scroll.getFrame().width, lastY);
		
		// Depths 0 to 3 list category values; at depth 0 no key is chosen, but toDisplay is empty,
		// so the loop below never reads it.
		if (depth < 4)
		{
			Vector buttonsTitles = new Vector();
			String key = null;
			switch (depth)
			{
				case 1:
					key = "tcat1";
					break;
				case 2:
					key = "tcat2";
					break;
				case 3:
					key = "tcat3";
					break;
			}
			
			// fill buttons with the correct absolute titles (not dupes)
			for (int i = 0; i < toDisplay.size(); i++)
			{
				Hashtable ht = (Hashtable)toDisplay.elementAt(i);
				if (!buttonsTitles.contains(ht.get(key)))
					buttonsTitles.addElement(ht.get(key));
			}
			
			// show as buttons
			for (int i = 0; i < buttonsTitles.size(); i++)
			{
				but = new UIButton(new UIRect(x, lastY, CGame.pGame.button_back.getWidth(), CGame.pGame.button_back.getHeight()));
				but.bgNormal = CGame.pGame.button_back;
				but.bgSelected = CGame.pGame.button_back_sel;
				but.setFontNormal(CGame.pGame.font);
				// The tag is the index among the distinct titles; update navigates by the button
				// title instead.
				but.tag = i;
				
				but.setTitle( (String)buttonsTitles.elementAt(i) );
				but.setTitleEdge(5);
				if (i == 0)
					but.selected = true;
				else
					but.selected = false;
				scroll.addItem(but);
				
				lastY += but.getFrame().height + 10;
				scroll.setContentSize(scroll.getFrame().width, lastY);
			}
		} else
		{
			// Setting bgClear to false makes draw fill the white background behind the text lines.
			bgClear = false;
			
			// show lines
			for (int i = 0; i < toDisplay.size(); i++)
			{
				label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width - 20, 20));
				label.setFont(CGame.pGame.font);
				label.bgColor = 0xFFFFFF;
				label.setText( (String)toDisplay.elementAt(i) );
				label.setTextLines(0);
				
				scroll.addItem(label);
				lastY += label.getFrame().height + 5;
				scroll.setContentSize(scroll.getFrame().width, lastY);
			}
		}
	}
	public void update(int dTime)
	{
		scroll.update(dTime); // update scroll system
		
		if ((CGame._keyPressed & CDef.VK_SELECT) != 0)
		{
			selectedId = scroll.getSelectID();
			if (selectedId < 0)
				return;
			UIDisplayItem itm = scroll.getItemAtIndex(selectedId);
			
			// This is an exact class check, so labels, and any UIButton subclass, are not treated
			// as selectable.
			if (itm.getClass() != UIButton.class)
				return;
			
			selectedId = itm.tag;
			
			UIButton but = (UIButton)itm;
			
			String cat1 = null;
			String cat2 = null;
			String cat3 = null;
			
			switch (depth)
			{
				// If an entry under the chosen tcat1 has an empty tcat2, cat2 and cat3 become
				// empty strings, so the next view matches that entry directly at depth 4 instead
				// of listing subcategories. Otherwise both stay null and the next view lists tcat2
				// values.
				case 1:
					cat1 = but.getTitle();
					
					// need to find correct category for next step
					for (int i = 0; i < toDisplay.size(); i++)
					{
						Hashtable ht = (Hashtable)toDisplay.elementAt(i);
						if (ht.get("tcat1").equals(cat1))
						{
							if (ht.get("tcat2").equals(""))
							{
								cat2 = "";
								cat3 = "";
								break;
							}
						}
					}
					break;
				// Same shortcut one level down: an empty tcat3 under the chosen tcat1 and tcat2
				// leads straight to that entry's text.
				case 2:
					cat1 = tcat1;
					cat2 = but.getTitle();
					
					// need to find correct category for next step
					for (int i = 0; i < toDisplay.size(); i++)
					{
						Hashtable ht = (Hashtable)toDisplay.elementAt(i);
						if (ht.get("tcat1").equals(cat1))
						if (ht.get("tcat2").equals(cat2))
						{
							if (ht.get("tcat3").equals(""))
							{
								cat3 = "";
								break;
							}
						}
					}
					
					break;
				case 3:
					cat1 = tcat1;
					cat2 = tcat2;
					cat3 = but.getTitle();
					// by default , this leads to the HowTo Entry view
					break;
			}
			
			// target next: HowTo depending on path
			CKermisHowToGet htg = new CKermisHowToGet(cat1, cat2, cat3, transport);
			htg.loadView();
			CGame.pGame.navCtrl.pushView(htg);
		}
		if ((CGame._keyPressed & CDef.VK_CANCEL) != 0)
		{
			// return to the previous view...
			CGame.pGame.navCtrl.popView(this);
		}
		
	}
	public void draw(Graphics g, int offSetX, int offSetY)
	{
		int x = offSetX;
		int y = offSetY;
		
		if (bgImage != null)
		{
			g.drawImage(bgImage, x, y, 0);
		} else
		if (!bgClear)
		{
			g.setColor(bgColor);
			g.fillRect(x, y, frame.width, frame.height);
		}
		
		scroll.draw(g, offSetX, offSetY);
	}
}
