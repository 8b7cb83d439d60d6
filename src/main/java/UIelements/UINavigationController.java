package UIelements;

import common.CDef;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

////Class Description////
/*
this class is container for multiple viewcontrollers. It provides mechanism (animation) 
for transitting betwen view controllers. 
*/
public class UINavigationController extends UIDisplayItem
{
//////////////////////////Members//////////////////////////////
	//public members
	public int headerBgColor;
	public Image header;
	public Image bgImage;

	//private members
	private Vector views;
	private int state;
	private long animationPos;
	private long animationSpeed;

	//constants
	private static final int STATE_DISPLAY = 0;
	private static final int STATE_PUSH = 1;
	private static final int STATE_POP = 2;
	/**
	 * Speeds are 16.16 fixed point in pixels per 1000 units of dTime, so 500<<16 moves 500 pixels
	 * per 1000. Acceleration uses the same value.
	 */
	private static final int ANM_SPEED_INIT = 500<<16;
	private static final int ANM_SPEED_MAX = 1000<<16;
	private static final int ANM_ACCEL = ANM_SPEED_INIT;





//////////////////////////Methods//////////////////////////////
	////Constructor////
	public UINavigationController(UIViewController rootViewCtrl)
	{
		//create a new vector with 1 view controller
		views = new Vector(1);

		//add the view controller from argumet to the vector
		views.addElement(rootViewCtrl);

		//initialize navigation controller state to display mode
		this.state = STATE_DISPLAY;
		headerBgColor = 0xFFFFFF;
	}


	//get the number of itmes (view controller) in the view 
	public int getSize()
	{
		return views.size();
	}

	////Setter////
	//set the frame to the navigationcontroller
	public void setFrame(UIRect frame)
	{
		this.frame = frame;
	}

	//pushview is to add a new view controller to the stack
	public void pushView(UIViewController viewCtrl)
	{
		//cannot continue if a animation is on progress
		if(state != STATE_DISPLAY) return;

		//add viewctrl to the stacklist
		views.addElement(viewCtrl);

		//state is set to STATE_PUSH, it's pushing 'element' into pool
		//animation position state is reset as a new animation has started
		//	and the speed is negative, means moving to left
		state = STATE_PUSH;
		animationPos = 0;
		animationSpeed = -ANM_SPEED_INIT;
	}

	//pop view is to remove the top view controller from the stack
	//	(the view is removed once the animation has finished)
	public void popView(UIViewController viewCtrl)
	{
		//cannot continue if a animation is on progress
		if(state != STATE_DISPLAY) return;

		//dont allow to be popped when only one view is left
		if(views.size() == 1) return;

		//state is set to STATE_POP, it's popping 'element' from pool
		//animation position state is reset as a new animation has started
		//	and the speed is positive, means moving to right
		state = STATE_POP;
		animationPos = 0;
		animationSpeed = ANM_SPEED_INIT;
	}




	////Update display////
	//display the navigationcontroller
	//param:	g = graphic pointer to the device for displaying
	//		offSetX, offSetY = origin of coordinate axis
	public void draw(Graphics g, int offSetX, int offSetY)
	{
		//create a white area on the background, so that the screen is clean
		g.setColor(0xFFFFFF);
    		// Clears the whole screen from 0,0, whatever the offset.
    		g.fillRect(0 , 0,  CDef.screenWidth,  CDef.screenHeight);

		//create a header with color of headerBgColor
		g.setColor(headerBgColor);
    		g.fillRect(offSetX , offSetY,  CDef.screenWidth,  CDef.HEADER_HEIGHT);

	
		//create a header image
		int x = offSetX + (CDef.screenWidth-header.getWidth())/2;
		int y = offSetY + (CDef.HEADER_HEIGHT-header.getHeight())/2;
		g.drawImage(header, x, y, 0);

		//cause header has been drawn, increase the Y offset by the navigation bar height
		offSetY += CDef.HEADER_HEIGHT;

		//create bgImage if any
		if(bgImage != null)
		{
			g.drawImage(bgImage, offSetX, offSetY, 0);
		}

		//depend on what is the state (animation is on progress or not 
		//	affects how to go from here
		UIViewController viewCtrl;
		switch(state)
		{
			case STATE_PUSH :	//animation is on progress pushing a view controller
								//draw the new view
								viewCtrl = (UIViewController)views.lastElement();
								// The new view starts one frame width to the right and the old one
								// at 0, both moving by animationPos: at -100 with width 240 they
								// sit at 140 and -100. A push always leaves at least two views, so
								// size()-2 exists.
								viewCtrl.draw(g, offSetX+frame.width+(int)(animationPos>>16), offSetY);

								//draw the previous view based on current position + original position
								viewCtrl = (UIViewController)views.elementAt(views.size()-2);
								viewCtrl.draw(g, offSetX+(int)(animationPos>>16), offSetY);
								break;

			case STATE_POP :	//animation is on progress popping a view controller
								//draw the new view
								viewCtrl = (UIViewController)views.lastElement();
								viewCtrl.draw(g, offSetX+(int)(animationPos>>16), offSetY);

								//draw the previous view based on current position - frame width
								viewCtrl = (UIViewController)views.elementAt(views.size()-2);
								// The mirror of push: the top view leaves to the right while the
								// one below enters from -frame.width. popView refuses to pop the
								// last view, so size()-2 exists.
								viewCtrl.draw(g, offSetX-frame.width+(int)(animationPos>>16), offSetY);
								break;

			case STATE_DISPLAY :	viewCtrl = (UIViewController)views.lastElement();
									viewCtrl.draw(g, offSetX, offSetY);
									break;
			default:				break;
		}
	}

	//update the state of view controller and it's animation
	public void update(int dTime)
	{
		UIViewController viewCtrl;
		switch(state)
		{
			case STATE_PUSH :	//update the animation state, speed is decreased (accelerating to the left),
								//	position is changed
								animationSpeed -= ((long)ANM_ACCEL*dTime/1000);
				
								animationPos += (animationSpeed*dTime/1000);

								//if the new view is pushed completely to the display
								//	animation position will be reset, as it has come to end
								if((animationPos>>16) < -frame.width)
								{
									animationPos = 0;
									animationSpeed = 0;
									state = STATE_DISPLAY;
								}
								break;

			case STATE_POP :	//update the state for a view is poped
								//update the state of animation, speed is increased (accelerating to the right),
								//	position is changed
								animationSpeed += ((long)ANM_ACCEL*dTime/1000);
	
								animationPos += (animationSpeed*dTime/1000);

								//if the new view is popped completely to the display
								//	animation position will be reset, as it has come to end
								if((animationPos>>16) > frame.width)
								{
									animationPos = 0;
									animationSpeed = 0;
									state = STATE_DISPLAY;

									//remove the top view controller, as it is already out of display
									views.removeElementAt(views.size()-1);
								}
								break;

			// Only the top view is updated, and only when no animation runs.
			case STATE_DISPLAY :	viewCtrl = (UIViewController)views.lastElement();
					viewCtrl.update(dTime);
					break;
			default: break;
		}
	}
}
