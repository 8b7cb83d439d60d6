/*
 * Shows the page title, the festival name in upper case and the festival location as three stacked
 * labels in a scroll view. The data comes from the "name" and "location" Strings of the festival
 * Hashtable. update only scrolls and pops this view on cancel. loadView must run before update or
 * draw.
 */
package menu.festivals;

import UIelements.UILabel;
import UIelements.UIRect;
import UIelements.UIScrollView;
import UIelements.UIViewController;

import common.CDef;
import common.CGame;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public class CFestivalLocation  extends UIViewController
{	UIScrollView scroll;
	Hashtable festival;

	public CFestivalLocation(String ttl, Hashtable fest)
	{	title = ttl;
		festival = fest;
	}

	public void loadView()
	{	setFrame(new UIRect(0, 0, CDef.screenWidth, CDef.screenHeight-CDef.HEADER_HEIGHT-CDef.FOOTER_HEIGHT));
		bgColor = 0xffffff;
		bgClear = false;
		int lastY = 10;

		// create the holding scroll view
		scroll = new UIScrollView(new UIRect(frame.x+5, frame.y+5, frame.width-10, frame.height-10));
		scroll.bgColor = 0xffffff;

		// set title label
		UILabel label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width-20, 20));
		label.setFont(CGame.pGame.font);
		label.bgColor = 0xffffff;
		label.fontAlign = Graphics.HCENTER;
		label.setText(title);
		scroll.addItem(label);
		// A 20-pixel gap follows the title, while the later labels leave only 10.
		lastY += label.getFrame().height+20;

		scroll.setContentSize(scroll.getFrame().width, lastY);

		// current festival title
		label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width-20, 20));
		label.setFont(CGame.pGame.font);
		label.bgColor = 0xffffff;
		// Needs a non-null "name" String, since toUpperCase is called on it directly.
		label.setText(((String)festival.get("name")).toUpperCase());
		scroll.addItem(label);
		lastY += label.getFrame().height+10;
		scroll.setContentSize(scroll.getFrame().width, lastY);

		// festival location
		label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width-20, 20));
		label.setFont(CGame.pGame.font);
		label.bgColor = 0xffffff;
		label.setText((String)festival.get("location"));
		scroll.addItem(label);
		lastY += label.getFrame().height+10;

		// set content size
		scroll.setContentSize(scroll.getFrame().width, lastY);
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
		// A background image takes precedence over the fill; the fill happens only while bgClear
		// is false.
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
