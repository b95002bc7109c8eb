/*
 * Stores a mutable instant as volatile millis plus a chronology and exposes them as g() and c().
 * The constructor passes the chronology through e_2.a, stores both fields, and then calls
 * normalizeChronology. That call swaps the chronology for its J() form when millis is
 * Long.MIN_VALUE or Long.MAX_VALUE.
 */
package app.datetime;

import Z8.e_2;
import Z8.g_2;

import b9.t_2;

import java.io.Serializable;

public abstract class BaseDateTime extends AbstractDateTime implements Serializable {
  public volatile Z8.a_2 chronology;
  public volatile long millis;
  @Override
  public final Z8.a_2 c() {
    return chronology;
  }
  // The extreme instants fall back to the chronology's UTC form
  public final void normalizeChronology() {
    if (millis == Long.MIN_VALUE || millis == Long.MAX_VALUE) {
      Z8.a_2 result = chronology;
      chronology = result.J();
    }
  }
  @Override
  public final long g() {
    return millis;
  }
  public BaseDateTime(long instant, Z8.a_2 chronology2) {
    chronology2 = e_2.a(chronology2);
    chronology = chronology2;
    millis = instant;
    // Must run after both fields are assigned, since it reads millis and replaces chronology.
    normalizeChronology();
  }
  /**
   * Leaves chronology null and millis 0.
   */
  public BaseDateTime() {
  }
  public BaseDateTime(long instant, g_2 zone) {
    // Derives the chronology from the zone through t_2.R, then takes the same path as the main
    // constructor.
    this(instant, t_2.R(zone));
  }
}
