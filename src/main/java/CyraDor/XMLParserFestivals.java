/*
 * Downloads or reads a festival XML feed and builds an in-memory table of festivals keyed by each
 * entry's name text. parseURL and parseFile only choose where the bytes come from and which thread
 * runs the work; both hand the stream to parse. parse is a single pull loop that shares its
 * in-progress state through fields: start tags open containers or arm text capture, text events
 * store cleaned text, and end tags file that text into the innermost open container. Each festival
 * gets its plain fields, a schedule list of date/time items, a timetable grouped by day then
 * stage, and its 1-based position in the feed.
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

public class XMLParserFestivals {

	/**
	 * Result of the last parse: festival name text mapped to that festival's Hashtable. It is
	 * replaced with an empty table when a new document starts, so another thread reading it during
	 * a parse can see a partly filled table.
	 */
	public Hashtable data;

	private String contentOfCurrentProperty;
	private Hashtable contentOfCurrentEntry;//stores the current entry being parsed
	/**
	 * Open containers for the festival being parsed; a start tag creates each one and the matching
	 * end tag attaches it to its parent, so nested elements must close in document order.
	 */
	private Vector contentOfCurrentSchedule;
	private Hashtable contentOfCurrentItem;
	private Vector contentOfCurrentTimetable;
	private Hashtable contentOfCurrentEvent;
	private boolean readingTypes = false;
	/**
	 * True except between the start tag of a captured leaf element and the next end tag of any
	 * element, so only leaf text is kept and whitespace between container tags is ignored.
	 */
	private boolean skip = true;
	/**
	 * Counts entry start tags in the current document, giving each festival its 1-based order in
	 * the feed because the Hashtable in data keeps no order.
	 */
	private int parsedItemsCounter;
	
	public XMLParserFestivals(){
	}
	
	/**
	 * Returns at once and fetches on a new thread; data fills in while that thread runs.
	 */
	public void parseURL(final String url){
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
		        } finally {
		            // The stream is closed before the connection it came from; a close failure is
		            // logged and not rethrown.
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
	 * With block true, parsing runs on the calling thread and data is complete when this returns;
	 * with block false it returns at once. The stream is not closed here in either case.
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
	
	/**
	 * Decodes the stream as UTF-8 and walks KXmlParser events until END_DOCUMENT. Element names
	 * are matched regardless of their parent, so a name, date or show anywhere is filed into
	 * whichever container of the matching kind is currently open. Errors propagate to the caller.
	 */
	public void parse(InputStream in) throws Exception {
        Reader reader = new InputStreamReader(in,"UTF-8");
        KXmlParser parser = new KXmlParser();
        parser.setInput(reader);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT){
            if(eventType == XmlPullParser.START_DOCUMENT) {
                System.out.println("Started Document\n");
                // Starts a fresh result and counter so a reused parser does not mix two documents.
                this.data = new Hashtable(0);
                this.readingTypes = false;
                this.parsedItemsCounter = 0;
            } else if(eventType == XmlPullParser.END_DOCUMENT) {
                System.out.println("Finished Document\n");
            } else if(eventType == XmlPullParser.START_TAG) {//tag has been read
                String elementName = parser.getName();
                if(elementName.equals("entryTypes")){
                    this.readingTypes = true;
                } else if(elementName.equals("key")){
                	// Leaf elements only arm text capture; their values are stored when their end
                	// tag arrives.
                	this.skip = false;
                } else if(elementName.equals("entry")){
                	// The counter is bumped on the start tag, so the first entry gets position 1,
                	// the second 2, and so on.
                	this.contentOfCurrentEntry = new Hashtable(0);
                	this.parsedItemsCounter++;//used to keep the position of the festival in the original XML
                } else if(elementName.equals("name")){
                	this.skip = false;
                } else if(elementName.equals("description")){
                	this.skip = false;
                } else if(elementName.equals("appear")){
                	this.skip = false;	
                } else if(elementName.equals("location")){
                	this.skip = false;
                } else if(elementName.equals("coordinates")){
                	this.skip = false;
                } else if(elementName.equals("website")){
                	this.skip = false;
                } else if(elementName.equals("schedule")){
                	this.contentOfCurrentSchedule = new Vector();
                } else if(elementName.equals("item")){
                	this.contentOfCurrentItem = new Hashtable();
                } else if(elementName.equals("date")){
                	this.skip = false;
                } else if(elementName.equals("time")){
                	this.skip = false;
                } else if(elementName.equals("timetable")){
                	this.contentOfCurrentTimetable = new Vector();
                } else if(elementName.equals("event")){
                	this.contentOfCurrentEvent = new Hashtable();
                } else if(elementName.equals("day")){
                	this.skip = false;
                } else if(elementName.equals("stage")){
                	this.skip = false;
                } else if(elementName.equals("show")){
                	this.skip = false;
                }
            } else if(eventType == XmlPullParser.TEXT) {//content of the tag has been read
                // Keeps only text seen while capture is armed, after a chain of CGlobals.replace
                // calls that turn accented letters and a few symbols into plain ASCII text.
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
            	if(elementName.equals("entryTypes")){
            		this.readingTypes = false;
            	} else if(elementName.equals("key")){
            		// key values are not stored
            	} else if(elementName.equals("entry")){
            		// An entry is keyed by its name text, so a later entry with the same name
            		// replaces the earlier one; Hashtable.put throws NullPointerException if the
            		// entry had no name.
            		Integer pos = new Integer(this.parsedItemsCounter);
            		this.contentOfCurrentEntry.put("position", pos);
            		this.data.put(this.contentOfCurrentEntry.get("name"),this.contentOfCurrentEntry);
            	} else if(elementName.equals("name")){
            		this.contentOfCurrentEntry.put(elementName, this.contentOfCurrentProperty);
            		
            	} else if(elementName.equals("description")){
            		this.contentOfCurrentEntry.put(elementName, this.contentOfCurrentProperty);
            	} else if(elementName.equals("appear")){
            		this.contentOfCurrentEntry.put(elementName, this.contentOfCurrentProperty);
            	} else if(elementName.equals("location")){
            		this.contentOfCurrentEntry.put(elementName, this.contentOfCurrentProperty);
            	} else if(elementName.equals("coordinates")){
            		this.contentOfCurrentEntry.put(elementName, this.contentOfCurrentProperty);
            	} else if(elementName.equals("website")){
            		this.contentOfCurrentEntry.put(elementName, this.contentOfCurrentProperty);
            	} else if(elementName.equals("schedule")){
            		// The list object itself is stored, so items or days added later are visible
            		// through the entry.
            		this.contentOfCurrentEntry.put(elementName, this.contentOfCurrentSchedule);
            	} else if(elementName.equals("item")){
            		// Items are appended in document order; each item holds the date and time read
            		// inside it.
            		this.contentOfCurrentSchedule.addElement(this.contentOfCurrentItem);
            		
            	} else if(elementName.equals("date")){
            		this.contentOfCurrentItem.put(elementName, this.contentOfCurrentProperty);
            	} else if(elementName.equals("time")){
            		this.contentOfCurrentItem.put(elementName, this.contentOfCurrentProperty);
            	} else if(elementName.equals("timetable")){
            		this.contentOfCurrentEntry.put(elementName, this.contentOfCurrentTimetable);
            	} else if(elementName.equals("event")){
            		// Folds the event into the timetable as day, then stage, then an ordered list
            		// of shows. Example: events (Fri, Main, A), (Fri, Main, B), (Fri, Tent, C),
            		// (Sat, Main, D) give [{day Fri, stages [{Main, [A, B]}, {Tent, [C]}]}, {day
            		// Sat, stages [{Main, [D]}]}]. The event must carry a day and a stage, as both
            		// are read with equals here.
            		boolean dayFound = false;
            		for(int i=0;i<this.contentOfCurrentTimetable.size();i++){
            			Hashtable dict = (Hashtable)this.contentOfCurrentTimetable.elementAt(i);
            			if(this.contentOfCurrentEvent.get("day").equals(dict.get("day"))){
            				dayFound = true;
            				boolean stageFound = false;
            				Vector stages = (Vector)dict.get("stages");
            				for(int j=0;j<stages.size();j++){
            					Hashtable stage = (Hashtable)stages.elementAt(j);
            					if(this.contentOfCurrentEvent.get("stage").equals(stage.get("stage"))){
            						stageFound = true;
            						Vector shows = (Vector)stage.get("shows");
            						shows.addElement(this.contentOfCurrentEvent.get("show"));
            					}
            				}
            				// First show for this stage on an existing day: adds a new stage
            				// record holding just that show.
            				if(stageFound == false){
            					Vector v = new Vector();
            					v.addElement(this.contentOfCurrentEvent.get("show"));
            					Hashtable ht = new Hashtable();
            					ht.put("stage", this.contentOfCurrentEvent.get("stage"));
            					ht.put("shows", v);
            					stages.addElement(ht);
            				}
            				//found the day
            			}
            		}
            		// First event for this day: adds a day record with one stage and one show,
            		// after any days already present.
            		if(dayFound == false){
    					Hashtable dict = new Hashtable();
    					dict.put("day", this.contentOfCurrentEvent.get("day"));
    					dict.put("stages", new Vector());
    					Vector stages = (Vector)dict.get("stages");
    					Hashtable ht = new Hashtable();
    					ht.put("stage", this.contentOfCurrentEvent.get("stage"));
    					Vector v = new Vector();
    					v.addElement(this.contentOfCurrentEvent.get("show"));
    					ht.put("shows", v);
    					stages.addElement(ht);
    					this.contentOfCurrentTimetable.addElement(dict);
            		}
            		// Clears the event so its values cannot be reused by a later one.
            		this.contentOfCurrentEvent = null;
            	} else if(elementName.equals("day")){
            		this.contentOfCurrentEvent.put(elementName, this.contentOfCurrentProperty);
            	} else if(elementName.equals("stage")){
            		this.contentOfCurrentEvent.put(elementName, this.contentOfCurrentProperty);
            	} else if(elementName.equals("show")){
            		this.contentOfCurrentEvent.put(elementName, this.contentOfCurrentProperty);
            	}
            	// Every end tag, leaf or container, clears the captured text and disarms capture.
            	this.contentOfCurrentProperty = "";
            	this.skip = true;
            }
            eventType = parser.next();
        }
        System.out.println("finished while");
    }
	
}
