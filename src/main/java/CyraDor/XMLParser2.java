/*
 * Reads an XML listing of typed records into the public data table, keyed by type, where each
 * value is a Vector holding record Hashtables and, for records that carry a subtype, nested
 * Vectors that group records sharing one subtype. parseURL downloads the document on a new thread
 * and parseFile reads a given stream on a new thread or the caller's; both call parse, which walks
 * kXML pull events. Start tags of known fields let the next text through, field end tags copy it
 * into the current record, and the entry end tag files the record, grouping it by subtype when it
 * has one.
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

public class XMLParser2 {
	
	private boolean readingTypes = false;// true if we are reading the entryTypes, or false if we are reading the entries
	private boolean skip = true;//if we should skip the characters of the corresponding start tag
	private int parsedItemsCounter;//a counter to know in which item we are
	private String contentOfCurrentProperty;//The string that contains the current's reading property
	/**
	 * The record being filled; replaced by a new Hashtable at each entry start tag, and every
	 * field end tag writes into whichever one is current.
	 */
	private Hashtable contentOfCurrentEntry;
	/**
	 * A new empty table is assigned at each document start, so a parse on another thread replaces
	 * it while callers may still hold the old reference.
	 */
	public Hashtable data; //entry lists keyed by type
	/**
	 * Returns immediately; fetching and parsing happen on a new thread, failures are only printed,
	 * and data must be read only after that thread has finished.
	 */
	public void parseURL(final String url)
	{
		Thread t=new Thread(){
			public void run()
			{
				HttpConnection hc=null;
				InputStream is=null;
				try
				{
					hc=(HttpConnection)Connector.open(url);
					is=hc.openInputStream();
					parse(is);
				}
				catch(Exception e)
				{
					System.out.println("XML E1: "+e);
					e.printStackTrace();
				}
				finally
				{
					try
					{
						// The input stream is closed before its connection; each null check covers
						// an earlier failure in Connector.open or openInputStream.
						if(is!=null)
							is.close();
						if(hc!=null)
							hc.close();
					}
					catch(IOException e)
					{	
						System.out.println("XML E2: "+e);
						e.printStackTrace();
					}
				}
			}
		};
		t.start();
	}
	
	/**
	 * block true parses on the caller's thread so data is complete on return; block false parses
	 * on a new thread and returns at once. The stream is not closed on either path.
	 */
	public void parseFile(final InputStream in, boolean block)
	{
		if(!block)
		{
		Thread t=new Thread(){				 
		public void run()
		{
			try
			{
				parse(in);
			}
			catch(Exception e)
			{
				System.out.println("XML E3: "+e);
				e.printStackTrace();
			}
		}
		};
		t.start();
		}
		else
		try
		{
			parse(in);
		}
		catch(Exception e)
		{
			System.out.println("XML E3: "+e);
			e.printStackTrace();
		}
	}
	
	public void parse(InputStream in) throws Exception
	{
		// The stream is decoded as UTF-8 before the parser reads it.
		Reader reader = new InputStreamReader(in, "UTF-8");
        KXmlParser parser=new KXmlParser();
        parser.setInput(reader);
        int eventType = parser.getEventType();
        while (eventType != KXmlParser.END_DOCUMENT) 
        {
        	// Runs once, since the parser begins at START_DOCUMENT, clearing the table and
        	// counters before the first tag.
        	if (eventType==KXmlParser.START_DOCUMENT) {
        	    System.out.println("Started Document\n");
        	    data=new Hashtable(0);
        	    readingTypes=false;
        	    parsedItemsCounter=0;
        	    
        	    
        	} else if (eventType==KXmlParser.END_DOCUMENT) {
        	    System.out.println("Finished Document\n");
        	} else if (eventType == KXmlParser.START_TAG) {
        		 String elementName = parser.getName();
        		 // Start tags not tested here leave skip set, so text inside unknown elements is
        		 // never captured.
        		 if (elementName.equals("entryTypes")) // we just started with the entryTypes
  	    	    {
  	    	    	readingTypes=true;
  	    	    }  
  	    	    else if (elementName.equals("key"))
  	    	    {
  	    	    	skip=false;
  	    	    }
        		else if (elementName.equals("entry"))
        		{
        			// A fresh table per entry keeps one record's fields from leaking into the
        			// next.
        			contentOfCurrentEntry=new Hashtable(0);
        		}
        		else if (elementName.equals("type"))
        		{
        			skip=false;
        		}
        		else if (elementName.equals("subtype"))
        		{
        			skip=false;	
        		}
        		else if (elementName.equals("name"))
        		{
        			skip=false;
        		}
        		else if (elementName.equals("description"))
        		{
        			skip=false;
        		}
        		else if (elementName.equals("address"))
        		{
        			skip=false;
        		}
        		else if (elementName.equals("zipcode"))
        		{
        			skip=false;
        		}
        		else if (elementName.equals("phone"))
        		{
        			skip=false;
        		}
        		else if (elementName.equals("email"))
        		{
        			skip=false;
        		}
        		else if (elementName.equals("website"))
        		{
        			skip=false;
        		}
        		else if (elementName.equals("menucalification"))
        		{
        			skip=false;
        		}
        		else if (elementName.equals("options"))
        		{
        			skip=false;
        		}
        		else if (elementName.equals("open"))
        		{
        			skip=false;
        		}
        		else if (elementName.equals("moreinfo"))
        		{
        			skip=false;
        		}
        		else if (elementName.equals("sublocation"))
        		{
        			skip=false;
        		}
        		else if (elementName.equals("phonenumber"))
        		{
        			skip=false;
        		}
        		else if (elementName.equals("coordinates"))
        		{
        			skip=false;
        		}
        	} else if (eventType == KXmlParser.TEXT) {
        		// Only text between a recognised field's start and end tag passes; whitespace
        		// between elements follows an end tag that set skip again. A later TEXT event
        		// inside the same field replaces an earlier one.
        		if (!skip)
        		{
        		contentOfCurrentProperty=parser.getText();
        		// Each call passes an accented letter or symbol with an ASCII spelling for it,
        		// applied in sequence to the captured text.
        		String str = CGlobals.replace(contentOfCurrentProperty, "\u00ef", "i");
        		str = CGlobals.replace(str, "\u00ef", "i");
        		str = CGlobals.replace(str, "\u00cf", "I");
        		str = CGlobals.replace(str, "\u00eb", "e");
        		str = CGlobals.replace(str, "\u00cb", "E");
        		str = CGlobals.replace(str, "\u00e8", "e");
        		str = CGlobals.replace(str, "\u00c8", "E");
        		str = CGlobals.replace(str, "\u00e9", "e");
        		str = CGlobals.replace(str, "\u00c9", "E");        		
        		str = CGlobals.replace(str, "\u20AC", "E");
        		str = CGlobals.replace(str, "\u2026", "...");
        		str = CGlobals.replace(str, "\u00b1", "+-");
        		str = CGlobals.replace(str, "\u2019", "'");
        		contentOfCurrentProperty=str;
        		
        		}
        	} else if (eventType == KXmlParser.END_TAG) {
        		String elementName = parser.getName();
        		if (elementName.equals("entryTypes")) // we just finished with the entryTypes
	    	    {
	    	    	readingTypes=false;
	    	    }  
	    	    else if (elementName.equals("key"))
	    	    {
	    	    	// Declares a type with an empty list; a duplicate key replaces the list,
	    	    	// dropping whatever was filed under it before.
	    	    	data.put(contentOfCurrentProperty, new Vector(0));
	    	    	contentOfCurrentProperty=null;
	    	    }
        		else if (elementName.equals("entry"))
        		{	
        			// The subtype string must be read before filing, because it selects between a
        			// flat insert and a grouped one.
        			String subtype=(String)contentOfCurrentEntry.get("subtype");
        			// A record whose type has no key yields null and is dropped on both paths
        			// below; a record lacking a type element makes Hashtable.get throw a
        			// NullPointerException on the null key, ending the parse.
        			Vector itsType=(Vector)data.get(contentOfCurrentEntry.get("type"));//we recover the entries of "type"
        			// A subtype of one character or empty counts as none, so such records are
        			// added flat; for example a subtype of "ab" is grouped, while "a" is not.
        			if(subtype!=null && subtype.length()>1)
        			{
        				// entries sharing a subtype are grouped in a nested Vector
        				boolean inserted=false;
        				if (itsType!=null)
        				{
            				// A linear scan of the type's list; flat records are Hashtables and
            				// are passed over, only nested Vectors are candidates.
            				for(int i=0;i<itsType.size();i++)
            				{
            					Object objAtI=itsType.elementAt(i);
            					// The class test matches plain Vector only, so a consumer walking
            					// the list must likewise tell Hashtable records from Vector
            					// groups.
            					if(objAtI.getClass().equals(Vector.class))
            					{
            						Vector v=(Vector)objAtI;
            						Hashtable ht=(Hashtable)v.elementAt(0);
            						// Compares against the group's first record, whose subtype is
            						// never null because a group is only created for a subtype
            						// longer than one character.
            						if(ht.get("subtype").equals(contentOfCurrentEntry.get("subtype")))
            						{
            							v.addElement(contentOfCurrentEntry);
            							inserted=true;
            							break;
            						}
            					}
            				}
        				}
        				// No existing group matched, so a new one is started and placed at the end
        				// of the list. Example: records A (type r, subtype s1), B (type r, none),
        				// C (type r, subtype s1) leave data.get("r") as [Vector[A, C], B], the
        				// group keeping the position of its first member.
        				if(!inserted && itsType!=null)
        				{
        					Vector v=new Vector(1,5);
        					v.addElement(contentOfCurrentEntry);
        					itsType.addElement(v);
        				}
        			}
        			else if (itsType!=null)
        			{
        				// Records without a usable subtype are appended directly, so the list
        				// interleaves records and groups in file order.
        				itsType.addElement(contentOfCurrentEntry);
        			}
        		}
        		else if (elementName.equals("type"))
        		{
        			// Field end tags copy the captured text into the record under the tag's name,
        			// such as "coordinates" for a coordinates element.
        			contentOfCurrentEntry.put(elementName, contentOfCurrentProperty);
        		}
        		else if (elementName.equals("subtype"))
        		{
        			contentOfCurrentEntry.put(elementName, contentOfCurrentProperty);
        		}
        		else if (elementName.equals("name"))
        		{
        			contentOfCurrentEntry.put(elementName, contentOfCurrentProperty);
        		}
        		else if (elementName.equals("description"))
        		{
        			contentOfCurrentEntry.put(elementName, contentOfCurrentProperty);
        		}
        		else if (elementName.equals("address"))
        		{
        			contentOfCurrentEntry.put(elementName, contentOfCurrentProperty);
        		}
        		else if (elementName.equals("zipcode"))
        		{
        			contentOfCurrentEntry.put(elementName, contentOfCurrentProperty);
        		}
        		else if (elementName.equals("phone"))
        		{
        			contentOfCurrentEntry.put(elementName, contentOfCurrentProperty);
        		}
        		else if (elementName.equals("email"))
        		{
        			contentOfCurrentEntry.put(elementName, contentOfCurrentProperty);
        		}
        		else if (elementName.equals("website"))
        		{
        			contentOfCurrentEntry.put(elementName, contentOfCurrentProperty);
        		}
        		else if (elementName.equals("menucalification"))
        		{
        			contentOfCurrentEntry.put(elementName, contentOfCurrentProperty);
        		}
        		else if (elementName.equals("options"))
        		{
        			contentOfCurrentEntry.put(elementName, contentOfCurrentProperty);
        		}
        		else if (elementName.equals("open"))
        		{
        			contentOfCurrentEntry.put(elementName, contentOfCurrentProperty);
        		}
        		else if (elementName.equals("moreinfo"))
        		{
        			contentOfCurrentEntry.put(elementName, contentOfCurrentProperty);
        		}
        		else if (elementName.equals("sublocation"))
        		{
        			contentOfCurrentEntry.put(elementName, contentOfCurrentProperty);
        		}
        		else if (elementName.equals("phonenumber"))
        		{
        			contentOfCurrentEntry.put(elementName, contentOfCurrentProperty);
        		}
        		else if (elementName.equals("coordinates"))
        		{
        			contentOfCurrentEntry.put(elementName, contentOfCurrentProperty);
        		}
        		// Cleared after every end tag so an empty field element stores an empty string
        		// rather than the previous field's text; resetting skip keeps text outside fields
        		// out.
        		contentOfCurrentProperty="";
        		skip=true;
        	}
        	eventType = parser.next();
        }
        System.out.println("finished while");
	}
}
