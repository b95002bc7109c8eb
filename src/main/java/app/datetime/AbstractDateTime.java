/*
 * Adds Calendar conversion and string formatting on top of the instant base. toCalendar builds a
 * Calendar in the time zone derived from the chronology's zone and sets it to the instant's
 * millis. toString delegates to the shared h_2.E formatter.
 */
package app.datetime;

import e9.h_2;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.convert.ToString;

public abstract class AbstractDateTime extends AbstractInstant {
  public final Calendar toCalendar(Locale locale) {
    Locale locale2;
    // A null locale falls back to the JVM default locale.
    if (locale == null) {
      locale2 = Locale.getDefault();
    } else {
      locale2 = locale;
    }
    Locale l = locale2;
    // Casts to BaseDateTime, so a subclass that does not extend BaseDateTime throws
    // ClassCastException here.
    BaseDateTime baseDateTime = (BaseDateTime) this;
    TimeZone q = baseDateTime.c().m().q();
    Calendar jodaCalendar = Calendar.getInstance(q,  l);
    Date date = new Date(baseDateTime.millis);
    jodaCalendar.setTime(date);
    return jodaCalendar;
  }
  @Override
  @ToString
  public final String toString() {
    return h_2.E.d(this);
  }
}
