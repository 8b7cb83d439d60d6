package UIelements;

import common.CDef;
import common.CGame;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class UIScrollView extends UIDisplayItem
{
	//class constants (16.16 fixed point)
	private static final long SCROLL_SPEED = 0x50 << 16;
	private static final long SCROLL_ACCEL = 0xA0<<16; //0xa0 = 160
	private static final long SCROLL_SPEED_MAX = 0x12c << 16; //0x12c = 300


	//members
	private Vector items;
	private UIRect contentSize;
	private int scrollOffset;
	private int selectId;
	private int scrollOffsetMax;
	private long scrollPercent;
	private long scrollSpeed;

	private int lastSelectedItem;

	//public members
	public int bgColor;
	public Image bgImage;






	////Constructor////
	public UIScrollView(UIRect frame)
	{
		//default init
		scrollOffset = 0;
		selectId = -1;
		scrollPercent = 0;
		scrollSpeed = 0;
		lastSelectedItem = 0;

		//instance of member
		this.frame = frame;
		contentSize = new UIRect(0, 0, 0, 0);
		items = new Vector();
	}

	public int getSelectID()
	{
		return selectId;
	}

	//the first added item that is not a label becomes the selected one
	public void addItem(UIDisplayItem item)
	{
		if(selectId == -1 && item.getClass() != UILabel.class)
		{
			selectId = items.size();
			item.selected = true;
		}
		items.addElement(item);
	}

	public UIDisplayItem getItemAtIndex(int i)
	{
		return (UIDisplayItem)items.elementAt(i);
	}

	public UIRect getFrame()
	{
		return frame;
	}

	public void setContentSize(int width, int height)
	{
		contentSize.width = width;
		contentSize.height = height;
		// Range of scrollOffset: content 500 high in a 200 high frame allows 300; shorter content
		// allows none. Until this is called the maximum stays 0 and nothing scrolls.
		scrollOffsetMax = contentSize.height-frame.height;
		if(scrollOffsetMax < 0) scrollOffsetMax = 0;
	}

	public void update(int dTime)
	{
		UIDisplayItem itm1, itm2;
		boolean scrolling = false;

		//do this first
		if((CGame._keyPressed&CDef.VK_DOWN) != 0)
		{
			//right or down
			if(selectId < items.size() - 1 && selectId >= 0)
			{
				itm2 = (UIDisplayItem)items.elementAt(selectId+1);
				int x = 0;
				// The first pass re-reads selectId+1, so on exit x is the distance to the chosen
				// item: a selectable item at selectId+2 ends with x 2. If none is selectable,
				// nothing changes.
				while(itm2.selectable == false && selectId + 1+x < items.size())
				{
					itm2 = (UIDisplayItem)items.elementAt(selectId+1+x);
					x++;
				}

				if(itm2.selectable == true && itm2.frame.y + itm2.frame.height < scrollOffset + frame.height)
				{
					itm1 = (UIDisplayItem)items.elementAt(selectId);
					itm1.selected = false;
					itm2.selected = true;

					if (x == 0)
					selectId++;
					else selectId+=x;
				}
			}
			return;
		}
		else if((CGame._keyPressed&CDef.VK_UP) != 0)
		{
			//left or up
			//check if the item is not at the first item (cant move up if it is first item selected)
			if(selectId > 0)
			{
				int x = 0;
				itm2 = (UIDisplayItem)items.elementAt(selectId-1+x);
				while(itm2.selectable == false && selectId - 1 + x >= 0)
				{
					itm2 = (UIDisplayItem)items.elementAt(selectId-1+x);
					x--;
				}
				
				if(itm2.selectable == true) if(itm2.frame.y>scrollOffset)
				{
					itm1 = (UIDisplayItem)items.elementAt(selectId);
					itm1.selected = false;
					itm2.selected = true;

					//if it has no selectable items for up
					// selectId + 0 = selectId
					if (x == 0)
					selectId--;
					else selectId+=x;
				}
			}
			return;
		}

		//movement stuff
		//key down or key right
		if((CGame._keyCurrent&CDef.VK_DOWN) != 0)
		{
			scrolling = true;

			//start or increase the speed of scrolling
			if(scrollSpeed == 0)
			{
				scrollSpeed = SCROLL_SPEED;
			}
			else if(scrollSpeed < SCROLL_SPEED_MAX)
			{
				// Adds half the acceleration: dTime 50 adds 4 pixels per 1000. The check comes
				// before the add, so speed can end one step above the maximum.
				scrollSpeed += SCROLL_ACCEL*dTime/2/1000;
			}

			//do scrolling
			if(scrollOffset < scrollOffsetMax)
			{
				// Division happens before the shift: 80 pixels per 1000 with dTime 50 moves 4
				// pixels, while dTime 10 gives 0.8 and moves nothing.
				scrollOffset += (scrollSpeed*dTime/1000>>16);
				if(scrollOffset > scrollOffsetMax)
				{
					scrollOffset = scrollOffsetMax;
				}
			}

			//selectid change next to next avaliable selectable item
			if(selectId < items.size() - 1 && selectId >= 0)
			{
				itm1 = (UIDisplayItem)items.elementAt(selectId);
				itm2 = (UIDisplayItem)items.elementAt(selectId+1);
				
				int x = 0;
				while(itm2.selectable == false && selectId + 1+x < items.size())
				{
					itm2 = (UIDisplayItem)items.elementAt(selectId+1+x);
					x++;
				}

				// While held, selection follows the scroll: it moves on once the current item's
				// top leaves the view and the next item fits, or the next is taller than the view
				// with its top visible.
				if(itm2.selectable == true
					&& itm1.frame.y < scrollOffset
					&& (itm2.frame.y + itm2.frame.height < scrollOffset + frame.height 
					|| itm2.frame.y < scrollOffset + frame.height 
								&& itm2.frame.height > frame.height))
				{
					//colour change for selection change
					itm1.selected = false;
					itm2.selected = true;
				
					//update selectid
					//if it has no selectable items
					// selectId + 0 = selectId
					if (x == 0)
					selectId++;
					else selectId+=x;
				}
			}
		}

		//key up or key left
		if((CGame._keyCurrent&CDef.VK_UP) != 0)
		{
			scrolling = true;

			//start or increase the speed of scrolling
			if(scrollSpeed == 0)
			{
				scrollSpeed = SCROLL_SPEED;
			}
			else if(scrollSpeed < SCROLL_SPEED_MAX)
			{
				scrollSpeed += SCROLL_ACCEL*dTime/2/1000;
			}

			//do scrolling
			if(scrollOffset > 0)
			{
				scrollOffset -= (scrollSpeed*dTime/1000>>16);
				if(scrollOffset < 0)
				{
					scrollOffset = 0;
				}
			}

			//selectid change to next available selectable item
			if(selectId > 0)
			{
				itm1 = (UIDisplayItem)items.elementAt(selectId);
				itm2 = (UIDisplayItem)items.elementAt(selectId-1);

				int x = 0;
				while(itm2.selectable == false && selectId - 1+x >= 0)
				{
					itm2 = (UIDisplayItem)items.elementAt(selectId-1+x);
					x--;
				}

				if(itm2.selectable == true
					&& ((itm1.frame.y + itm1.frame.height > scrollOffset + frame.height 
						&& itm2.frame.y > scrollOffset)
					|| itm2.frame.y + itm2.frame.height > scrollOffset 
					&& itm2.frame.height > frame.height))
				{
					//colour change for selection change
					itm1.selected = false;
					itm2.selected = true;
					
					//if it has no selectable items for up
					// selectId + 0 = selectId
					if (x == 0)
					selectId--;
					else selectId+=x;
				}
			}
		}

		//reset the speed when not scrolling, otherwise track the scroll position
		if(scrolling == false)
		{
			scrollSpeed = 0;
		}
		else if(scrollOffsetMax > 0)
		{
			// A 16.16 fraction of the range: offset 150 of 300 gives 0x8000.
			scrollPercent = (scrollOffset<<16)/scrollOffsetMax;
		}
	}

	public void draw(Graphics g, int offSetX, int offSetY)
	{
		int x = frame.x+offSetX;
		int y = frame.y+offSetY;

		if(bgImage != null)
		{
			g.drawImage(bgImage, x,	y, 0);
		}
		else if(bgClear == false)
		{
			g.setColor(bgColor);
                        g.fillRect( x,	y,  frame.width,  frame.height);
		}

		//only draw inside the scroll view frame
		g.setClip(x, y, frame.width, frame.height);

		//draw the last selected item first, so that the selected text is not covered by the
		//	other text, just in case
		{
			// items must not be empty. Item frames are in content coordinates, shifted up by
			// scrollOffset.
			UIDisplayItem itm = (UIDisplayItem)items.elementAt(lastSelectedItem);
			itm.draw(g, x, y-scrollOffset);
		}

		for(int i=lastSelectedItem-1; i>=0; i--)
		{
			UIDisplayItem itm = (UIDisplayItem)items.elementAt(i);
			// These early breaks rely on items being added in ascending y order.
			if(itm.frame.y+itm.frame.height< scrollOffset) break;
			itm.draw(g, x, y-scrollOffset);
		}

		for(int i=lastSelectedItem+1; i< items.size(); i++)
		{
			UIDisplayItem itm = (UIDisplayItem)items.elementAt(i);
			if(itm.frame.y>scrollOffset+frame.height) break;
			itm.draw(g, x, y-scrollOffset);
		}

		//restore and dont clip any thing
		g.setClip(0, 0, CDef.screenWidth, CDef.screenHeight);
	}

}
