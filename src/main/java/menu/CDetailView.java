/*
 * Builds a scrollable detail page from one Hashtable of place data and lets the user act on its
 * phone and website entries. The constructor fills two parallel vectors: a heading for each field
 * that is present and non-empty, and the matching body text at the same index. loadView turns each
 * pair into stacked labels in a UIScrollView, adding an icon button after the phone and website
 * rows. update forwards timing to the scroll view and maps the select and cancel keys to platform
 * requests or closing the view; draw paints the background and then the scroll view.
 */
package menu;

import UIelements.UIButton;
import UIelements.UIDisplayItem;
import UIelements.UILabel;
import UIelements.UIRect;
import UIelements.UIScrollView;
import UIelements.UIViewController;

import common.CDef;
import common.CFont;
import common.CGame;
import common.CGlobals;
import common.CLib;
import common.CMIDlet;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;

public class CDetailView extends UIViewController {

    /**
     * Created in loadView, so loadView must run before update or draw use it.
     */
    UIScrollView scroll;
    /**
     * Kept after construction because update reads the "phonenumber" and "website" entries from it
     * when a button is pressed.
     */
    Hashtable source;
    /**
     * Parallel to texts: entry i of each forms one heading/body pair, so both vectors must always
     * be appended together.
     */
    Vector labels;
    Vector texts;

    /**
     * src must be non-null; each value read here except name and description is cast to String, so
     * a non-String value throws ClassCastException.
     */
    public CDetailView(String ttl, Hashtable src) {
        title = ttl;
        source = src;
        labels = new Vector();
        texts = new Vector();
        Object obj = source.get("name");
        // Name is checked only for null, not for emptiness; a missing description still adds an
        // empty body so the two vectors stay aligned.
        if (obj != null) {
            labels.addElement(obj.toString().toUpperCase());
            obj = source.get("description");
            if (obj != null) {
                texts.addElement(obj);
            } else {
                texts.addElement("");
            }
        }
        obj = source.get("address");
        if (obj != null) {
            String str = (String) obj;
            if (str.length() > 0) {
                // Each optional field picks the first heading when CGame.currentLanguage equals
                // CDef.kNLLang and the second otherwise, and is skipped entirely when null or an
                // empty string.
                if (CGame.currentLanguage == CDef.kNLLang) {
                    labels.addElement("Adres".toUpperCase());
                } else {
                    labels.addElement("Address".toUpperCase());
                }
                obj = source.get("zipcode");
                if (obj != null) {
                    // Address and zipcode are joined with "|", the same character the options,
                    // open and moreinfo fields put in place of literal backslash-n sequences.
                    str = source.get("address") + "|" + source.get("zipcode");
                    texts.addElement(str);
                } else {
                    texts.addElement(source.get("address"));
                }
            }
        }
        obj = source.get("phone");
        if (obj != null) {
            String str = (String) obj;
            if (str.length() > 0) {
                if (CGame.currentLanguage == CDef.kNLLang) {
                    labels.addElement("Telefoon".toUpperCase());
                } else {
                    labels.addElement("Phone number".toUpperCase());
                }
                texts.addElement(str);
            }
        }
        obj = source.get("email");
        if (obj != null) {
            String str = (String) obj;
            if (str.length() > 0) {
                if (CGame.currentLanguage == CDef.kNLLang) {
                    labels.addElement("E-mail".toUpperCase());
                } else {
                    labels.addElement("E-mail".toUpperCase());
                }
                texts.addElement(str);
            }
        }
        obj = source.get("website");
        if (obj != null) {
            String str = (String) obj;
            if (str.length() > 0) {
                if (CGame.currentLanguage == CDef.kNLLang) {
                    labels.addElement("Website".toUpperCase());
                } else {
                    labels.addElement("Website".toUpperCase());
                }
                texts.addElement(str);
            }
        }
        obj = source.get("menucalification");
        if (obj != null) {
            String str = (String) obj;
            if (str.length() > 0) {
                if (CGame.currentLanguage == CDef.kNLLang) {
                    labels.addElement("Kwalificatie menu".toUpperCase());
                } else {
                    labels.addElement("Menu Qualification".toUpperCase());
                }
                texts.addElement(str);
            }
        }
        obj = source.get("options");
        if (obj != null) {
            String str = (String) obj;
            if (str.length() > 0) {
                if (CGame.currentLanguage == CDef.kNLLang) {
                    labels.addElement("Onderstaand een selectie van het aanbod".toUpperCase());
                } else {
                    labels.addElement("Below a selection of different routes".toUpperCase());
                }
                // "\\n" in Java source is the two characters backslash and n, so escaped newlines
                // in the data, not real line breaks, are replaced.
                str = CGlobals.replace(str, "\\n", "|");
                texts.addElement(str);
            }
        }
        obj = source.get("sublocation");
        if (obj != null) {
            String str = (String) obj;
            if (str.length() > 0) {
                // Sublocation and moreinfo get an empty heading, so loadView still emits a heading
                // label for them.
                labels.addElement("");
                texts.addElement(str);
            }
        }
        obj = source.get("open");
        if (obj != null) {
            String str = (String) obj;
            if (str.length() > 0) {
                if (CGame.currentLanguage == CDef.kNLLang) {
                    labels.addElement("Openingstijden".toUpperCase());
                } else {
                    labels.addElement("Time of opening".toUpperCase());
                }
                str = CGlobals.replace(str, "\\n", "|");
                texts.addElement(str);
            }
        }
        obj = source.get("moreinfo");
        if (obj != null) {
            String str = (String) obj;
            if (str.length() > 0) {
                labels.addElement("");
                str = CGlobals.replace(str, "\\n", "|");
                texts.addElement(str);
            }
        }
    }

    public void loadView() {
        // The view fills the screen between header and footer; the scroll view is inset 5 pixels
        // on every side.
        setFrame(new UIRect(0, 0, CDef.screenWidth, CDef.screenHeight - CDef.HEADER_HEIGHT - CDef.FOOTER_HEIGHT));
        bgColor = 0xffffff;
        bgClear = false;
        UILabel label;
        UIButton but;
        // lastY is the running top of the next item in scroll coordinates; the content size is
        // reset after every item so the scrollable extent always covers what has been added.
        int lastY = 10;
        scroll = new UIScrollView(new UIRect(frame.x + 5, frame.y + 5, frame.width - 10, frame.height - 10));
        scroll.bgColor = 0xffffff;
        label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width - 20, 20));
        label.setFont(CGame.pGame.font);
        label.bgColor = 0xffffff;
        label.fontAlign = CFont.CFONT_CENTER;
        label.setText(title);
        scroll.addItem(label);
        // With the 20-pixel title frame unchanged, lastY goes from 10 to 40, where the first
        // heading is placed.
        lastY += label.getFrame().height + 10;
        scroll.setContentSize(scroll.getFrame().width, lastY);
        for (int i = 0; i < labels.size(); i++) {
            label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width - 20, 30));
            label.setFont(CGame.pGame.font);
            label.bgClear = true;
            label.setText((String) labels.elementAt(i));
            label.setTextLines(0);
            scroll.addItem(label);
            lastY += label.getFrame().height + 5;
            scroll.setContentSize(scroll.getFrame().width, lastY);
            // Rows are recognised by comparing the heading with the upper-cased strings used in
            // the constructor, so changing a heading text there also removes its button here.
            if ((!labels.elementAt(i).equals("Telefoon".toUpperCase())) && (!labels.elementAt(i).equals("Phone number".toUpperCase()))) {
                if ((!labels.elementAt(i).equals("Website".toUpperCase())) && (!labels.elementAt(i).equals("Website".toUpperCase()))) {
                    label = new UILabel(new UIRect(10, lastY, scroll.getFrame().width - 20, 30));
                    label.setFont(CGame.pGame.font);
                    label.bgClear = true;
                    label.setText((String) texts.elementAt(i));
                    label.setTextLines(0);
                    scroll.addItem(label);
                    // For 30-pixel frames a pair advances lastY by 35 for the heading and 45 for
                    // the body, e.g. 40 to 75 to 120.
                    lastY += label.getFrame().height + 15;
                    scroll.setContentSize(scroll.getFrame().width, lastY);
                } else {
                    // The body label is 40 pixels narrower, and lastY is advanced before the 35x35
                    // button is placed at width minus 40, so the button sits below the text near
                    // the right edge.
                    label = new UILabel(new UIRect(10, lastY, (scroll.getFrame().width - 20) - 40, 30));
                    label.setFont(CGame.pGame.font);
                    label.bgClear = true;
                    label.setText((String) texts.elementAt(i));
                    label.setTextLines(0);
                    lastY += label.getFrame().height + 5;
                    scroll.addItem(label);
                    but = new UIButton(new UIRect(scroll.getFrame().width - 40, lastY, 35, 35));
                    // button_icons is indexed relative to CLib.ICON_ADDRESS_BOOK_PNG, so each icon
                    // constant is offset by that base.
                    but.bgNormal = CGame.pGame.button_icons[CLib.ICON_WEB_PNG - CLib.ICON_ADDRESS_BOOK_PNG];
                    but.bgSelected = CGame.pGame.button_icons[CLib.ICON_WEB_SELECTED_PNG - CLib.ICON_ADDRESS_BOOK_PNG];
                    but.tag = CDef.kClickWebsite;
                    lastY += but.getFrame().height + 5;
                    scroll.addItem(but);
                    scroll.setContentSize(scroll.getFrame().width, lastY);
                }
            } else {
                label = new UILabel(new UIRect(10, lastY, (scroll.getFrame().width - 20) - 40, 30));
                label.setFont(CGame.pGame.font);
                label.bgClear = true;
                label.setText((String) texts.elementAt(i));
                label.setTextLines(0);
                lastY += label.getFrame().height + 5;
                scroll.addItem(label);
                but = new UIButton(new UIRect(scroll.getFrame().width - 40, lastY, 35, 35));
                but.bgNormal = CGame.pGame.button_icons[CLib.ICON_PHONE_PNG - CLib.ICON_ADDRESS_BOOK_PNG];
                but.bgSelected = CGame.pGame.button_icons[CLib.ICON_PHONE_SELECTED_PNG - CLib.ICON_ADDRESS_BOOK_PNG];
                but.tag = CDef.kClickPhone;
                // Only the phone button starts with its selected flag set; the website button does
                // not.
                but.selected = true;
                lastY += but.getFrame().height + 5;
                scroll.addItem(but);
                scroll.setContentSize(scroll.getFrame().width, lastY);
            }
        }
        // 25 pixels of padding after the last row so it can be scrolled fully into view.
        lastY += 25;
        scroll.setContentSize(scroll.getFrame().width, lastY);
    }

    public void update(int dTime) {
        // The scroll view is updated first so the selection read below reflects this frame's
        // movement.
        scroll.update(dTime);
        // keys that activate the selected button
        if ((CGame._keyPressed & CDef.VK_SELECT) != 0) {
            // A negative select ID means no item is selected.
            if (scroll.getSelectID() < 0) {
                return;
            }
            UIDisplayItem but = scroll.getItemAtIndex(scroll.getSelectID());
            // Exact class comparison: labels and any UIButton subclass are ignored.
            if (but.getClass() != UIButton.class) {
                return;
            }
            if (but.tag == CDef.kClickPhone) {//phone
                try {
                    // Builds a tel: URI from the "phonenumber" entry; a
                    // ConnectionNotFoundException is swallowed so the view stays open.
                    CMIDlet.pMIDlet.platformRequest("tel:" + source.get("phonenumber"));
                } catch (ConnectionNotFoundException cnfe) {
                }
            } else if (but.tag == CDef.kClickWebsite) {//site
                try {
                    CMIDlet.pMIDlet.platformRequest("http://" + source.get("website"));
                } catch (ConnectionNotFoundException cnfe) {
                }
            }

        }
        // keys that close this view
        if ((CGame._keyPressed & CDef.VK_CANCEL) != 0) {
            // Checked independently of select, so both keys in one frame can trigger an action and
            // then close the view.
            CGame.pGame.navCtrl.popView(this);
        }
    }

    public void draw(Graphics g, int offSetX, int offSetY) {
        int x = offSetX;
        int y = offSetY;

        // A background image takes priority over bgColor; with bgClear set and no image nothing is
        // filled before the scroll view is drawn.
        if (bgImage != null) {
            g.drawImage(bgImage, x, y, 0);

        } else if (!bgClear) {
            g.setColor(bgColor);
            g.fillRect(x, y, frame.width, frame.height);
        }
        scroll.draw(g, offSetX, offSetY);
    }
}
