/*
 * Builds the entry menu for one festival: its description above three buttons that lead to
 * location, date and program views. Each button carries a tag from 0 to 2 that update switches on.
 * The location and date views receive the whole source Hashtable, and the program view receives
 * only its "timetable" Vector. Cancel pops this view and resets the navigation header to
 * headers[0]. loadView must run before update or draw.
 */
package menu.festivals;

import UIelements.UIButton;
import UIelements.UIDisplayItem;
import UIelements.UILabel;
import UIelements.UIRect;
import UIelements.UIScrollView;
import UIelements.UIViewController;

import common.CDef;
import common.CGame;
import common.CLib;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class CFestivalMain extends UIViewController
{	int selectedId;
	/**
	 * Festival data; this view reads "description" and "timetable", and the child views read
	 * "name", "location" and "schedule".
	 */
	Hashtable source;
	UIScrollView scroll;


	public CFestivalMain(String ttl, Hashtable src)
	{	setTitle(ttl);
		source = src;
	}

	public void loadView()
	{	setFrame(new UIRect(0, 0, CDef.screenWidth, CDef.screenHeight-CDef.HEADER_HEIGHT-CDef.FOOTER_HEIGHT));
		bgColor = 0xffffff;
		UIButton but;
		UILabel label;
		int lastY = 10;
		int x;

		// Centres the buttons horizontally using the back-button image width, which is also the
		// width of every button.
		x = (frame.width-CGame.pGame.button_back.getWidth())/2;

		// create the holding scroll view
		scroll = new UIScrollView(new UIRect(frame.x+5, frame.y+5, frame.width-10, frame.height-10));
		scroll.bgColor = 0xfe7e7e7;

		// set description label
		label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width-20, 20));
		label.setFont(CGame.pGame.font);
		label.bgColor = 0xffffff;
		label.bgClear = false;
		label.setText((String)source.get("description"));
		// The same setTextLines(0) call appears in CFestivalShows for labels whose text may span
		// several lines.
		label.setTextLines(0);
		scroll.addItem(label);
		lastY += label.getFrame().height+10;

		// set content size
		scroll.setContentSize(scroll.getFrame().width, lastY);

		// add location button
		but = new UIButton(new UIRect(x, lastY, CGame.pGame.button_back.getWidth(), CGame.pGame.button_back.getHeight()));
		but.bgNormal = CGame.pGame.button_back;
		but.bgSelected = CGame.pGame.button_back_sel;
		but.setFontNormal(CGame.pGame.font);
		// This tag must match case 0 in update's switch; the date and program buttons use 1 and 2.
		but.tag = 0;
		if(CGame.currentLanguage == CDef.kNLLang)
			but.setTitle("Locatie");
		else
			but.setTitle("Location");
		// button_icons is indexed relative to ICON_ADDRESS_BOOK_PNG, so subtracting it gives the
		// array slot for the location icon.
		but.icon = CGame.pGame.button_icons[CLib.ICON_LOCATION_PNG - CLib.ICON_ADDRESS_BOOK_PNG];
		// Setting the title edge to the icon width makes the title start past the icon, while day
		// and stage buttons use a fixed 5.
		but.setTitleEdge(but.icon.getWidth());
		// Only the location button starts selected, so focus begins on the first button.
		but.selected = true;
		scroll.addItem(but);
		lastY += but.getFrame().height+10;

		// set content size
		scroll.setContentSize(scroll.getFrame().width, lastY);

		// add date button
		but = new UIButton(new UIRect(x, lastY, CGame.pGame.button_back.getWidth(), CGame.pGame.button_back.getHeight()));
		but.bgNormal = CGame.pGame.button_back;
		but.bgSelected = CGame.pGame.button_back_sel;
		but.setFontNormal(CGame.pGame.font);
		but.tag = 1;
		if(CGame.currentLanguage == CDef.kNLLang)
			but.setTitle("Datum");
		else
			but.setTitle("Date");
		but.icon = CGame.pGame.button_icons[CLib.ICON_TIME_PNG - CLib.ICON_ADDRESS_BOOK_PNG];
		but.setTitleEdge(but.icon.getWidth());
		but.selected = false;
		scroll.addItem(but);
		lastY += but.getFrame().height+10;

		// set content size
		scroll.setContentSize(scroll.getFrame().width, lastY);

		// add program button
		but = new UIButton(new UIRect(x, lastY, CGame.pGame.button_back.getWidth(), CGame.pGame.button_back.getHeight()));
		but.bgNormal = CGame.pGame.button_back;
		but.bgSelected = CGame.pGame.button_back_sel;
		but.setFontNormal(CGame.pGame.font);
		but.tag = 2;
		if(CGame.currentLanguage == CDef.kNLLang)
			but.setTitle("Programma");
		else
			but.setTitle("Program");
		but.icon = CGame.pGame.button_icons[CLib.ICON_SCHEDULE_PNG - CLib.ICON_ADDRESS_BOOK_PNG];
		but.setTitleEdge(but.icon.getWidth());
		but.selected = false;
		scroll.addItem(but);
		lastY += but.getFrame().height+10;

		// set content size
		scroll.setContentSize(scroll.getFrame().width, lastY);
	}

	public void update(int dTime)
	{	scroll.update(dTime);

		// return the selected button by its index
		if((CGame._keyPressed & CDef.VK_SELECT) != 0)
		{	selectedId	= scroll.getSelectID();
			UIDisplayItem itm = scroll.getItemAtIndex(selectedId);

			// make sure it is a button
			if(itm.getClass() != UIButton.class)
				return;
			selectedId = itm.tag;
			UIButton but = (UIButton)itm;
			// The tag, not the scroll position, chooses the branch, because the description label
			// also sits in the scroll view.
			switch(selectedId)
			{	case 0:		// location
				{	CFestivalLocation fl = new CFestivalLocation(but.getTitle(), source);
					fl.loadView();
					CGame.pGame.navCtrl.pushView(fl);
					break;
				}
				case 1:		// date
				{	CFestivalDateAndTime fd = new CFestivalDateAndTime(but.getTitle(), source);
					fd.loadView();
					CGame.pGame.navCtrl.pushView(fd);
					break;
				}
				case 2:		// program
				{	CFestivalDays fd = new CFestivalDays(title, (Vector)source.get("timetable"));
					fd.loadView();
					CGame.pGame.navCtrl.pushView(fd);
					break;
				}
			}
		}

		// go back?
		if((CGame._keyPressed & CDef.VK_CANCEL) != 0)
		{	CGame.pGame.navCtrl.popView(this);
			// After popping, the navigation controller's header is switched back to the first
			// entry of the game's headers array.
			CGame.pGame.navCtrl.header = CGame.pGame.headers[0];
		}
	}

	public void draw(Graphics g, int offSetX, int offSetY)
	{	int x, y;
		x = offSetX;
		y = offSetY;
		if(bgImage != null)
			g.drawImage(bgImage, x, y, 0);
		else
		{	if(bgClear == false)
			{	g.setColor(bgColor);
				g.fillRect(x, y, frame.width, frame.height);
			}
		}

		// draw scroll view
		scroll.draw(g, offSetX, offSetY);
	}
}
