/*
 * Attaches one throwable to another as a suppressed exception, after passing both arguments to
 * NullChecks.checkNotNull.
 */
package app.compat;

import app.checks.NullChecks;
import app.platform.PlatformSupport;

public class ThrowableStrategy extends PlatformSupport {
  @Override
  public void suppress(Throwable cause, Throwable exception) {
    NullChecks.checkNotNull(cause, "cause");
    NullChecks.checkNotNull(exception, "exception");
    cause.addSuppressed(exception);
  }
}
