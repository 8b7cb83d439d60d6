/*
 * Sorts a Vector of Strings in place, ignoring case, with a recursive quicksort; the public entry
 * point covers the whole vector.
 */
package common;

import java.util.Vector;

public class CSort
{
  /**
   * Uses the middle element as pivot, parked at hi during partitioning; ranges of two elements are
   * ordered directly.
   */
  static void sort(Vector list, int lo0, int hi0)
  {
    int lo = lo0;
    int hi = hi0;
    if (lo >= hi)
    {
      return;
    }
    else if (lo == hi - 1)
    {
      String str1 = (String) list.elementAt(lo);
      String str2 = (String) list.elementAt(hi);
      if (compareStrings(str1, str2) > 0)
      {
        list.setElementAt(str1, hi);
        list.setElementAt(str2, lo);
      }
      return;
    }
    String pivot = (String) list.elementAt( (lo + hi) / 2);
    list.setElementAt(list.elementAt(hi), (lo + hi) / 2);
    list.setElementAt(pivot, hi);
    while (lo < hi)
    {
      String str_lo = (String) list.elementAt(lo);
      while (compareStrings(str_lo, pivot) <= 0 && lo < hi)
      {
        lo++;
        str_lo = (String) list.elementAt(lo);
      }
      String str_hi = (String) list.elementAt(hi);
      while (compareStrings(pivot, str_hi) <= 0 && lo < hi)
      {
        hi--;
        str_hi = (String) list.elementAt(hi);
      }

      if (lo < hi)
      {
        list.setElementAt(str_hi, lo);
        list.setElementAt(str_lo, hi);
      }
    }
    // When partitioning ends, lo equals hi, so the element there moves to hi0 and the pivot takes
    // its final slot; both recursions exclude that slot.
    String str_hi = (String) list.elementAt(hi);
    list.setElementAt(str_hi, hi0);
    list.setElementAt(pivot, hi);
    sort(list, lo0, lo - 1);
    sort(list, hi + 1, hi0);
  }

  public static void sort(Vector list)
  {
    sort(list, 0, list.size() - 1);
  }

  /**
   * Compares lower-cased copies, so "Apple" and "apple" compare as equal.
   */
  static int compareStrings(String str1, String str2)
  {
    return str1.toLowerCase().compareTo(str2.toLowerCase());
  }
}
