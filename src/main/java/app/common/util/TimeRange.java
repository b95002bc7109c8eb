/*
 * Immutable AutoValue type holding a start, an end and a duration, all in milliseconds.
 */
package app.common.util;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TimeRange {
  public abstract long getStartMillis();

  public abstract long getEndMillis();

  public abstract long getDurationMillis();
}
