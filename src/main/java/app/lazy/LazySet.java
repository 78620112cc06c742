package app.lazy;

import javax.inject.Provider;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A {@link Set} of lazily resolved {@link Provider} instances.
 *
 * @param <T> the type of element to return
 */
public class LazySet<T> implements Provider<Set<T>> {
  public volatile Set<T> resolved = null;
  public volatile Set<Provider<T>> pending = Collections.newSetFromMap(new ConcurrentHashMap<>());

  @SuppressWarnings({"rawtypes", "unchecked"})
  public static LazySet<?> of(Collection<Provider<?>> providers) {
    // The set of providers is the "pending" set.
    return new LazySet((Set) providers);
  }

  public LazySet(Collection<Provider<T>> providers) {
    this.pending.addAll(providers);
  }

  /**
   * Before the first get() the provider is queued; afterwards it is resolved at once and its value
   * added straight to the resolved set.
   */
  public synchronized void addProvider(Provider<T> provider) {
    if (resolved == null) {
      pending.add(provider);
    } else {
      resolved.add(provider.get());
    }
  }

  @Override
  public Set<T> get() {
    if (resolved == null) {
      synchronized (this) {
        if (resolved == null) {
          resolveAll();
        }
      }
    }

    // Callers get a read-only view, and values added later by addProvider still show through it.
    return Collections.unmodifiableSet(resolved);
  }

  /**
   * Transfers all pending elements to the resolved set, which is published only once it is full.
   */
  public final synchronized void resolveAll() {
    final Set<T> set = Collections.newSetFromMap(new ConcurrentHashMap<>());
    for (Provider<T> provider : pending) {
      set.add(provider.get());
    }
    resolved = set;

    // From here on only resolved is read.
    pending = null;
  }
}
