/*
 * Shows the city guide topics as buttons in a scroll view and opens a category list for the chosen
 * topic. loadView picks captions in the current language. update maps the selected position 0 to 5
 * straight to one data set, indexed by the current language, and passes the caption on as the new
 * screen's title.
 */
package menu;

import UIelements.UIButton;
import UIelements.UIRect;
import UIelements.UIScrollView;
import UIelements.UIViewController;

import common.CDef;
import common.CGame;
import common.CLib;

import javax.microedition.lcdui.Graphics;

public class CMenuCityGuide extends UIViewController {
	UIScrollView scroll;
	
	int selectedId;
	
	public void loadView()
	{
		setFrame(new UIRect(0,0,CDef.screenWidth,CDef.screenHeight-CDef.HEADER_HEIGHT-CDef.FOOTER_HEIGHT));
		scroll = new UIScrollView(new UIRect(frame.x+5, frame.y+5, frame.width-10, frame.height-10));
		scroll.bgColor = 0xe7e7e7;
		
		// set all menu buttons
		int lastY = 10;
		
		// create each button in the guide menu
		int x = (frame.width-CGame.pGame.button_back.getWidth())/2;
		
		String[] buttons;
		// Captions are chosen once here. The title passed on in update is looked up again by
		// language at the moment of selection.
		if(CGame.currentLanguage == CDef.kNLLang)
			buttons = CDef.guideMenuStr_NL;
		else
			buttons = CDef.guideMenuStr_EN;
		
		for(int i=0; i<buttons.length; i++)
		{
			UIButton but = new UIButton(new UIRect(x,lastY,CGame.pGame.button_back.getWidth(),CGame.pGame.button_back.getHeight()));
			but.bgNormal = CGame.pGame.button_back;
			but.bgSelected = CGame.pGame.button_back_sel;
			but.setFontNormal(CGame.pGame.font);
			but.tag = i;
			
			but.setTitle(buttons[i]);
			
			// As in the main menu, icon ids are turned into offsets from
			// CLib.ICON_ADDRESS_BOOK_PNG.
			but.icon = CGame.pGame.button_icons[CDef.guideMenuImg[i] - CLib.ICON_ADDRESS_BOOK_PNG];
			but.setTitleEdge(but.icon.getWidth());
			
			if(i == 0)
				but.selected = true;
			else
				but.selected = false;
			
			scroll.addItem(but);
			
			lastY+=but.getFrame().height+10;
			scroll.setContentSize(scroll.getFrame().width, lastY);
		}
	}
	
	public void update(int dTime)
	{
		scroll.update(dTime);
		
		if((CGame._keyPressed & CDef.VK_SELECT) != 0)
		{
			// This scroll view has no title label, unlike the category screen, so the selected
			// index is used as is.
			selectedId = scroll.getSelectID();
			
			String ttl;
			if(CGame.currentLanguage == CDef.kNLLang)
				ttl = CDef.guideMenuStr_NL[selectedId];
			else
				ttl = CDef.guideMenuStr_EN[selectedId];
			
			// Each case passes the current language's data set to a new category screen. A
			// position outside 0 to 5 opens nothing.
			switch(selectedId)
			{
			case 0: // drinks, food, hotels
				{
					CMenuCategory menCat = new CMenuCategory(ttl, CGame.pGame.desXML[CGame.currentLanguage]);
					menCat.loadView();
					CGame.pGame.navCtrl.pushView(menCat);
				}
				break;
			case 1: // things to do
				{
					CMenuCategory menCat = new CMenuCategory(ttl, CGame.pGame.lotdXML[CGame.currentLanguage]);
					menCat.loadView();
					CGame.pGame.navCtrl.pushView(menCat);
				}
				break;
			
			case 2: // outside
				{
					CMenuCategory menCat = new CMenuCategory(ttl, CGame.pGame.nbXML[CGame.currentLanguage]);
					menCat.loadView();
					CGame.pGame.navCtrl.pushView(menCat);
				}
				break;
			case 3: // useful addresses
				{
					CMenuCategory menCat = new CMenuCategory(ttl, CGame.pGame.naXML[CGame.currentLanguage]);
					menCat.loadView();
					CGame.pGame.navCtrl.pushView(menCat);
				}
				break;
			case 4: // traffic and transport
				{
					CMenuCategory menCat = new CMenuCategory(ttl, CGame.pGame.vevXML[CGame.currentLanguage]);
					menCat.loadView();
					CGame.pGame.navCtrl.pushView(menCat);
				}
				break;
			case 5: // shopping
				{
					CMenuCategory menCat = new CMenuCategory(ttl, CGame.pGame.wXML[CGame.currentLanguage]);
					menCat.loadView();
					CGame.pGame.navCtrl.pushView(menCat);
				}
				break;
			}
		}
		
		if((CGame._keyPressed & CDef.VK_CANCEL) != 0)
		{
			// Cancel pops this screen, returning to the view that pushed it.
			CGame.pGame.navCtrl.popView(this);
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
		
		scroll.draw(g, offSetX, offSetY);
	}
}
