/*
 * Shows the dates and times of one festival as a scrolling list. loadView must run first, because
 * it creates the scroll view that update and draw use. It reads the "schedule" Vector from the
 * festival Hashtable, and each entry becomes a calendar-icon button beside a weekday label and a
 * time label. update passes the frame time to the scroll view and pops this view when cancel is
 * pressed.
 */
package menu.festivals;

import UIelements.UIButton;
import UIelements.UILabel;
import UIelements.UIRect;
import UIelements.UIScrollView;
import UIelements.UIViewController;

import common.CDef;
import common.CGame;
import common.CGlobals;
import common.CLib;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CFestivalDateAndTime extends UIViewController
{	int selectedId;
	/**
	 * Festival Hashtable whose "schedule" entry is read as a Vector of Hashtables, each holding
	 * "date" and "time" Strings.
	 */
	Hashtable festival;
	UIScrollView scroll;

	public CFestivalDateAndTime(String ttl, Hashtable fest)
	{	setTitle(ttl);
		festival = fest;
	}

	public void loadView()
	{	setFrame(new UIRect(0, 0, CDef.screenWidth, CDef.screenHeight-CDef.HEADER_HEIGHT-CDef.FOOTER_HEIGHT));
		bgColor = 0xffffff;
		bgClear = false;
		UIButton but;
		UILabel label;
		// Next free y position inside the scroll content; each added item moves it down, and the
		// content size follows it.
		int lastY = 10;
		int x;
		int i;

		// Centres a column as wide as the back-button image; date buttons start at this x and
		// their labels sit to the right.
		x = (frame.width-CGame.pGame.button_back.getWidth())/2;

		// create the holding scroll view
		scroll = new UIScrollView(new UIRect(frame.x+5, frame.y+5, frame.width-10, frame.height-10));
		scroll.bgColor = 0xfe7e7e7;

		// set title label
		label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width-20, 20));
		label.setFont(CGame.pGame.font);
		label.bgColor = 0xffffff;
		label.setText(title);
		label.fontAlign = Graphics.HCENTER;
		scroll.addItem(label);
		lastY += label.getFrame().height+10;

		// set content size
		scroll.setContentSize(scroll.getFrame().width, lastY);

		// get festival schedule
		Vector schedule = (Vector)festival.get("schedule");

		// get calendar icon
		Image calendar = CGame.pGame.button_icons[CLib.ICON_CALENDAR_PNG - CLib.ICON_ADDRESS_BOOK_PNG];

		for(i=0; i<schedule.size(); i++)
		{	Hashtable ht = (Hashtable)schedule.elementAt(i);
			String date = (String)ht.get("date");
			// A two-word date such as "12 June" puts "12" on the calendar button and "June" in the
			// label; any other word count leaves the button untitled and shows only the first
			// word.
			String[] arr = CGlobals.split(date, " ");

			// date button
			but = new UIButton(new UIRect(x, lastY, calendar.getWidth(), calendar.getHeight()));
			but.bgNormal = calendar;
			but.bgSelected = calendar;
			but.setFontNormal(CGame.pGame.font);
			but.fontAlign = Graphics.HCENTER;
			but.tag = i;
			if(arr.length == 2)
				but.setTitle(arr[0]);
			scroll.addItem(but);

			// day of the week
			label = new UILabel(new UIRect(x+but.getFrame().width+10, lastY, scroll.getFrame().width-x-but.getFrame().width-20, 20));
			label.setFont(CGame.pGame.font);
			label.bgColor = 0xffffff;
			if(arr.length == 2)
				label.setText(arr[1]);
			else
				label.setText(arr[0]);
			scroll.addItem(label);
			// The time label goes directly below the day label, 5 pixels lower, and to the right
			// of the same button.
			lastY += label.getFrame().height+5;

			// time
			label = new UILabel(new UIRect(x+but.getFrame().width+10, lastY, scroll.getFrame().width-x-but.getFrame().width-20, 20));
			label.setFont(CGame.pGame.font);
			label.bgColor = 0xffffff;
			label.setText((String)ht.get("time"));
			scroll.addItem(label);
			// Labels under 10 pixels tall get a 25-pixel gap instead of 15; with two 20-pixel
			// labels, one entry advances lastY by 20+5+20+15 = 60.
			if(label.getFrame().height < 10)
				lastY += label.getFrame().height+25;
			else
				lastY += label.getFrame().height+15;

			// set content size
			scroll.setContentSize(scroll.getFrame().width, lastY);
			scroll.setContentSize(scroll.getFrame().width, lastY);
		}
	}

	public void update(int dTime)
	{	scroll.update(dTime);

		// go back?
		if((CGame._keyPressed & CDef.VK_CANCEL) != 0)
			CGame.pGame.navCtrl.popView(this);
	}

	public void draw(Graphics g, int offSetX, int offSetY)
	{	int x, y;
		x = offSetX;
		y = offSetY;
		// A background image takes precedence; otherwise the frame is filled only while bgClear is
		// false, which loadView sets.
		if(bgImage != null)
			g.drawImage(bgImage, x, y, 0);
		else
		{	if(bgClear == false)
			{	g.setColor(bgColor);
				g.fillRect(x, y, frame.width, frame.height);
			}
		}

		// draw scroll view
		scroll.draw(g, x, y);
	}
}
