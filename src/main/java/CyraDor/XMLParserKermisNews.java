/*
 * Reads an XML news feed into `array`, a Vector holding one Hashtable per <item> with its title,
 * link, description and pubDate as Strings. parseURL and parseFile choose the thread and the
 * source, as in the other parser, and parse fills `array`. `done` lets a caller on another thread
 * poll for the end.
 */
package CyraDor;

import common.CGlobals;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.kxml2.io.KXmlParser;

public class XMLParserKermisNews {

	private String contentOfCurrentProperty;

	private Hashtable item;
	/**
	 * Replaced with a new Vector at document start, so anyone holding the old reference keeps the
	 * previous list.
	 */
	public Vector array = new Vector();

	private boolean readingTypes = false;
	private boolean skip = true;
	private int parsedItemsCounter;
	/**
	 * Set true when parse finishes, and also when a threaded parse fails, so a polling caller
	 * stops waiting.
	 */
	public boolean done = false;

	// Parse url from HTTP
	public void parseURL(final String url) {
		Thread t = new Thread() {
			public void run() {
				HttpConnection hc = null;
				InputStream is = null;
				try {
					hc = (HttpConnection) Connector.open(url);
					is = hc.openInputStream();
					parse(is);
				} catch (Exception e) {
					System.out.println("XML E1: "+e);
					e.printStackTrace();
					done = true;
				} finally {
					try {
						if (is != null) {
							is.close();
						}
						if (hc != null) {
							hc.close();
						}
					} catch (IOException ioe) {
						System.out.println("XML E2: "+ioe);
						ioe.printStackTrace();
					}
				}
			}
		};
		t.start();
	}

	// Parse an input stream, on a separate thread unless block is set
	public void parseFile(final InputStream in, boolean block) {
		if (!block) {
			Thread t = new Thread() {
				public void run() {
					try {
						parse(in);
					} catch (Exception e) {
						System.out.println("XML E3: "+e);
						e.printStackTrace();
						done = true;
					}
				}
			};
			t.start();
		} else {
			try {
				parse(in);
			} catch (Exception e) {
				System.out.println("XML E3: "+e);
				e.printStackTrace();
			}
		}
	}

	public void parse(InputStream in) throws Exception {
		Reader reader = new InputStreamReader(in, "UTF-8");
		KXmlParser parser = new KXmlParser();
		parser.setInput(reader);
		int eventType = parser.getEventType();
		while (eventType != KXmlParser.END_DOCUMENT) {
			if (eventType == KXmlParser.START_DOCUMENT) {
				System.out.println("Started Document\n");
				array = new Vector();
				readingTypes = false;
				parsedItemsCounter = 0;
			} else if (eventType == KXmlParser.END_DOCUMENT) {
				System.out.println("Finished Document\n");
			} else if (eventType == KXmlParser.START_TAG) {
				String elementName = parser.getName();
				// NEWS-XML
				if (elementName.equals("item")) {
					// Each item gets its own table, so items already added are not changed by
					// later ones.
					item = new Hashtable();
				} else if (elementName.equals("title")) {
					skip = false;
				} else if (elementName.equals("link")) {
					skip = false;
				} else if (elementName.equals("description")) {
					skip = false;
				} else if (elementName.equals("pubDate")) {
					skip = false;
				}
			} else if (eventType == KXmlParser.TEXT) {
				if (!skip) {
					contentOfCurrentProperty = parser.getText();

					// Replace accented and special characters with plain ones
					String str = CGlobals.replace(contentOfCurrentProperty, "ï", "i");
					str = CGlobals.replace(str, "ï", "i");
					str = CGlobals.replace(str, "Ï", "I");
					str = CGlobals.replace(str, "ë", "e");
					str = CGlobals.replace(str, "Ë", "E");
					str = CGlobals.replace(str, "è", "e");
					str = CGlobals.replace(str, "È", "E");
					str = CGlobals.replace(str, "é", "e");
					str = CGlobals.replace(str, "É", "E");
					str = CGlobals.replace(str, "€", "E");
					str = CGlobals.replace(str, "…", "...");
					str = CGlobals.replace(str, "±", "+-");
					str = CGlobals.replace(str, "’", "\'");
					
					contentOfCurrentProperty = str;
				}
			} else if (eventType == KXmlParser.END_TAG) {
				String elementName = parser.getName();
				if (elementName.equals("item")) {
					array.addElement(item);
					item = null;
				} else if (item != null) {
					// Strips literal CDATA markers left in the text; for example, "<![CDATA[Hi]]>"
					// becomes "Hi".
					contentOfCurrentProperty = CGlobals.replace(contentOfCurrentProperty, "<![CDATA[", "");
					contentOfCurrentProperty = CGlobals.replace(contentOfCurrentProperty, "]]>", "");
					// NEWS-XML
					if (elementName.equals("title")) {
						item.put(elementName, contentOfCurrentProperty);
					} else if (elementName.equals("link")) {
						item.put(elementName, contentOfCurrentProperty);
					} else if (elementName.equals("description")) {
						item.put(elementName, contentOfCurrentProperty);
					} else if (elementName.equals("pubDate")) {
						item.put(elementName, contentOfCurrentProperty);
					}
				}
				contentOfCurrentProperty = "";
				skip = true;
			}
			eventType = parser.next();
		} // Loop
		// Reached only when the whole document has been read; parse errors skip this and leave it
		// to the callers.
		done = true;
		System.out.println("finished while");		
	}
	
}
