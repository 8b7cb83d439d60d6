/*
 * Shows a scrollable help page built from the help entries loaded for the current language.
 * loadView adds a centered "Help" title, then walks the entry list in order, turning each
 * Hashtable into a centered heading, a left-aligned text label or a centered image button,
 * stacking them downwards. update advances the scroll view and closes the page on cancel; draw
 * paints the background and then the scroll view.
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

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class CHelpMenu extends UIViewController {

    /**
     * Created in loadView, so loadView must run before update or draw.
     */
    UIScrollView scroll;

    public void loadView() {
        setFrame(new UIRect(0, 0, CDef.screenWidth, CDef.screenHeight - CDef.HEADER_HEIGHT - CDef.FOOTER_HEIGHT));
        bgColor = 0xffffff;
        bgClear = false;
        UILabel label;
        UIButton but;
        int lastY = 10;
        scroll = new UIScrollView(new UIRect(frame.x + 5, frame.y + 5, frame.width - 10, frame.height - 10));
        scroll.bgColor = 0xffffff;
        label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width - 20, 20));
        label.setFont(CGame.pGame.font);
        label.bgColor = 0xffffff;
        label.fontAlign = CFont.CFONT_CENTER;
        label.setText("Help");
        scroll.addItem(label);
        lastY += label.getFrame().height + 10;
        scroll.setContentSize(scroll.getFrame().width, lastY);


        // helpXML is indexed by CGame.currentLanguage, so the language value must be a valid index
        // into that array.
        Vector help = CGame.pGame.helpXML[CGame.currentLanguage];
        for (int i = 0; i < help.size(); i++) {
            Hashtable ht = (Hashtable) help.elementAt(i);
            // Every entry must have a "type" value; a null type throws here, and unrecognised
            // types are skipped without moving lastY.
            String type = (String) ht.get("type");
            if (type.equals("title")) {
                label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width - 20, 30));
                label.setFont(CGame.pGame.font);
                label.bgColor = 0xffffff;
                label.fontAlign = CFont.CFONT_CENTER;
                label.setText((String) ht.get("content"));
                label.setTextLines(0);
                scroll.addItem(label);
                lastY += label.getFrame().height + 10;
                scroll.setContentSize(scroll.getFrame().width, lastY);
            } else if (type.equals("text")) {
                label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width - 20, 30));
                label.setFont(CGame.pGame.font);
                label.bgColor = 0xffffff;
                label.fontAlign = CFont.CFONT_LEFT;
                label.setText((String) ht.get("content"));
                label.setTextLines(0);
                scroll.addItem(label);
                lastY += label.getFrame().height + 10;
                scroll.setContentSize(scroll.getFrame().width, lastY);
            } else if (type.equals("img")) {
                // The image entry ignores its content and always shows CGame.pGame.gemoro, using
                // it for both normal and selected states so selection does not change its look.
                but = new UIButton(CGame.pGame.gemoro);
                but.bgSelected = CGame.pGame.gemoro;
                // Centers horizontally in scroll coordinates: a 200-pixel scroll width and
                // 100-pixel image give x = 50.
                but.getFrame().x = (scroll.getFrame().width - but.getFrame().width) / 2;
                but.getFrame().y = lastY;
                scroll.addItem(but);
                lastY += but.getFrame().height + 10;
                scroll.setContentSize(scroll.getFrame().width, lastY);
            }
        }
    }

    public void update(int dTime) {
        // Only scrolling and the cancel key are handled; the image button takes no select action
        // here.
        scroll.update(dTime);
        // keys that close this view
        if ((CGame._keyPressed & CDef.VK_CANCEL) != 0) {
            CGame.pGame.navCtrl.popView(this);
        }
    }

    public void draw(Graphics g, int offSetX, int offSetY) {
        int x = offSetX;
        int y = offSetY;

        // Same background rule as the detail view: image first, otherwise fill bgColor unless
        // bgClear is set.
        if (bgImage != null) {
            g.drawImage(bgImage, x, y, 0);

        } else if (!bgClear) {
            g.setColor(bgColor);
            g.fillRect(x, y, frame.width, frame.height);
        }
        scroll.draw(g, offSetX, offSetY);
    }
}
