/*
 * Orders comparable values from largest to smallest by swapping the arguments to compareTo.
 * Reversing it yields the natural-order singleton.
 */
package app.sort;

import java.util.Comparator;

public final class ReverseOrder implements Comparator<Comparable<Object>> {
  public static final ReverseOrder INSTANCE = new ReverseOrder();

  @Override
  public int compare(Comparable<Object> a, Comparable<Object> b) {
    return b.compareTo(a);
  }

  @Override
  public final Comparator<Comparable<Object>> reversed() {
    return NaturalOrder.INSTANCE;
  }
}
