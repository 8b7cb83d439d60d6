/*
 * Shows a festival's opening days as rows taken from its "opentimes" vector. Each row has a
 * calendar image button holding part of the date, two labels beside it with the rest of the date
 * and the hours, and a full-width info label below. Only the back key is handled, so selecting a
 * button does nothing here.
 */
package menu.kermis;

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

public class CKermisDateAndTime extends UIViewController{

	int selectedId;
	Hashtable festival;
	UIScrollView scroll;	
	
	public CKermisDateAndTime(String ttl, Hashtable fest){
		setTitle(ttl);
		festival = fest;
	}

	public void loadView(){
		setFrame(new UIRect(0, 0, CDef.screenWidth, CDef.screenHeight-CDef.HEADER_HEIGHT-CDef.FOOTER_HEIGHT));
		bgColor = 0xFFFFFF;
		bgClear = false;
		int lastY = 10;
		UIButton but;
		int x = (frame.width - CGame.pGame.button_back.getWidth())/2;
		scroll = new UIScrollView(new	UIRect(frame.x + 5, frame.y + 5, frame.width - 10, frame.height - 10));
		scroll.bgColor = 0x0FE7E7E7;
		//add the title
		UILabel label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width - 20, 20));
		label.setFont(CGame.pGame.font);
		label.bgColor = 0xFFFFFF;
		label.setText(title);
		label.fontAlign = Graphics.HCENTER;
		scroll.addItem(label);
		lastY += label.getFrame().height + 10;
		scroll.setContentSize(scroll.getFrame().width, lastY);
		
		Vector opentimes = (Vector)festival.get("opentimes");
		// button_icons is indexed from ICON_ADDRESS_BOOK_PNG, so subtracting it picks the calendar
		// image.
		Image calendar = CGame.pGame.button_icons[CLib.ICON_CALENDAR_PNG - CLib.ICON_ADDRESS_BOOK_PNG];
		for (int i=0; i<opentimes.size(); i++) {
			Hashtable ht = (Hashtable)opentimes.elementAt(i);
			String date = (String)ht.get("day");
			// "day" must split into at least three space-separated parts: "A B C" puts "B" on the
			// button and "C, A" in the label beside it.
			String[] arr = CGlobals.split(date, " ");
			
			//create the button
			but = new UIButton(new	UIRect(x, lastY, calendar.getWidth(), calendar.getHeight()));
			but.bgNormal = calendar;
			but.bgSelected = calendar;
			but.setFontNormal(CGame.pGame.font);
			but.fontAlign = Graphics.HCENTER;
			but.tag = i;
			but.setTitle(arr[1]);
			if (i == 0) but.selected = true;
			else but.selected = false;
			scroll.addItem(but);
			//text day
			label = new UILabel(new UIRect(x + but.getFrame().width + 10, lastY, scroll.getFrame().width - x-but.getFrame().width - 20, 20));
			label.setFont(CGame.pGame.font);
			label.bgColor = 0xFFFFFF;
			label.setText(arr[2]+", "+arr[0]);
			scroll.addItem(label);
			lastY += label.getFrame().height + 5;
			
			//text hours
			label = new UILabel(new UIRect(x + but.getFrame().width + 10, lastY, scroll.getFrame().width - x-but.getFrame().width - 20, 20));
			label.setFont(CGame.pGame.font);
			label.bgColor = 0xFFFFFF;
			label.setText((String)ht.get("hours"));
			scroll.addItem(label);
			// A short hours label gets extra space below it: height 8 adds 23 to lastY, while
			// height 20 adds 25.
			if (label.getFrame().height < 10) lastY += label.getFrame().height + 15;
			else lastY += label.getFrame().height + 5;
			
			//info text
			label = new UILabel(new UIRect(x, lastY, scroll.getFrame().width - 20, 30));
			label.setFont(CGame.pGame.font);
			label.bgColor = 0xFFFFFF;
			String str = (String)ht.get("info");
			// Each literal backslash-n in "info" becomes '|', the same as in the attraction detail
			// text.
			str = CGlobals.replace(str, "\\n", "|");
			label.setText(str);
			label.setTextLines(0);
			scroll.addItem(label);
			lastY += label.getFrame().height + 20;
			
			
			// The content size is updated once per row, after all four items are placed.
			scroll.setContentSize(scroll.getFrame().width, lastY);
		}
	}
	public void update(int dTime){

		scroll.update(dTime);
		//back keys
		if ((CGame._keyPressed & CDef.VK_CANCEL) != 0) {
			CGame.pGame.navCtrl.popView(this);
		}
	}
	public void draw(Graphics g, int offSetX, int offSetY){
		int x = offSetX;
		int y = offSetY;
		if (bgImage!=null) g.drawImage(bgImage, x, y, 0);
		else if (!bgClear) {
			g.setColor(bgColor);
			g.fillRect(x, y, frame.width, frame.height);
		}
		scroll.draw(g, x, y);
	}	
}
