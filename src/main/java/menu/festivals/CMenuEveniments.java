/*
 * Builds a scrolling menu of festival names from a map of name to festival data. The names are
 * ordered by each festival's "position" value and kept only when its "appear" window covers
 * today's date. The constructor sorts and filters, then fills two parallel vectors: the names, and
 * the festival maps at the same indexes. loadView turns the names into buttons tagged with their
 * index, and update uses the selected button's tag to fetch the matching map and push a festival
 * screen. loadView must run before update or draw, since both use the scroll view it creates.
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
import common.CGlobals;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class CMenuEveniments extends UIViewController{

	
	/**
	 * Holds the scroll's select id first, then the chosen button's tag.
	 */
	int selectedId;
	/**
	 * Keys of source in display order; buttonsTarget holds their maps at the same index, so one
	 * tag indexes both.
	 */
	Vector buttons;
	Vector buttonsTarget;
	Hashtable source;
	UIScrollView scroll;	
	
	
	public CMenuEveniments(String ttl, Hashtable src){
		title = ttl;
		source = src;
		Enumeration keys = source.keys();
		buttons = new Vector();
		while (keys.hasMoreElements()) {
			buttons.addElement(keys.nextElement());
		}
		//now sort them
		boolean sorted = false;
		// Bubble sort by ascending "position": passes repeat until one makes no swap, and equal
		// positions are never swapped. Every festival map needs an Integer "position".
		while (!sorted) {
			sorted = true;
			for (int i=0; i<buttons.size()-1; i++) {
				Hashtable fest1 = (Hashtable)source.get(buttons.elementAt(i));
				Hashtable fest2 = (Hashtable)source.get(buttons.elementAt(i+1));
				Integer pos1 = (Integer)fest1.get("position");
				Integer pos2 = (Integer)fest2.get("position");
				if (pos1.intValue() > pos2.intValue()) {
					String name1 = (String)buttons.elementAt(i);
					String name2 = (String)buttons.elementAt(i+1);
					buttons.setElementAt(name2, i);
					buttons.setElementAt(name1, i+1);
					sorted = false;
				}
			}
		}
		
		//now remove not valid dates
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		calendar.setTime(new java.util.Date());
		// Calendar.MONTH counts from 0, so adding 1 gives 1–12 to match the months in "appear".
		int currentMonth = calendar.get(Calendar.MONTH)+1;
		int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		
		Vector toRemove = new Vector();
		for (int i=0; i<buttons.size(); i++) {
			Hashtable fest = (Hashtable)source.get(buttons.elementAt(i));
			String appear = (String)fest.get("appear");
			// "appear" needs four space-separated numbers in the order start day, start month, end
			// day, end month, for example "15 6 20 8".
			String[] arr = CGlobals.split(appear, " ");
			//day month day month
			int monthEnd = Integer.parseInt(arr[3]);
			int dayEnd = Integer.parseInt(arr[2]);
			int monthStart = Integer.parseInt(arr[1]);
			int dayStart = Integer.parseInt(arr[0]);
			// Only months and days are compared, within one year. With "15 6 20 8" on 25 August,
			// the month test passes, but the end month is current and 20 < 25, so the festival is
			// removed. If the end month is before the start month, no month passes.
			if (monthEnd >= currentMonth && monthStart <= currentMonth) {
				if ((monthEnd == currentMonth && dayEnd < currentDay) || 
						(monthStart == currentMonth && dayStart > currentDay)) {
							toRemove.addElement(buttons.elementAt(i));
				}
			}
			else {
				toRemove.addElement(buttons.elementAt(i));
			}
		}
		// Removal waits until the scan is done so the scan's indexes don't shift; keys are unique,
		// so removeElement drops the right entry.
		for (int i=0; i<toRemove.size(); i++) {
			buttons.removeElement(toRemove.elementAt(i));
		}
		
		// Filled after sorting and filtering so index i matches buttons.
		buttonsTarget = new Vector();
		for (int i=0; i<buttons.size(); i++) {
			buttonsTarget.addElement(source.get(buttons.elementAt(i)));
		}
	}
	
	public void loadView(){
		setFrame(new UIRect(0, 0, CDef.screenWidth, CDef.screenHeight-CDef.HEADER_HEIGHT-CDef.FOOTER_HEIGHT));
		bgColor = 0xFFFFFF;
		int lastY = 10;
		UIButton but;
		// Centres buttons that are as wide as the button background image.
		int x = (frame.width - CGame.pGame.button_back.getWidth())/2;
		scroll = new UIScrollView(new	UIRect(frame.x + 5, frame.y + 5, frame.width - 10, frame.height - 10));
		scroll.bgColor = 0x0FE7E7E7;
		//add the title
		UILabel label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width - 20, 20));
		label.setFont(CGame.pGame.font);
		label.bgColor = 0xFFFFFF;
		label.fontAlign = Graphics.HCENTER;
		label.setText(title);
		scroll.addItem(label);
		lastY += label.getFrame().height + 10;
		scroll.setContentSize(scroll.getFrame().width, lastY);
		for (int i=0; i<buttons.size(); i++) {
			//create the button
			but = new UIButton(new	UIRect(x, lastY, 
					CGame.pGame.button_back.getWidth(), 
					CGame.pGame.button_back.getHeight()));
			but.bgNormal = CGame.pGame.button_back;
			but.bgSelected = CGame.pGame.button_back_sel;
			but.setFontNormal(CGame.pGame.font);
			// update reads the data through this tag, not through the scroll's select id.
			but.tag = i;
			but.setTitle((String)buttons.elementAt(i));
			but.setTitleEdge(5);
			if (i == 0) but.selected = true;
			else but.selected = false;
			scroll.addItem(but);
			lastY += but.getFrame().height + 10;
			scroll.setContentSize(scroll.getFrame().width, lastY);
		}
	}
	public void update(int dTime){

		scroll.update(dTime);
		//select keys
		if ((CGame._keyPressed & CDef.VK_SELECT) != 0) {
			UIDisplayItem itm;
		    selectedId = scroll.getSelectID();
		    // A negative select id means no item is selected, so nothing happens.
		    if (selectedId < 0) return;
		    itm = scroll.getItemAtIndex(selectedId);
			// The exact class check skips the title label.
			if (itm.getClass() != UIButton.class) return;
			selectedId = itm.tag;
			UIButton but = (UIButton) itm;
			Hashtable ht = (Hashtable)buttonsTarget.elementAt(but.tag);
			CFestivalMain fm = new CFestivalMain(but.getTitle(), ht);
			fm.loadView();
			CGame.pGame.navCtrl.pushView(fm);
			Integer position = (Integer)ht.get("position");
			// Header index is the festival's position plus one, so position 0 uses headers[1].
			CGame.pGame.navCtrl.header = CGame.pGame.headers[1+position.intValue()];
		}
		//back keys
		if ((CGame._keyPressed & CDef.VK_CANCEL) != 0) {
			CGame.pGame.navCtrl.popView(this);
		}
	}
	public void draw(Graphics g, int offSetX, int offSetY){
		int x = offSetX;
		int y = offSetY;
		// A background image takes precedence; otherwise bgColor fills the frame unless bgClear is
		// set.
		if (bgImage!=null) g.drawImage(bgImage, x, y, 0);
		else if (!bgClear) {
			g.setColor(bgColor);
			g.fillRect(x, y, frame.width, frame.height);
		}
		scroll.draw(g, offSetX, offSetY);
	}	
}
