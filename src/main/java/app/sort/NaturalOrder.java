package app.sort;

import java.util.Comparator;

/** An ordering that uses the natural order of the values. */
public final class NaturalOrder implements Comparator<Comparable<Object>> {
  public static final NaturalOrder INSTANCE = new NaturalOrder();

  @Override
  public int compare(Comparable<Object> a, Comparable<Object> b) {
    return a.compareTo(b);
  }

  /**
   * Returns the shared reverse singleton, so reversing twice yields INSTANCE again.
   */
  @Override
  public final Comparator<Comparable<Object>> reversed() {
    return ReverseOrder.INSTANCE;
  }
}
