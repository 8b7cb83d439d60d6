package UIelements;

import common.CFont;

import javax.microedition.lcdui.Graphics;

////Class Description////
/*
This class is a simple text label, It can not be interacted by human. It is simply to be 
drawn and displayed.
*/
public class UILabel extends UIDisplayItem
{

///////////////////////////////////////////////////////////////
////////////////////////Members//////////////////////////////
	//public members
	public int bgColor;
        public Object listener;
		public int fontAlign;

	//private members
	private String text;
	private String[] displayText;
	private int lines;
	private CFont font;



///////////////////////////////////////////////////////////////
////////////////////////Methods//////////////////////////////
	////Constructor////
	public UILabel()
	{
		// Not selectable, so the scroll view's key navigation passes over labels.
		selectable = false;
		lines = 1;
		fontAlign = CFont.CFONT_LEFT;
	}

	//this constructor is the same as default but setup the frame of the label
	//param:	frame = frame(rectangle) where the label occupy
	public UILabel(UIRect frame)
	{
		this.frame = frame;
		selectable = false;
		lines = 1;
		fontAlign = CFont.CFONT_LEFT;
	}




	////Update display////
	//display the label
	//param:	g = graphic pointer to the device for displaying
	//		offSetX, offSetY = origin of coordinate axis
	public void draw(Graphics g, int offSetX, int offSetY)
	{
		int x = frame.x+offSetX;
		int y = frame.y+offSetY;

		//check if the background is going to be drawn or not
		//if it is drawn, draw it with the bgColor as background
		if(bgClear == false)
		{
			g.setColor(bgColor);
			g.fillRect( x,	y,  frame.width,  frame.height);
		}

		//draw the data (font) in the displayText array(can be 1 or more)
		//displayText is calculated when "setDisplaytext" is called, either by 
		//	setText, setTextLines, setFramem, and setFont
		if (fontAlign == CFont.CFONT_LEFT)
		font.drawText(g, displayText, x, y, (font.LETTER_A_HEIGHT<<8)*4/3>>8, fontAlign);
		else if (fontAlign == CFont.CFONT_CENTER)
		font.drawText(g, displayText, x + frame.width / 2, y, (font.LETTER_A_HEIGHT<<8)*4/3>>8, fontAlign);
		else if (fontAlign == CFont.CFONT_RIGHT)
		font.drawText(g, displayText, x + frame.width , y, (font.LETTER_A_HEIGHT<<8)*4/3>>8, fontAlign);
	}




	////Setter methods////
	//set frame is to set the dimenstion of the label. this can be done either by constructor at first
	//	or in later event by set frame
	//param:	frame = rectangle with dimension x, y, width, height
	public void setFrame(UIRect frame)
	{
		this.frame = frame;
		setDisplayText();
	}

	//set label text to text
	//param:	text = string to be displayed on the label
	public void setText(String text)
	{
		this.text = text;
		setDisplayText();
	}

	//set maximum number of lines to be displayed for the data on the label
	//param:	lines = maximum number line 
	//note:	SPECIAL CASE: when lines == 0, the label gets as many lines as are needed
	//					and its frame height is resized to fit them, this is special case for dynamic label
	//					for general cases, please do normal number
	public void setTextLines(int lines)
	{
		this.lines = lines;
		setDisplayText();
	}

	//set font for label
	//param:	font = font to be used in displaying this label
	public void setFont(CFont font)
	{
		this.font = font;
		setDisplayText();
	}



	////Getters////
	//calculate the correct text for display from label's text(if any)
	//the text is split at " .,:;" chars into lines that fit the frame width
	private void setDisplayText()
	{
		//cannot set members...
		if(frame == null) return;
		if(text == null) return;
		if(font == null) return;

		String[] str = font.getTextFragment(text, frame.width, " .,:;" , '|');
		// Same 4/3 spacing in fixed point: a 40 pixel frame with letter height 9 gives 10240/3072
		// = 3 lines.
		int maxLinesFit = (frame.height << 8)/((font.LETTER_A_HEIGHT<<8)*4/3);
		if(lines > 0)
		{
			if(lines > maxLinesFit)
			{
				//when the lines allowed is bigger than maxLinesFit
				//	(the lines number that the frame can fit in)
				//cut the string so that it fit in. 
				//	maxLinesFit is calculated by deviding the frameheight by the fontheight
				//	* 1.33 (for gap between lines)
				int availableLines;

				//check the calculated maxlinesfit is greater or less than the actual lines
				if(str.length < maxLinesFit) availableLines = str.length;
				else availableLines = maxLinesFit;
				displayText = new String[availableLines];
				for(int i=0; i<availableLines; i++)
				{
					displayText[i] = str[i];
				}

				//free the memory of str
				str = null;
			}
			else
			{
				//when maxLinesFit >= lines, put the first lines (at most lines) in displayText
				displayText = str;
				if(str.length > lines)
				{
					displayText = new String[lines];
					System.arraycopy(str, 0, displayText, 0, lines);
				}
			}
		}
		else if(lines == 0)
		{
			//when lines == 0, just use the str and resize the frame height to fit it
			displayText = str;
			int height = (displayText.length*((font.LETTER_A_HEIGHT<<8)*4/3))>>8;
			frame.height = height;
		}
	}

}
