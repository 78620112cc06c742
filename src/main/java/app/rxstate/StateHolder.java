/*
 * Keeps per-thread counters for three kinds of tracked objects, each keyed by object identity.
 * Each ThreadLocal creates a fresh IdentityCounter the first time a thread reads it, so threads
 * never share counts. The tracking flag is fixed at construction. Any two holders compare equal.
 */
package app.rxstate;

import io.reactivex.BackpressureStrategy;

import java.util.IdentityHashMap;
import java.util.Map;

import store.AppResults;
import store.RealmModelA;
import store.RealmModelB;

public class StateHolder implements StateSource {

  /**
   * LATEST keeps only the newest item when a consumer falls behind and drops older ones.
   */
  public static final BackpressureStrategy strategy = BackpressureStrategy.LATEST;

  public final boolean m_trackingEnabled;
  public ThreadLocal<IdentityCounter<AppResults>> m_sourceStates =
      new ThreadLocal<IdentityCounter<AppResults>>() {
        @Override
        public IdentityCounter<AppResults> initialValue() {
          return new IdentityCounter<>();
        }
      };
  public ThreadLocal<IdentityCounter<RealmModelA>> m_streamStates =
      new ThreadLocal<IdentityCounter<RealmModelA>>() {
        @Override
        public IdentityCounter<RealmModelA> initialValue() {
          return new IdentityCounter<>();
        }
      };
  public ThreadLocal<IdentityCounter<RealmModelB>> m_observableStates =
      new ThreadLocal<IdentityCounter<RealmModelB>>() {
        @Override
        public IdentityCounter<RealmModelB> initialValue() {
          return new IdentityCounter<>();
        }
      };

  public StateHolder(boolean isTrackingEnabled) {
    this.m_trackingEnabled = isTrackingEnabled;
  }

  @Override
  public boolean equals(Object other) {
    // Equality ignores both the tracking flag and the counters, and the constant hash code keeps
    // equal instances consistent with hashCode.
    return other instanceof StateHolder;
  }

  @Override
  public int hashCode() {
    return 37;
  }

  // Counts keyed by instance identity rather than equals()
  public static class IdentityCounter<K> {

    /**
     * Two distinct objects that are equals() to each other still get separate entries in this map.
     */
    public final Map<K, Integer> counts = new IdentityHashMap<>();
  }
}
