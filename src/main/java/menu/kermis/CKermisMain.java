/*
 * Shows the fair's description above a column of menu buttons whose titles come from a Dutch or
 * English string table. On select, update maps the chosen button's position to the news,
 * date-and-time, attractions or route view, then builds, loads and pushes it on the game's
 * navigation controller. Cancel pops this view and sets the navigation header back to the first
 * game header.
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

public class CKermisMain extends UIViewController
{
	int				selectedId;

	/**
	 * Fair data: read here for "description" and "transport", and handed whole to the
	 * date-and-time and attractions views.
	 */
	Hashtable		source;
	
	UIScrollView	scroll;
	
	public CKermisMain(String ttl, Hashtable src)
	{
		super();
		
		setTitle(ttl);
		source = src;	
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
		
		// Horizontal offset that centres a button as wide as the button background image.
		x = (frame.width - CGame.pGame.button_back.getWidth()) / 2;
		
		scroll = new UIScrollView(new UIRect(frame.x + 5, frame.y + 5, frame.width - 10, frame.height - 10));
		scroll.bgColor = 0xFE7E7E7;
		
		// add a description label
		label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width - 20, 20));
		label.setFont(CGame.pGame.font);
		label.bgColor = 0xFFFFFF;
		label.bgClear = false;
		
		label.setText((String)source.get("description"));
		label.setTextLines(0);
		
		scroll.addItem(label);
		lastY += label.getFrame().height + 10;
		scroll.setContentSize(scroll.getFrame().width, lastY);
		
		String[] buttons;
		
		if (CGame.currentLanguage == CDef.kNLLang)
			buttons = CDef.kermisMenuStr_NL;
		else
			buttons = CDef.kermisMenuStr_EN;
		
		for (int i = 0; i < buttons.length; i++)
		{
			but = new UIButton(new UIRect(x, lastY, CGame.pGame.button_back.getWidth(), CGame.pGame.button_back.getHeight()));
			but.bgNormal = CGame.pGame.button_back;
			but.bgSelected = CGame.pGame.button_back_sel;
			but.setFontNormal(CGame.pGame.font);
			but.tag = i;
			
			but.setTitle(buttons[i]);
			// Subtracting the base icon constant turns the image id into an index into
			// button_icons. So kermisMenuImg needs an entry for each button title and no value
			// below that base.
			but.icon = CGame.pGame.button_icons[CDef.kermisMenuImg[i] - CLib.ICON_ADDRESS_BOOK_PNG];
			// The title inset equals the icon width, so the text starts beside the icon.
			but.setTitleEdge(but.icon.getWidth());
			if (i == 0)
				but.selected = true;
			else
				but.selected = false;
			scroll.addItem(but);
			
			lastY += but.getFrame().height + 10;
			scroll.setContentSize(scroll.getFrame().width, lastY);
		}
	}
	public void update(int dTime)
	{
		scroll.update(dTime); // update scroll system
		
		if ((CGame._keyPressed & CDef.VK_SELECT) != 0)
		{
			selectedId = scroll.getSelectID();
			UIDisplayItem itm = scroll.getItemAtIndex(selectedId);
			
			if (itm.getClass() != UIButton.class)
				return;
			
			// The tag equals the button's index in the string table, which the switch below maps
			// to a view; indices past 3 open nothing.
			selectedId = itm.tag;
			
			UIButton but = (UIButton)itm;
			
			CKermisNews news;
			CKermisDateAndTime dateAndTime;
			CKermisAttractions attractions;
			CKermisHowToGet htg;
			
			switch (selectedId)
			{
				case 0:
					// News gets the game-wide cached list, so items downloaded by an earlier news
					// view are reused.
					news = new CKermisNews(but.getTitle(), CGame.pGame.newsList);
					news.loadView();
					CGame.pGame.navCtrl.pushView(news);					
					break;
				case 1:
					dateAndTime = new CKermisDateAndTime(but.getTitle(), source);
					dateAndTime.loadView();
					CGame.pGame.navCtrl.pushView(dateAndTime);					
					break;
				case 2:
					attractions = new CKermisAttractions(but.getTitle(), source);
					attractions.loadView();
					CGame.pGame.navCtrl.pushView(attractions);
					break;
				case 3:
					// Null categories open the route view at its top level, listing every tcat1
					// value.
					htg = new CKermisHowToGet(null, null, null, (Vector)source.get("transport"));
					htg.loadView();
					CGame.pGame.navCtrl.pushView(htg);
					break;
			}
		}
		if ((CGame._keyPressed & CDef.VK_CANCEL) != 0)
		{
			// return to the main view...
			CGame.pGame.navCtrl.popView(this);
			CGame.pGame.navCtrl.header = CGame.pGame.headers[0];	// set again the content option header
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
