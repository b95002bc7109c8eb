/*
 * Supplies equality and hashing for three-field partials, reading values through m_2.q and field
 * types through i. equals walks indices 0 to 2, requiring equal values and identical field-type
 * objects at each index, then requires equal chronologies. hashCode mixes the same three values
 * and types with the chronology's hash. i resolves each index to a field of the chronology held in
 * m_2.k and returns that field's r() type. All three methods cast this to m_2.
 */
package app.datetime;

import Z8.m_2;
import Z8.r_2;

import coroutine.ObjectUtils;

import formatting.PropertyValueFormatter;

public abstract class AbstractPartial implements r_2, Comparable {
  @Override
  public boolean equals(Object partial) {
    if (this == partial) {
      return true;
    }
    if (!(partial instanceof r_2)) {
      return false;
    }
    r_2 other = (r_2) partial;
    int thisValue;
    int otherValue;
    // Fixed at 3 because i accepts only indices 0, 1 and 2; any other index would throw.
    int size = 3;
    for (int i = 0;i < size; i++) {
      {
        m_2 partial2 = (m_2) this;
        thisValue = partial2.q(i);
        otherValue = other.q(i);
        if (thisValue != otherValue) {
          return false;
        }
        Object thisType;
        Object otherType;
        thisType = i(i);
        otherType = other.i(i);
        // Field types are compared by reference, so equal-but-distinct type objects count as
        // different.
        if (thisType != otherType) {
          return false;
        }
      }
      
    }
    m_2 partial3 = (m_2) this;
    Z8.a_2 thisChronology = partial3.k;
    Z8.a_2 otherChronology = other.c();
    return ObjectUtils.areEqual(thisChronology, otherChronology);
  }
  @Override
  public int hashCode() {
    // Starts at 157 and, for each index, multiplies by 23, adds the value, multiplies by 23 again
    // and adds 1 shifted left by the field type's H. For example, with value 5 and H 2 at index 0,
    // this gives (157*23+5)*23+4 = 83172.
    int total = 157;
    int size = 3;
    for (int i = 0; i < size; i++) {
      {
        total = total * 23;
        m_2 partial = (m_2) this;
        total += partial.q(i);
        total = total * 23;
        Object fieldType = i(i);
        total += 1 << ((Z8.d_2.a_2) fieldType).H;
      }
      
    }
    m_2 partial2 = (m_2) this;
    total += partial2.k.hashCode();
    return total;
  }
  // Field types by index: 0, 1 and 2 map to the chronology's L(), y() and e() fields
  @Override
  public final Z8.d_2 i(int index) {
    Z8.a_2 chronology = ((m_2) this).k;
    Z8.c_2 field;
    if (index == 0) {
      field = chronology.L();
    } else if (index == 1) {
      field = chronology.y();
    } else if (index == 2) {
      field = chronology.e();
    } else {
      // Any index outside 0 to 2 throws, with a message built from the index.
      throw new IndexOutOfBoundsException(PropertyValueFormatter.format(index, "Invalid index: "));
    }
    return field.r();
  }
}
