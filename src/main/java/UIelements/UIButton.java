package UIelements;

import common.CFont;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
This class represents a button. It is a frame where humans can click 
on to interact with the rest of the game. A button has two state: 
selected(highlighted) and unselected(normal). appearance of the button 
when is selected and when is not can be controlled.
*/
public class UIButton extends UIDisplayItem
{

///////////////////////////////////////////////////////////////
////////////////////////Members//////////////////////////////
	//public member
	public Image icon;
	public Image bgNormal;
	public Image bgSelected;
	public int bgColorNormal;
	public int bgColorSelected;
        public Object listener;
        public int titleColor;
		public int fontAlign;

	//private member
	private String title;
	private String displayTitle;
	private int titleEdge;
	private CFont fontNormal;
	private CFont fontSelected;




///////////////////////////////////////////////////////////////
////////////////////////Methods//////////////////////////////
	////Constructor////
	public UIButton()
	{
		//default instantiation of button
		icon = null;
		bgNormal = null;
		bgSelected = null;
		bgClear = false;
		fontAlign = CFont.CFONT_LEFT;
	}

	public UIButton(UIRect frame)
	{
		//default instantiation of button
		icon = null;
		bgNormal = null;
		bgSelected = null;
		bgClear = false;
		fontAlign = CFont.CFONT_LEFT;
		//set defined rectangle is the frame of the button
		this.frame = frame;
	}

	public UIButton(Image back)
	{
		//default instantiation of button
		icon = null;
		bgNormal = back;
		bgSelected = null;
		bgClear = false;
		fontAlign = CFont.CFONT_LEFT;
		//set dimension of the button corresponding to the background
		frame = new UIRect(0, 0, bgNormal.getWidth(), bgNormal.getHeight());
	}

	////Update display////
	//draw the button
	//param:	g = graphics for drawing
	//		offSetX, offSetY = 	the absolute coordinate of the parent. 
	//							coz it is a child item (to be drawn on somewhere else)
	public void draw(Graphics g, int offSetX, int offSetY)
	{
		int x = frame.x+offSetX;
		int y = frame.y+offSetY;
		int fontx = 0;
		int fonty = 0;

		//icon is displayed at (0, 0) position of the button, so it'll can be offset by x and y
		//title is displayed at the middle left of the button, the fonty is calculated 
		//	so that the title appear to be at center vertically
		int iconOffset = 0;
		if(displayTitle != null && displayTitle.length() >= 1)
		{
			fontx = x+titleEdge;
			// Centres a capital letter vertically: a 30 pixel high frame with LETTER_A_HEIGHT 10
			// puts the text 10 pixels below the top. fontNormal is set whenever displayTitle is.
			fonty = y+((frame.height-fontNormal.LETTER_A_HEIGHT)/2);
		}

		//draw the button depend on its "selected" state, 
		//	background with different colour or images is drawn for differential recognition
		//	different title colour for differential recognition has not been implemented
		//	if icon exist, draw it at the top left
		//	if title exist, draw it aligned by fontAlign (0 = left, 1 = center, 2 = right)
		if(selected == false)
		{
			if(bgNormal != null)
			{
				// A background image takes precedence over the colour fill; bgClear only matters
				// when there is no image.
				g.drawImage(bgNormal, x, y, 0);
			}
			else if(bgClear == false)
			{
				g.setColor(bgColorNormal);
                                g.fillRect( x,  y,  frame.width,  frame.height);
			}
			if(icon != null)
			{
				g.drawImage(icon, x+iconOffset, y+iconOffset, 0);
			}
			if(displayTitle != null)
			{
				if (fontAlign == CFont.CFONT_LEFT)
				fontNormal.drawString(g, displayTitle, fontx, fonty, fontAlign);
				else if (fontAlign == CFont.CFONT_CENTER)
				fontNormal.drawString(g, displayTitle, fontx + frame.width / 2, fonty, fontAlign);
				else if (fontAlign == CFont.CFONT_RIGHT)
				fontNormal.drawString(g, displayTitle, fontx + frame.width , fonty, fontAlign);
			}
		}
		else
		{
			if(bgSelected != null)
			{
				g.drawImage(bgSelected, x, y, 0);
			}
			else if(bgClear == false)
			{
				g.setColor(bgColorSelected);
                                g.fillRect( x,  y,  frame.width,  frame.height);
			}
			if(icon != null)
			{
				g.drawImage(icon, x+iconOffset, y+iconOffset, 0);
			}
			if(displayTitle != null)
			{
				if (fontAlign == CFont.CFONT_LEFT)
				fontSelected.drawString(g, displayTitle, fontx, fonty, fontAlign);
				else if (fontAlign == CFont.CFONT_CENTER)
				fontSelected.drawString(g, displayTitle, fontx + frame.width / 2, fonty, fontAlign);
				else if (fontAlign == CFont.CFONT_RIGHT)
				fontSelected.drawString(g, displayTitle, fontx + frame.width , fonty, fontAlign);
			}
		}
	}




	////Setter methods////
	//set frame is to set the dimenstion of the button. this can be done either by constructor at first
	//	or in later event by set frame
	//param:	frame = rectangle with dimension x, y, width, height
	public void setFrame(UIRect frame)
	{
		this.frame = frame;
		// Every setter re-runs setDisplayTitle, so frame, title, edge and fonts can be set in any
		// order; the title appears once frame, title and fontNormal all exist.
		setDisplayTitle();	
	}

	//set button title to title
	//param:	title = string to be displayed on the button as title
	public void setTitle(String title)
	{
		this.title = title;
		setDisplayTitle();
	}

	//get button title
	//return:	title is returned 
	public String getTitle(){
		return title;
	}

	//set left edge of title
	//	title edge is the edge (to the right, +ve) between the edge of the button 
	//	and where title is displayed at 
	//param:	edge = integer number for edge
	public void setTitleEdge(int edge)
	{
		this.titleEdge = edge;
		setDisplayTitle();
	}

	//set normal font for button. the font is used only when the button is not selected
	//param:	font = normal font
	public void setFontNormal(CFont font)
	{
		this.fontNormal = font;
		// Only fills in a missing selected font, so one set earlier through setFontSelected is
		// kept.
		if(fontSelected == null) fontSelected = fontNormal;
		setDisplayTitle();
	}

	//set selected font for button. the font is used only when the button is selected
	//param:	font = font to be used in defining selected button
	// note: frame width and height should be setted before calling this method
	public void setFontSelected(CFont font)
	{
		this.fontSelected = font;
		setDisplayTitle();
	}





	////Getters////
	//calculate the correct text for display from button's title(if any)
	//the title is split at " .,:;" chars into lines that fit the button width,
	//	only the first line is kept
	private void setDisplayTitle()
	{
		//cannot set members...
		if(frame == null) return;
		// A missing input returns early and keeps the previous displayTitle, so setTitle(null)
		// does not clear a title already shown.
		if(title == null) return;
		if(fontNormal == null) return;

		//truncate the title to one line, the extra words will be dropped
		int width = frame.width-(2*Math.abs(titleEdge));
		// The usable width leaves titleEdge on both sides: width 100 with edge 4 or -4 gives 92.
		// Only the first fragment is kept, so a long title loses its remaining words.
		String[] str = fontNormal.getTextFragment(title , width, " .,:;" , '|');
		displayTitle = str[0];
		str = null;
	}
}
