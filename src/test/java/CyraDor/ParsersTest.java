/*
 * Runs the two XML parsers on small inline documents and checks the shape of the data they build.
 * XMLParser2 sorts entries into one Vector per listed type, and some entries sharing a subtype are
 * gathered into a nested Vector. XMLParserFestivals keys each festival by name, numbers it by its
 * place in the file, and nests its timetable by day, then by stage.
 */
package CyraDor;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class ParsersTest
{
  /**
   * Feeds the parsers a UTF-8 byte stream, which is the form parseFile takes.
   */
  static ByteArrayInputStream xml(String text) throws Exception
  {
    return new ByteArrayInputStream(text.getBytes("UTF-8"));
  }

  /**
   * Each parsed entry is a Hashtable of its child elements, so an entry's name is read back under
   * the key "name".
   */
  static String name(Object entry)
  {
    return (String)((Hashtable)entry).get("name");
  }

  @Test
  public void xmlParser2GroupsTheEntriesOfATypeThatShareASubtype() throws Exception
  {
    XMLParser2 parser = new XMLParser2();
    // Only M and T are listed under entryTypes, and the entries of each type end up under that key
    // in data.
    parser.parseFile(xml("<d><entryTypes><key>M</key><key>T</key></entryTypes>"
        + "<entry><type>M</type><subtype>Kunst</subtype><name>A</name></entry>"
        + "<entry><type>M</type><subtype>x</subtype><name>B</name></entry>"
        + "<entry><type>T</type><subtype>Kunst</subtype><name>C</name></entry>"
        + "<entry><type>M</type><name>D</name></entry>"
        + "<entry><type>M</type><subtype>Kunst</subtype><name>E</name></entry></d>"), true);
    // M holds three items: the group of the two Kunst entries A and E, which sits where A first
    // appeared; then B with subtype x; then D without a subtype. B and D are single Hashtables,
    // not groups.
    Vector m = (Vector)parser.data.get("M");
    assertEquals(3, m.size());
    Vector group = (Vector)m.elementAt(0);
    assertEquals("A", name(group.elementAt(0)));
    assertEquals("E", name(group.elementAt(1)));
    assertEquals(2, group.size());
    assertEquals("B", name(m.elementAt(1)));
    assertEquals("D", name(m.elementAt(2)));
    // Under T, the only Kunst entry, C, is still wrapped in a group of its own.
    assertEquals("C", name(((Vector)((Vector)parser.data.get("T")).elementAt(0)).elementAt(0)));
  }

  /**
   * Builds one timetable event, one show on one stage on one day.
   */
  static String event(String day, String stage, String show)
  {
    return "<event><day>" + day + "</day><stage>" + stage + "</stage><show>" + show + "</show></event>";
  }

  /**
   * Vector.toString prints the shows as "[s1, s4]", so the result reads like "Main [s1, s4]".
   */
  static String shows(Hashtable day, int stage)
  {
    Hashtable ht = (Hashtable)((Vector)day.get("stages")).elementAt(stage);
    return ht.get("stage") + " " + ht.get("shows");
  }

  @Test
  public void xmlParserFestivalsGroupsTheTimetableByDayThenStage() throws Exception
  {
    XMLParserFestivals parser = new XMLParserFestivals();
    // The events are not in order: s4 comes after Saturday's s3, yet it must land under Friday's
    // Main stage.
    parser.parseFile(xml("<f><entry><name>Een</name><appear>1 1 31 12</appear></entry>"
        + "<entry><name>Twee</name><timetable>" + event("Vr", "Main", "s1") + event("Vr", "Tent", "s2")
        + event("Za", "Main", "s3") + event("Vr", "Main", "s4") + "</timetable></entry></f>"), true);
    // Positions count the entries from 1 in file order, so Een is 1 and Twee is 2.
    assertEquals(new Integer(1), ((Hashtable)parser.data.get("Een")).get("position"));
    Hashtable two = (Hashtable)parser.data.get("Twee");
    assertEquals(new Integer(2), two.get("position"));
    Vector days = (Vector)two.get("timetable");
    assertEquals(2, days.size());
    Hashtable friday = (Hashtable)days.elementAt(0);
    assertEquals("Vr", friday.get("day"));
    assertEquals(2, ((Vector)friday.get("stages")).size());
    assertEquals("Main [s1, s4]", shows(friday, 0));
    assertEquals("Tent [s2]", shows(friday, 1));
    Hashtable saturday = (Hashtable)days.elementAt(1);
    assertEquals("Za", saturday.get("day"));
    assertEquals("Main [s3]", shows(saturday, 0));
  }
}
