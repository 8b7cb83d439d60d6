package UIelements;

import javax.microedition.lcdui.Graphics;

////Class Description////
/*
This class is the super class for all the classes that need to be displayed. 
*/
abstract public class UIDisplayItem
{

///////////////////////////////////////////////////////////////
////////////////////////Members//////////////////////////////
	//public members
	public int tag;		//tag for identification, this is used to other codes to identify among each of the 
						//	display items.

	//display state flags
	public boolean selected;
	public boolean selectable;
	public boolean bgClear;



	//protected
	protected UIRect frame;




///////////////////////////////////////////////////////////////
////////////////////////Methods//////////////////////////////
	////Constructor////
	public UIDisplayItem()
	{
		//default state is when it is first instanticate and need to be setup
		//by another method.
		selected = false;
		selectable = true;
		bgClear = true;
	}




	////Getters////
	//get the frame (shadow) of the display item (label button or others)
	//the frame defines the location and dimensions
	public UIRect getFrame(){return frame;}

	////Update display////
	//display or draw the item (label, button or others) to the graphics g
	abstract public void draw(Graphics g, int offSetX, int offSetY);


}
