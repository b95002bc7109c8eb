/*
 * Supplies ordering, equality and hashing for instants from two abstract members: g() for the
 * millisecond instant and c() for the chronology. compareTo orders by millis alone, while equals
 * and hashCode also take the chronology into account. Two instants at the same millis with
 * different chronologies therefore compare as 0 yet are not equal. toInterval and toString rely on
 * the BaseDateTime subclass and the shared h_2.E formatter.
 */
package app.datetime;

import Z8.l_2;
import Z8.p_2;

import coroutine.ObjectUtils;

import e9.h_2;

import org.joda.convert.ToString;

public abstract class AbstractInstant implements p_2 {
  @Override
  public final int compareTo(Object o) {
    p_2 other = (p_2) o;
    if (this == other) {
      return 0;
    }
    // Only the millis are compared, so the chronology never affects ordering.
    long otherInstant = other.g();
    long thisInstant = g();
    if (thisInstant == otherInstant) {
      return 0;
    }
    return thisInstant < otherInstant ? -1 : 1;
  }
  public Z8.b_2 toInterval() {
    BaseDateTime dt = (BaseDateTime) this;
    long startMillis = dt.millis;
    Z8.a_2 instantChronology = dt.c();
    return new Z8.b_2(startMillis, instantChronology.m());
  }
  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof p_2)) {
      return false;
    }
    p_2 other = (p_2) object;
    // Unlike compareTo, equality needs both the same millis and chronologies equal by
    // ObjectUtils.areEqual.
    if (g() != other.g() || !ObjectUtils.areEqual(c(), other.c())) {
      return false;
    }
    return true;
  }
  @Override
  public l_2 h() {
    return new l_2(g());
  }
  @Override
  public final int hashCode() {
    long instant2 = g();
    // Folds the high 32 bits into the low ones; for millis 2^32 + 5 this gives 1 xor 5 = 4 before
    // the chronology hash is added.
    int result = (int) (instant2 ^ (instant2 >>> 32));
    Z8.a_2 chronology2 = c();
    result += chronology2.hashCode();
    return result;
  }
  @Override
  @ToString
  public String toString() {
    return h_2.E.d(this);
  }
}
