package UIelements;

////Class Description////
/*
This class is a rectangle: the position (x, y) and the dimensions (width, height) 
of a display item, relative to its parent.
*/
public class UIRect
{
	//public members
	public int x;
	public int y;
	public int width;
	public int height;

	////Constructor////
	public UIRect(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
