/*
 * Lists the stages of one festival day as buttons in a scroll view and opens CFestivalShows for
 * the chosen stage. loadView makes one button per entry of the stages Vector, titled from its
 * "stage" String. update handles select and cancel from CGame._keyPressed. The index of a stage
 * reaches update through each button's tag. loadView must run before update or draw.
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

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class CFestivalStages extends UIViewController
{	int selectedId;
	/**
	 * Vector of Hashtables, each with a "stage" name and a "shows" Vector of Strings.
	 */
	Vector stages;
	UIScrollView scroll;

	public CFestivalStages(String ttl, Vector stg)
	{	setTitle(ttl);
		stages = stg;
	}

	public void loadView()
	{	setFrame(new UIRect(0, 0, CDef.screenWidth, CDef.screenHeight-CDef.HEADER_HEIGHT-CDef.FOOTER_HEIGHT));
		bgColor = 0xffffff;
		UIButton but;
		UILabel label;
		int lastY = 10;
		int x, i;

		// Centres the buttons, each as wide as the back-button image.
		x = (frame.width-CGame.pGame.button_back.getWidth())/2;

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

		// enter all stages
		for(i=0; i<stages.size(); i++)
		{	// add button
			but = new UIButton(new UIRect(x, lastY, CGame.pGame.button_back.getWidth(), CGame.pGame.button_back.getHeight()));
			but.bgNormal = CGame.pGame.button_back;
			but.bgSelected = CGame.pGame.button_back_sel;
			but.setFontNormal(CGame.pGame.font);
			// The tag stores the stages index that update uses to find the stage's Hashtable.
			but.tag = i;
			Hashtable ht = (Hashtable)stages.elementAt(i);
			String str = (String)ht.get("stage");
			// Literal backslash-n sequences in the stage name become "|" before the name is used
			// as the button title.
			str = CGlobals.replace(str, "\\n", "|");
			but.setTitle(str);
			but.setTitleEdge(5);
			// Only the first stage button starts selected, giving the list an initial focus.
			if(i == 0)
				but.selected = true;
			else
				but.selected = false;
			scroll.addItem(but);
			lastY += but.getFrame().height+10;

			// set content size
			scroll.setContentSize(scroll.getFrame().width, lastY);
		}
	}

	public void update(int dTime)
	{	scroll.update(dTime);

		// get selected index
		if((CGame._keyPressed & CDef.VK_SELECT) != 0)
		{	selectedId	= scroll.getSelectID();
			UIDisplayItem itm = scroll.getItemAtIndex(selectedId);

			// make sure it is a button
			if(itm.getClass() != UIButton.class)
				return;
			// The scroll view also holds the title label, so the item's tag, not its position,
			// gives the stages index.
			selectedId = itm.tag;
			UIButton but = (UIButton)itm;
			Hashtable ht = (Hashtable)stages.elementAt(selectedId);

			// show the shows of the selected stage
			CFestivalShows fs = new CFestivalShows(but.getTitle(), (Vector)ht.get("shows"));
			// The shows view is built before it is pushed, so it is ready when it is first drawn.
			fs.loadView();
			CGame.pGame.navCtrl.pushView(fs);
		}

		// go back?
		if((CGame._keyPressed & CDef.VK_CANCEL) != 0)
			CGame.pGame.navCtrl.popView(this);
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
		scroll.draw(g, x, y);
	}
}
