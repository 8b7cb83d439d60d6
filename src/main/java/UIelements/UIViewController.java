package UIelements;

import common.CFont;

import javax.microedition.lcdui.Image;

////Class Description////
/*
this class is one of the screens in the navigation controller. It is like another page in the
	book. This is for multi screen program, can be used in navigation or tab controller
*/
abstract public class UIViewController extends UIDisplayItem
{
	//public members
	public Image bgImage;
	public String title;
	public int bgColor;
	public int fontAlign;

	//private members
	private CFont titleFont;


	//constructor
	public UIViewController()
	{
		bgImage = null;
		title = null;
		fontAlign = CFont.CFONT_LEFT;
	}

	//setters
	public void setFrame(UIRect frame){this.frame = frame;}
	public void setTitle(String title){this.title = title;}
	public void setTitleFont(CFont font){this.titleFont = font;}

	//update
	abstract public void loadView();
	/**
	 * Called by the navigation controller only while this view is on top and no animation runs.
	 */
	abstract public void update(int dTime);
        
}
