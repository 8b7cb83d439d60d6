/*
 * Turns a tree of parsed data into a scrolling list of buttons and walks one level down on select.
 * The constructor flattens the source into two parallel vectors, one of captions and one of
 * targets. loadView turns the captions into buttons below a title label. On select, a Hashtable
 * target that has a name opens a detail view. Any other Hashtable, or a Vector, opens another
 * instance of this screen on that node, so nesting is followed one push at a time.
 */
package menu;

import UIelements.UIButton;
import UIelements.UILabel;
import UIelements.UIRect;
import UIelements.UIScrollView;
import UIelements.UIViewController;

import common.CDef;
import common.CFont;
import common.CGame;
import common.CSort;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class CMenuCategory extends UIViewController {
	int selectedId;
	Vector sourceVector = null;
	Hashtable sourceHashtable  = null;
	Object source;
	/**
	 * buttons holds caption strings, not UIButton objects. It stays index-aligned with
	 * buttonsTarget, which holds the node each caption opens.
	 */
	Vector buttons;
	Vector buttonsTarget;
	
	
	UIScrollView scroll;
	
	public CMenuCategory(String ttl, Object src) {
		setTitle(ttl);
		source = src;
		buttons = new Vector(0,5);
		buttonsTarget = new Vector(0,5);
		// The class is compared exactly, so subclasses of Vector or Hashtable match neither branch
		// and produce no buttons.
		if (source.getClass() == Vector.class) {
			sourceVector = (Vector)source;
		} else if (source.getClass() == Hashtable.class) {
			sourceHashtable = (Hashtable)source;
		}
		
		if (sourceVector != null) {
			for (int i=0; i<sourceVector.size(); i++) {
				Object obj = sourceVector.elementAt(i);
				// A Hashtable element is a leaf labeled by its name. A Vector element is a group
				// labeled by the subtype of its first entry, so a group must not be empty.
				// Elements of any other type are left out of both vectors, which keeps them
				// aligned.
				if (obj.getClass() == Hashtable.class) {					
					Hashtable dict = (Hashtable)obj;
					
					buttons.addElement(dict.get("name"));
					buttonsTarget.addElement(dict);
				} else if (obj.getClass() == Vector.class) {
					Vector group = (Vector)obj;
					Hashtable dict = (Hashtable)group.elementAt(0);
					
					buttons.addElement(dict.get("subtype"));
					buttonsTarget.addElement(group);
				}					
			}
		} else if (sourceHashtable != null) {
			Enumeration keys = sourceHashtable.keys();
			
			while(keys.hasMoreElements()) {
				buttons.addElement(keys.nextElement());
			}
			
			// Hashtable keys come out in no fixed order, so they are sorted first. The targets are
			// then fetched in that sorted order, keeping both vectors aligned.
			CSort.sort(buttons);
			
			for(int i=0; i<buttons.size(); i++) {
				buttonsTarget.addElement(sourceHashtable.get(buttons.elementAt(i)));
			}
		}
	}

	public void loadView()
	{
		setFrame(new UIRect(0,0,CDef.screenWidth,CDef.screenHeight-CDef.HEADER_HEIGHT-CDef.FOOTER_HEIGHT));
		bgColor = 0xFFFFFF;
		
		// set all menu buttons
		int lastY = 10;
		
		
		
		// create each button in the main menu
		int x = (frame.width-CGame.pGame.button_back.getWidth())/2;
		
		// create scrollview
		scroll = new UIScrollView(new UIRect(frame.x+5, frame.y+5, frame.width-10, frame.height-10));
		scroll.bgColor = 0x0FE7E7E7;
		
		// create label for title
		{
			// The title label is the first scroll item, which is why update subtracts one from the
			// selected index.
			UILabel label = new UILabel(new UIRect(10, lastY,scroll.getFrame().width-20,20));
			label.setFont(CGame.pGame.font);
			label.bgColor = 0xFFFFFF;
			label.fontAlign = CFont.CFONT_CENTER;
			label.setText(title);
			
			scroll.addItem(label);
			lastY += label.getFrame().height+10;
			// The content height grows after each item so the scroll view knows how far it can
			// move.
			scroll.setContentSize(scroll.getFrame().width, lastY);
		}
		
		// create each button from the array of buttons
		for(int i=0; i<buttons.size(); i++)
		{
			UIButton but = new UIButton(new UIRect(x,lastY,CGame.pGame.button_back.getWidth(),CGame.pGame.button_back.getHeight()));
			but.bgNormal = CGame.pGame.button_back;
			but.bgSelected = CGame.pGame.button_back_sel;
			but.setFontNormal(CGame.pGame.font);
			but.tag = i;
			
			but.setTitle((String)buttons.elementAt(i));
			
			but.setTitleEdge(5);
			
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
			// the first scroll item is the title label
			selectedId = scroll.getSelectID()-1;
			
			// Selecting the title label gives -1 and is ignored, as is any index past the end of
			// the list.
			if ((selectedId < 0) || (selectedId >= buttonsTarget.size()) ) {
				return;
			}
			
			Object target = buttonsTarget.elementAt(selectedId);
			
			// On a screen titled Evenementen, select does nothing.
			if (title.equals("Evenementen")) {
				return ;
			}
			
			if (target.getClass() == Hashtable.class) {
				Hashtable dict = (Hashtable)target;
				// A name key marks a single entry with details to show. A Hashtable without it is
				// treated as another level of categories.
				if (dict.get("name") != null) {
					
					
					CDetailView detView = new CDetailView(title, dict);
					detView.loadView();
					CGame.pGame.navCtrl.pushView(detView);
					
				} else {
					
					CMenuCategory menCat = new CMenuCategory((String)buttons.elementAt(selectedId), target);
					menCat.loadView();
					CGame.pGame.navCtrl.pushView(menCat);
					
				}
			} else if (target.getClass() == Vector.class) {
				CMenuCategory menCat = new CMenuCategory((String)buttons.elementAt(selectedId), target);
				menCat.loadView();
				CGame.pGame.navCtrl.pushView(menCat);
			}
		}
		
		if((CGame._keyPressed & CDef.VK_CANCEL) != 0)
		{
			// Cancel removes this screen from the navigation stack.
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
