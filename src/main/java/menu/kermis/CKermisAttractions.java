/*
 * Lists a festival's attractions as buttons, adding a category icon when the attraction's
 * "acategory" is a known key, and opens a detail screen for the selected one. The constructor
 * fills a fixed map from category names to image ids. Both loadView and update read the festival's
 * "attractions" vector, and a button's tag is its index there, so the vector must keep its order
 * between them.
 */
package menu.kermis;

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

public class CKermisAttractions  extends UIViewController{

	int selectedId;
	Hashtable festival;
	UIScrollView scroll;	
	/**
	 * Category string to CLib image id; a category not listed here gets no icon.
	 */
	Hashtable attIcons = new Hashtable();
	
	public CKermisAttractions(String ttl, Hashtable fest){
		setTitle(ttl);
		festival = fest;
		attIcons.put("Grootvermaak", new Integer(CLib.AC_GROOTVERMAAK_PNG)); //BIG ONES
		attIcons.put("Oefeningspelen", new Integer(CLib.AC_OEFENINGSPELEN_PNG)); //GAMES
		attIcons.put("Diversen", new Integer(CLib.AC_DIVERSEN_PNG)); //MISCELLANEOUS
		attIcons.put("Kijkwerk", new Integer(CLib.AC_KIJKWERK_PNG)); //ASTONISHING
		attIcons.put("Kinderzaken", new Integer(CLib.AC_KINDERZAKEN_PNG)); //CHILDREN
		attIcons.put("Consumptieve waren", new Integer(CLib.AC_CONSUMPTIEVE_WAREN_PNG)); //FOOD
		attIcons.put("Nostalgie", new Integer(CLib.AC_NOSTALGIE_PNG)); //ANTIQUE
		attIcons.put("Parking", new Integer(CLib.AC_MAP_MARKERS_PARKEREN_PNG)); //PARKING
		attIcons.put("Bikes", new Integer(CLib.AC_MAP_MARKERS_PARKEREN_FIETS_PNG)); //BIKES
	}

	public void loadView(){
		setFrame(new UIRect(0, 0, CDef.screenWidth, CDef.screenHeight-CDef.HEADER_HEIGHT-CDef.FOOTER_HEIGHT));
		bgColor = 0xFFFFFF;
		int lastY = 10;
		UIButton but;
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
		// "attractions" must be a Vector of Hashtables, each with "aname" and optionally
		// "acategory".
		Vector attractions = (Vector)festival.get("attractions");
		for (int i=0; i<attractions.size(); i++) {
			Hashtable ht = (Hashtable)attractions.elementAt(i);
			//create the button
			but = new UIButton(new	UIRect(x, lastY, 
					CGame.pGame.button_back.getWidth(), 
					CGame.pGame.button_back.getHeight()));
			but.bgNormal = CGame.pGame.button_back;
			but.bgSelected = CGame.pGame.button_back_sel;
			but.setFontNormal(CGame.pGame.font);
			// The tag is the attraction's index, used by update to fetch its map.
			but.tag = i;
			but.setTitle((String)ht.get("aname"));
			Integer id = (Integer)attIcons.get(ht.get("acategory"));
			if (id != null) {
				// Ids are shifted so AC_CONSUMPTIEVE_WAREN_PNG lands on index 0 of button_ac. The
				// title edge is then set to the icon width so the title starts past the icon.
				but.icon = CGame.pGame.button_ac[id.intValue() - CLib.AC_CONSUMPTIEVE_WAREN_PNG];
				but.setTitleEdge(but.icon.getWidth());
			}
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
		    if (selectedId < 0) return;
		    itm = scroll.getItemAtIndex(selectedId);
			// The exact class check skips the title label.
			if (itm.getClass() != UIButton.class) return;
			selectedId = itm.tag;
			UIButton but = (UIButton) itm;
			Vector attractions = (Vector)festival.get("attractions");
			// selectedId now holds the tag, so it indexes attractions directly.
			Hashtable ht = (Hashtable)attractions.elementAt(selectedId);
			CKermisAttractionDetail att = new CKermisAttractionDetail(but.getTitle(), ht);
			 // loadView runs before the push so the detail view already has its scroll view when
			 // it is first updated or drawn.
			 att.loadView(); 
			 CGame.pGame.navCtrl.pushView(att);
		}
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
		scroll.draw(g, offSetX, offSetY);
	}	
}
