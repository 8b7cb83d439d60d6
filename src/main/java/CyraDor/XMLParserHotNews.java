/*
 * Reads a news XML feed into an ordered list of entries, each a Hashtable holding the cleaned text
 * of its title and description. parseURL and parseFile only pick the source and thread, then call
 * parse. An entry start tag opens a new Hashtable, leaf end tags fill it, and the entry end tag
 * appends it to array. done signals the end of a background parse.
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
import org.xmlpull.v1.XmlPullParser;

public class XMLParserHotNews {

	private String contentOfCurrentProperty;
	private Hashtable contentOfCurrentEntry;//stores the current entry being parsed
	/**
	 * Entries in feed order; replaced with a new Vector when a document starts.
	 */
	public Vector array = new Vector();
	private boolean readingTypes = false;
	private boolean skip = true;
	private int parsedItemsCounter;
	/**
	 * Set when parse finishes or a background parse fails, so a polling caller always stops
	 * waiting; it is not reset to false by a later parse.
	 */
	public boolean done = false;
	
	public XMLParserHotNews(){
	}
	
	/**
	 * Returns at once; the fetch and parse run on a new thread.
	 */
	public void parseURL(final String url){
		System.out.println("getting hot news");
		Thread t = new Thread(){

			public void run(){
				HttpConnection hc = null;
				InputStream is = null;
		        try {
		            hc = (HttpConnection)Connector.open(url);
		            is = hc.openInputStream();
		            parse(is);
		        } catch (Exception e) {
		            System.out.println("XML E1: "+e);
		            e.printStackTrace();
		            done = true;
		        } finally {
		            try {
		                if (is != null){
		                    is.close();
		                }
		                if (hc != null){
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
	
	/**
	 * block true parses on the calling thread; block false returns immediately and done must be
	 * polled. The caller keeps ownership of the stream.
	 */
	public void parseFile(final InputStream in, boolean block){
		if(block == false){
			Thread t = new Thread(){
				public void run(){
					try{
						parse(in);
					} catch (Exception e) {
						System.out.println("XML E3: "+e);
			            e.printStackTrace();
						done = true;
			        }
				}
			};
			t.start();
		} else{
			try{
				parse(in);
			} catch (Exception e) {
				System.out.println("XML E3: "+e);
	            e.printStackTrace();
	        }
		}

	}
	
	public void parse(InputStream in) throws Exception {
        Reader reader = new InputStreamReader(in,"UTF-8");
        KXmlParser parser = new KXmlParser();
        parser.setInput(reader);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT){
            if(eventType == XmlPullParser.START_DOCUMENT) {
                System.out.println("Started Document\n");
                // Starts a fresh list so entries from an earlier document are not kept.
                this.array = new Vector();
                this.readingTypes = false;
                this.parsedItemsCounter = 0;
            } else if(eventType == XmlPullParser.END_DOCUMENT) {
                System.out.println("Finished Document\n");
            } else if(eventType == XmlPullParser.START_TAG) {//tag has been read
                String elementName = parser.getName();
                if(elementName.equals("entry")){
                    // Each entry gets its own table; a title or description read outside any entry
                    // goes into the last table opened.
                    this.contentOfCurrentEntry = new Hashtable(2);
                } else if(elementName.equals("title")){
                	this.skip = false;
                } else if(elementName.equals("description")){
                	this.skip = false;
                }
            } else if(eventType == XmlPullParser.TEXT) {//content of the tag has been read
                // Text is kept only while a title or description is open, then cleaned with a
                // chain of CGlobals.replace calls mapping accented letters and a few symbols to
                // ASCII text.
                if(this.skip == false){
                	this.contentOfCurrentProperty = parser.getText();
                	String str = CGlobals.replace(this.contentOfCurrentProperty, "ï","i");
                	str = CGlobals.replace(str, "ï","i");
                	str = CGlobals.replace(str, "Ï","I");
                	str = CGlobals.replace(str, "ë","e");
                	str = CGlobals.replace(str, "Ë","E");
                	str = CGlobals.replace(str, "è","e");
                	str = CGlobals.replace(str, "È","E");
                	str = CGlobals.replace(str, "é","e");
                	str = CGlobals.replace(str, "É","E");
                	str = CGlobals.replace(str, "€","E");
                	
                	str = CGlobals.replace(str, "…","...");
                	str = CGlobals.replace(str, "±","+-");
                	str = CGlobals.replace(str, "’","'");
                	this.contentOfCurrentProperty = str;
                }
            } else if(eventType == XmlPullParser.END_TAG) {//a closing tag has been read
            	String elementName = parser.getName();
            	// The entry is appended when it closes, after its fields are filled, so array
            	// holds only finished entries.
            	if(elementName.equals("entry")){
            		this.array.addElement(this.contentOfCurrentEntry);
            	} else if(elementName.equals("title")){
            		// Removes any literal CDATA markers before the text is stored under the
            		// element name.
            		this.contentOfCurrentProperty = CGlobals.replace(this.contentOfCurrentProperty, "<![CDATA[", "");
            		this.contentOfCurrentProperty = CGlobals.replace(this.contentOfCurrentProperty, "]]>", "");
            		this.contentOfCurrentEntry.put(elementName, this.contentOfCurrentProperty);
            	} else if(elementName.equals("description")){
            		this.contentOfCurrentProperty = CGlobals.replace(this.contentOfCurrentProperty, "<![CDATA[", "");
            		this.contentOfCurrentProperty = CGlobals.replace(this.contentOfCurrentProperty, "]]>", "");
            		this.contentOfCurrentEntry.put(elementName, this.contentOfCurrentProperty);
            	}
            	// Clears captured text on every end tag so an empty element does not inherit its
            	// neighbour's text.
            	this.contentOfCurrentProperty = "";
            	this.skip = true;
            }
            eventType = parser.next();
        }
        // Set only after the whole document is read, so array is final once done is true.
        this.done = true;
        System.out.println("finished while");
    }
	
}
