/*
 * Reads an XML document into one nested table, `data`, which callers read once parsing ends.
 * parseURL and parseFile only pick the thread and the source stream, and both hand the stream to
 * parse, which walks kXML pull events. A start tag of a recognised leaf element clears `skip`, so
 * the next text event is captured into contentOfCurrentProperty. The matching end tag then files
 * that text into `data` or into the entry being built. Container start tags create the list or
 * entry that their children's end tags fill, so elements must nest in that order.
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

public class XMLParserKermis {
	/**
	 * Result of the last parse, rebuilt at document start. Keys are element names: plain values
	 * are Strings, "position" is an Integer, and "attractions", "transport" and "opentimes" are
	 * Vectors of per-entry Hashtables. In threaded mode it is written on the worker thread.
	 */
	public Hashtable<String, Object> data;
	/**
	 * Text of the leaf being read. It is reset to "" at every end tag, so a leaf with no text,
	 * such as <day></day>, is stored as "".
	 */
	private String contentOfCurrentProperty;
	/**
	 * Entry under construction between its start and end tags. Each aentry start allocates a fresh
	 * table, so a later entry does not overwrite one already added to the list.
	 */
	private Hashtable<String, String> contentOfCurrentAEntry;
	private Hashtable<String, Object> contentOfCurrentTEntry;
	/**
	 * Lines of the current ttext block; this same Vector object is placed in the transport entry
	 * when ttext ends.
	 */
	private Vector<String> contentOfCurrentTText;
	/**
	 * Parallel lists filled by tlname and tlcoord and stored as "tlnames" and "tlcoords". Index i
	 * of each list belongs together when every location has both elements.
	 */
	private Vector<String> contentOfCurrentTLocName;
	private Vector<String> contentOfCurrentTLocCoord;
	private Hashtable<String, String> contentOfCurrentOEntry;

	private boolean readingTypes = false;
	/**
	 * While true, text events are ignored. Only leaf start tags clear it and every end tag sets it
	 * again, so whitespace between tags is dropped.
	 */
	private boolean skip = true;
	private int parsedItemsCounter;

	// Parse url from HTTP
	public void parseURL(final String url) {
		// The fetch runs on a new thread, so this method returns before `data` is filled, and no
		// completion signal is given.
		Thread t = new Thread() {
			public void run() {
				HttpConnection hc = null;
				InputStream is = null;
				try {
					// Failures from opening, reading or parsing are printed and swallowed. The
					// finally block then closes the stream first and the connection second.
					hc = (HttpConnection) Connector.open(url);
					is = hc.openInputStream();
					parse(is);
				} catch (Exception e) {
					System.out.println("XML E1: "+e);
					e.printStackTrace();
				} finally {
					try {
						// Either may still be null if Connector.open or openInputStream failed.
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
		// When block is false, parsing runs on a new thread and this method returns at once. In
		// both modes errors are printed, not thrown, and the stream is not closed here.
		if (!block) {
			Thread t = new Thread() {
				public void run() {
					try {
						parse(in);
					} catch (Exception e) {
						System.out.println("XML E3: "+e);
						e.printStackTrace();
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
		// The input is always decoded as UTF-8, whatever encoding the document declares.
		Reader reader = new InputStreamReader(in, "UTF-8");
		KXmlParser parser = new KXmlParser();
		parser.setInput(reader);
		// The first event is START_DOCUMENT, so a fresh `data` exists before any tag is handled.
		int eventType = parser.getEventType();
		while (eventType != KXmlParser.END_DOCUMENT) {
			if (eventType == KXmlParser.START_DOCUMENT) {
				System.out.println("Started Document\n");
				data = new Hashtable<String, Object>(0);
				readingTypes = false;
				parsedItemsCounter = 0;
			} else if (eventType == KXmlParser.END_DOCUMENT) {
				System.out.println("Finished Document\n");
			} else if (eventType == KXmlParser.START_TAG) {
				// Only the names below have an effect. Any other start tag leaves skip true, so
				// its text is ignored.
				String elementName = parser.getName();
				// KERMIS
				if (elementName.equals("name")) {
					skip = false;
				} else if (elementName.equals("position")) {
					skip = false;
				} else if (elementName.equals("description")) {
					skip = false;
				} else if (elementName.equals("appear")) {
					skip = false;
				} else if (elementName.equals("attractions")) {
					// The list is created on the container's start tag, and entry end tags look it
					// up. An aentry outside <attractions> makes data.get return null, and
					// addElement then throws NullPointerException, which ends the parse.
					Vector<Hashtable<String, String>> v = new Vector<Hashtable<String, String>>();
					data.put("attractions", v);
				} else if (elementName.equals("aentry")) {
					contentOfCurrentAEntry = new Hashtable<String, String>();
				} else if (elementName.equals("aname")) {
					skip = false;
				} else if (elementName.equals("acategory")) {
					skip = false;
				} else if (elementName.equals("adescription")) {
					skip = false;
				} else if (elementName.equals("alocation")) {
					skip = false;
				} else if (elementName.equals("transport")) {
					Vector<Hashtable<String, Object>> v = new Vector<Hashtable<String, Object>>();
					data.put("transport", v);
				} else if (elementName.equals("tentry")) {
					contentOfCurrentTEntry = new Hashtable<String, Object>();
				} else if (elementName.equals("tcat1")) {
					skip = false;
				} else if (elementName.equals("tcat2")) {
					skip = false;
				} else if (elementName.equals("tcat3")) {
					skip = false;
				} else if (elementName.equals("ttext")) {
					// A new Vector for each ttext block, so entries do not share line lists.
					contentOfCurrentTText = new Vector<String>();
				} else if (elementName.equals("line")) {
					skip = false;
				} else if (elementName.equals("tlocations")) {
					contentOfCurrentTLocName = new Vector<String>();
					contentOfCurrentTLocCoord = new Vector<String>();
				} else if (elementName.equals("tlname")) {
					skip = false;
				} else if (elementName.equals("tlcoord")) {
					skip = false;
				} else if (elementName.equals("opentimes")) {
					Vector<Hashtable<String, String>> v = new Vector<Hashtable<String, String>>();
					data.put("opentimes", v);
				} else if (elementName.equals("oentry")) {
					contentOfCurrentOEntry = new Hashtable<String, String>();
				} else if (elementName.equals("day")) {
					skip = false;
				} else if (elementName.equals("hours")) {
					skip = false;
				} else if (elementName.equals("info")) {
					skip = false;
				}
				// GENERAL
				else if (elementName.equals("radio")) {
					skip = false;
				} else if (elementName.equals("twitterread")) {
					skip = false;
				} else if (elementName.equals("twittersend")) {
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
				if (elementName.equals("name")) {
					data.put(elementName, contentOfCurrentProperty);
				} else if (elementName.equals("position")) {
					// The text must be a decimal integer: "12" becomes Integer 12, while "" or
					// "12a" throws NumberFormatException. That aborts parse and leaves `data`
					// partly filled.
					data.put("position",
							new Integer(Integer.parseInt(contentOfCurrentProperty)));
				} else if (elementName.equals("description")) {
					data.put(elementName, contentOfCurrentProperty);
				} else if (elementName.equals("appear")) {
					data.put(elementName, contentOfCurrentProperty);
				} else if (elementName.equals("attractions")) {
					// do nothing
				} else if (elementName.equals("aentry")) {
					Vector<Hashtable<String, String>> v = (Vector<Hashtable<String, String>>) data.get("attractions");
					v.addElement(contentOfCurrentAEntry);
				} else if (elementName.equals("aname")) {
					contentOfCurrentAEntry.put(elementName, contentOfCurrentProperty);
				} else if (elementName.equals("acategory")) {
					contentOfCurrentAEntry.put(elementName, contentOfCurrentProperty);
				} else if (elementName.equals("adescription")) {
					contentOfCurrentAEntry.put(elementName, contentOfCurrentProperty);
				} else if (elementName.equals("alocation")) {
					contentOfCurrentAEntry.put(elementName, contentOfCurrentProperty);
				} else if (elementName.equals("transport")) {
					// do nothing
				} else if (elementName.equals("tentry")) {
					// A transport entry mixes String values (tcat1 to tcat3) with Vector values
					// (ttext, tlnames, tlcoords).
					Vector<Hashtable<String, Object>> v = (Vector<Hashtable<String, Object>>) data.get("transport");
					v.addElement(contentOfCurrentTEntry);
				} else if (elementName.equals("tcat1")) {
					contentOfCurrentTEntry.put(elementName, contentOfCurrentProperty);
				} else if (elementName.equals("tcat2")) {
					contentOfCurrentTEntry.put(elementName, contentOfCurrentProperty);
				} else if (elementName.equals("tcat3")) {
					contentOfCurrentTEntry.put(elementName, contentOfCurrentProperty);
				} else if (elementName.equals("ttext")) {
					contentOfCurrentTEntry.put(elementName, contentOfCurrentTText);
				} else if (elementName.equals("line")) {
					// Lines are appended in document order, so the ttext Vector lists them as they
					// appear.
					contentOfCurrentTText.addElement(contentOfCurrentProperty);
				} else if (elementName.equals("tlocations")) {
					contentOfCurrentTEntry.put("tlnames", contentOfCurrentTLocName);
					contentOfCurrentTEntry.put("tlcoords", contentOfCurrentTLocCoord);
				} else if (elementName.equals("tlname")) {
					contentOfCurrentTLocName.addElement(contentOfCurrentProperty);
				} else if (elementName.equals("tlcoord")) {
					contentOfCurrentTLocCoord.addElement(contentOfCurrentProperty);
				} else if (elementName.equals("opentimes")) {
					// do nothing
				} else if (elementName.equals("oentry")) {
					Vector<Hashtable<String, String>> v = (Vector<Hashtable<String, String>>) data.get("opentimes");
					v.addElement(contentOfCurrentOEntry);
				} else if (elementName.equals("day")) {
					contentOfCurrentOEntry.put(elementName, contentOfCurrentProperty);
				} else if (elementName.equals("hours")) {
					contentOfCurrentOEntry.put(elementName, contentOfCurrentProperty);
				} else if (elementName.equals("info")) {
					contentOfCurrentOEntry.put(elementName, contentOfCurrentProperty);
				}
				// GENERAL
				else if (elementName.equals("radio")) {
					data.put(elementName, contentOfCurrentProperty);
				} else if (elementName.equals("twitterread")) {
					data.put(elementName, contentOfCurrentProperty);
				} else if (elementName.equals("twittersend")) {
					data.put(elementName, contentOfCurrentProperty);
				}
				// This reset runs after every end tag, containers included, so text never carries
				// over from one leaf to the next.
				contentOfCurrentProperty = "";
				skip = true;
			}
			eventType = parser.next();
		} // Loop
		System.out.println("finished while");
	}

}
