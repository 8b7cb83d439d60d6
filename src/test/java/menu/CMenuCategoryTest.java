/*
 * Checks that CMenuCategory lists a Hashtable's keys in alphabetical order regardless of case,
 * with each button's target at the same index.
 */
package menu;

import static org.junit.Assert.*;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class CMenuCategoryTest
{
  @Test
  public void sortsTheTypesWithoutMindingCase()
  {
    // Case is mixed so that a case-sensitive sort would put every capitalised type first.
    String[] types = {"winkels", "Bars", "hotels", "Cafes", "musea", "Apotheken", "parken"};
    Hashtable source = new Hashtable();
    for (int i = 0; i < types.length; i++)
      source.put(types[i], new Vector());
    // A Hashtable gives its keys in no fixed order, so this order can only come from the
    // category's own sort.
    CMenuCategory category = new CMenuCategory("Stad", source);
    assertEquals("[Apotheken, Bars, Cafes, hotels, musea, parken, winkels]", category.buttons.toString());
    for (int i = 0; i < types.length; i++)
      assertSame(source.get(category.buttons.elementAt(i)), category.buttonsTarget.elementAt(i));
  }
}
