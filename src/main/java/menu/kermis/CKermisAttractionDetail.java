/*
 * Shows one attraction's details as a scrolling list of heading and text label pairs built from
 * its data map. The constructor gathers headings and texts into two parallel vectors: the name
 * with its description, then a location heading in the current language with the location text.
 * loadView lays the pairs out under a title label, and update only handles going back.
 */
package menu.kermis;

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

public class CKermisAttractionDetail extends UIViewController{

	UIScrollView scroll;
	Hashtable source;
	/**
	 * labels and texts always grow together, so index i in each forms one pair.
	 */
	Vector labels;
	Vector texts;
	public CKermisAttractionDetail(String ttl, Hashtable src){
		title = ttl;
		source = src;
		labels = new Vector();
		texts = new Vector();
		Object obj;
		obj = source.get("aname");
		if (obj != null) {
			// The name becomes a heading only when "aname" exists. A missing description adds ""
			// so the two vectors stay aligned.
			labels.addElement(obj.toString().toUpperCase());
			obj = source.get("adescription");
			if (obj != null) texts.addElement(obj);
			else texts.addElement("");
		}
		obj = source.get("alocation");
		if (obj != null) {
			// Dutch heading when the current language is kNLLang, English otherwise.
			if (CGame.currentLanguage == CDef.kNLLang) {
				labels.addElement("Locatie".toUpperCase());
			}else{
				labels.addElement("Location".toUpperCase());
			}
			// Each literal backslash-n in the location text becomes '|'.
			String str = CGlobals.replace((String)obj, "\\n", "|");
			texts.addElement(str);
		}
		obj = source.get("acategory");
		if (obj != null) {
			// "acategory", when present, replaces the title passed in; loadView shows it as the
			// top label.
			title = (String)obj;
		}
		
	}

	public void loadView(){
		setFrame(new UIRect(0, 0, CDef.screenWidth, CDef.screenHeight-CDef.HEADER_HEIGHT-CDef.FOOTER_HEIGHT));
		bgColor = 0xFFFFFF;
		bgClear = false;
		int lastY = 10;
		UILabel label;
		scroll = new UIScrollView(new	UIRect(frame.x + 5, frame.y + 5, frame.width - 10, frame.height - 10));
		scroll.bgColor = 0xFFFFFF;
		//add the title
		label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width - 20, 20));
		label.setFont(CGame.pGame.font);
		label.bgColor = 0xFFFFFF;
		label.fontAlign = Graphics.HCENTER;
		label.setText(title);
		scroll.addItem(label);
		lastY += label.getFrame().height + 10;
		scroll.setContentSize(scroll.getFrame().width, lastY);
		
		// Each pair moves lastY down by the heading height plus 5 and the text height plus 15. The
		// content size is updated each time, so the scroll range covers every pair.
		for (int i=0; i<labels.size(); i++) {
			//add the first text
			label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width - 20, 30));
			label.setFont(CGame.pGame.font);
			label.bgClear = true;
			label.setText((String)labels.elementAt(i));
			label.setTextLines(0);
			scroll.addItem(label);
			lastY += label.getFrame().height + 5;
			scroll.setContentSize(scroll.getFrame().width, lastY);
			//add the text after
			label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width - 20, 30));
			label.setFont(CGame.pGame.font);
			label.bgClear = true;
			label.setText((String)texts.elementAt(i));
			label.setTextLines(0);
			scroll.addItem(label);
			lastY += label.getFrame().height + 15;
			scroll.setContentSize(scroll.getFrame().width, lastY);
		}
		
	}
	public void update(int dTime){

		scroll.update(dTime);
		//back keys
		if ((CGame._keyPressed & CDef.VK_CANCEL) != 0) {
			CGame.pGame.navCtrl.popView(this);
		}
	}
	public void draw(Graphics g, int offSetX, int offSetY){
		int x = offSetX;
		int y = offSetY;
		if (bgImage!=null) g.drawImage(bgImage, x, y, 0);
		else if (!bgClear) {
			g.setColor(bgColor);
			g.fillRect(x, y, frame.width, frame.height);
		}
		scroll.draw(g, offSetX, offSetY);
	}	
}
