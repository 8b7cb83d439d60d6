/*
 * Lists news items as title and description labels, or shows a loading screen while they are
 * fetched. When no cached list exists, the constructor starts an XML parse of a remote feed.
 * update polls the parser each frame and, once it is done, stores its result as the game-wide news
 * list and calls loadView again to rebuild the screen with the items. Cancel pops the view at any
 * time.
 */
package menu.kermis;

import UIelements.UILabel;
import UIelements.UIRect;
import UIelements.UIScrollView;
import UIelements.UIViewController;

import CyraDor.XMLParserKermisNews;

import common.CDef;
import common.CFont;
import common.CGame;
import common.CGlobals;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * CKermisNews
 * 
 * Display the news objects on screen
 */
public class CKermisNews extends UIViewController
{
	UIScrollView		scroll;
	Vector				newsList;
	
	/**
	 * True once items are available; while it is false, xml is non-null and is polled in update.
	 */
	boolean				hasData = false;
	
	XMLParserKermisNews	xml;
	
	public CKermisNews(String ttl, Vector nl)
	{
		super();
		
		title = ttl;
		newsList = nl;
		
		// A null or empty cached list counts as no data, so an empty result from an earlier
		// download triggers a new fetch.
		if ((newsList == null) || (newsList.size() <= 0))
		{
			// start download of list
			xml = new XMLParserKermisNews();
			xml.parseURL("http://www.funfair.example/rss-nieuws.asp");
		} else
		{
			hasData = true;
		}
	}
	
	public void loadView()
	{
		UILabel label;
		int lastY;
		String str;
		
		setFrame(new UIRect(0, 0, CDef.screenWidth, CDef.screenHeight-CDef.HEADER_HEIGHT-CDef.FOOTER_HEIGHT));
		bgColor = 0xFFFFFF;
		// With bgClear false, draw fills the whole frame white.
		bgClear = false;
		
		lastY = 10;
		
		// Each call creates a fresh scroll view, so the rebuild after the download replaces the
		// loading labels instead of adding to them.
		scroll = new UIScrollView(new UIRect(frame.x + 5, frame.y + 5, frame.width - 10, frame.height - 10));
		scroll.bgColor = 0xFFFFFF;

		if (hasData)
		{
			// add a title label
			label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width - 20, 20));
			label.setFont(CGame.pGame.font);
			label.bgColor = 0xFFFFFF;
			label.fontAlign = CFont.CFONT_CENTER;
			
			label.setText(title);
			
			scroll.addItem(label);
			lastY += label.getFrame().height + 20;
			scroll.setContentSize(scroll.getFrame().width, lastY);

			// add news lines as labels (two labels each: title+description)
			for (int i = 0; i < newsList.size(); i++)
			{			
				Hashtable ht = (Hashtable)newsList.elementAt(i);
				
				// title
				label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width - 20, 20));
				label.setFont(CGame.pGame.font);
				label.bgColor = 0xFFFFFF;
				
				str = (String)ht.get("title");
				// Newlines in the feed text are replaced by "|" before the text is set on the
				// label.
				label.setText(CGlobals.replace(str, "\n", "|"));
				label.setTextLines(0);
				
				scroll.addItem(label);
				lastY += label.getFrame().height + 5;
				scroll.setContentSize(scroll.getFrame().width, lastY);
				
				
				// description
				label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width - 20, 20));
				label.setFont(CGame.pGame.font);
				label.bgColor = 0xFFFFFF;

				str = (String)ht.get("description");
				str = CGlobals.replace(str, "\n", "|");
				label.setText(str);
				
				label.setTextLines(0);
				
				scroll.addItem(label);
				lastY += label.getFrame().height + 15;
				scroll.setContentSize(scroll.getFrame().width, lastY);
			}
		} else
		{
			// show simple loading screen
			label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width - 20, 20));
			label.setFont(CGame.pGame.font);
			label.bgColor = 0xFFFFFF;
			label.fontAlign = CFont.CFONT_CENTER;

			label.setText(title);
			
			scroll.addItem(label);
			lastY += label.getFrame().height + 10;
			scroll.setContentSize(scroll.getFrame().width, lastY);

			label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width - 20, 20));
			label.setFont(CGame.pGame.font);
			label.bgColor = 0xFFFFFF;
			label.fontAlign = CFont.CFONT_CENTER;

			label.setText("Laden...");
			
			scroll.addItem(label);
			lastY += label.getFrame().height + 10;
			scroll.setContentSize(scroll.getFrame().width, lastY);				
		}
	}
	public void update(int dTime)
	{
		// hasData is tested first, so xml is dereferenced only while the download is pending; once
		// xml is cleared below, the check short-circuits.
		if ((!hasData) && (xml.done))
		{
			hasData = true;
			
			// assign new news to main news list
			CGame.pGame.newsList = xml.array;
			newsList = CGame.pGame.newsList;
			
			// repaint...
			xml = null;
			loadView();
		}
		
		scroll.update(dTime); // update scroll system
		
		if ((CGame._keyPressed & CDef.VK_CANCEL) != 0)
		{
			// return to the previous view...
			CGame.pGame.navCtrl.popView(this);
		}
		
	}
	public void draw(Graphics g, int offSetX, int offSetY)
	{
		int x = offSetX;
		int y = offSetY;
		
		if (bgImage != null)
		{
			g.drawImage(bgImage, x, y, 0);
		} else
		if (!bgClear)
		{
			g.setColor(bgColor);
			g.fillRect(x, y, frame.width, frame.height);
		}
		
		scroll.draw(g, offSetX, offSetY);
	}
}
