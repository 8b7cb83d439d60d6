/*
 * Lists the shows of one stage as multi-line text labels in a scroll view, below a centred title.
 * Each show String has literal backslash-n sequences turned into "|" before it is shown. update
 * only scrolls and pops this view on cancel, and draw paints the background and then the scroll
 * view. loadView must run before update or draw.
 */
package menu.festivals;

import UIelements.UILabel;
import UIelements.UIRect;
import UIelements.UIScrollView;
import UIelements.UIViewController;

import common.CDef;
import common.CGame;
import common.CGlobals;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// show view controller
public class CFestivalShows extends UIViewController
{	int selectedId;
	/**
	 * Vector of Strings, one per show; each becomes its own label.
	 */
	Vector shows;
	UIScrollView scroll;

	public CFestivalShows(String ttl, Vector shw)
	{	setTitle(ttl);
		shows = shw;
	}

	public void loadView()
	{	setFrame(new UIRect(0, 0, CDef.screenWidth, CDef.screenHeight-CDef.HEADER_HEIGHT-CDef.FOOTER_HEIGHT));
		bgColor = 0xffffff;
		bgClear = false;
		UILabel label;
		int lastY = 10;
		int i;

		// create the holding scroll view
		scroll = new UIScrollView(new UIRect(frame.x+5, frame.y+5, frame.width-10, frame.height-10));
		scroll.bgColor = 0xfe7e7e7;

		// set title label
		label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width-20, 20));
		label.setFont(CGame.pGame.font);
		label.bgColor = 0xffffff;
		label.fontAlign = Graphics.HCENTER;
		label.setText(title);
		scroll.addItem(label);
		lastY += label.getFrame().height+10;

		// set content size
		scroll.setContentSize(scroll.getFrame().width, lastY);

		// enter all shows
		for(i=0; i<shows.size(); i++)
		{	// add label
			label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width-20, 20));
			label.setFont(CGame.pGame.font);
			label.bgColor = 0xffffff;
			String str = (String)shows.elementAt(i);
			// The pattern is the two characters backslash and n, not a newline; e.g. "Band\nStage"
			// is shown as "Band|Stage".
			label.setText(CGlobals.replace(str, "\\n", "|"));
			label.setTextLines(0);
			scroll.addItem(label);
			// The label's frame height is read after the text is set, so a label spanning several
			// lines pushes the next one further down.
			lastY += label.getFrame().height+10;
			// set content size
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
		// false.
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
