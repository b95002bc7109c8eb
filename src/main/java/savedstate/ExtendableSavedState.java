/*
 * Parcelable saved state that carries, on top of its parent's state, a map from string keys to
 * Bundles. The parcel holds the parent's data, then the entry count, then all keys as a string
 * array, then all bundles as a typed array in the same order. The constructor reads these back in
 * that order and rebuilds the map by pairing keys and bundles by position.
 */
package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import w.h_2;

public final class ExtendableSavedState extends h0.a_2 {
  public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
      new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel parcel) {
          return new ExtendableSavedState(parcel, null);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader loader) {
          return new ExtendableSavedState(parcel, loader);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
          return new ExtendableSavedState[size];
        }
      };
  public final h_2<String, Bundle> states;

  public ExtendableSavedState(Parcel parcel, ClassLoader loader) {
    super(parcel, loader);

    int size = parcel.readInt();
    String[] keys = new String[size];
    // Both arrays are created at the read count first, because readStringArray and readTypedArray
    // fill an existing array whose length must match what was written.
    parcel.readStringArray(keys);
    Bundle[] bundles = new Bundle[size];
    parcel.readTypedArray(bundles, Bundle.CREATOR);

    states = new h_2<String, Bundle>(size);
    for (int i = 0; i < size; i++) {
      states.put(keys[i], bundles[i]);
    }
  }

  @Override
  public String toString() {
    return "ExtendableSavedState{"
        + Integer.toHexString(System.identityHashCode(this))
        + " states="
        + states
        + "}";
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);

    // The count is written before the arrays so the reading constructor can size its arrays to
    // match.
    final int size = states.l;
    out.writeInt(size);

    String[] strings = new String[size];
    Bundle[] bundles = new Bundle[size];
    // Keys and bundles are copied by the same index so that position i in each array refers to the
    // same map entry when read back.
    for (int i = 0; i < size; i++) {
      strings[i] = states.g(i);
      bundles[i] = states.k(i);
    }
    out.writeStringArray(strings);
    out.writeTypedArray(bundles, 0);
  }
}
