/*
 * Rebuilds a ResultData from a Parcel. It reads field headers until the end position given by the
 * object header, and keeps field 1 as an int, field 2 as a ConnectionState and field 3 as a G_2.
 * It skips any other id. A field that never appears keeps its default of 0 or null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.connection.ConnectionState;
import app.safeparcel.ParcelReader;
import com.google.android.gms.common.internal.G_2;

public final class ResultCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        int i = 0;
        ConnectionState state = null;
        G_2 details = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header hold the field id
            char c = (char) readInt;
            if (c == 1) {
                i = ParcelReader.readInt(parcel, readInt);
            } else if (c == 2) {
                state = ParcelReader.readParcelable(parcel, readInt, ConnectionState.CREATOR);
            } else if (c != 3) {
                ParcelReader.skipField(parcel, readInt);
            } else {
                details = ParcelReader.readParcelable(parcel, readInt, G_2.CREATOR);
            }
        }
        // Runs after the loop to check that reading stopped exactly at the declared end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ResultData(i, state, details);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ResultData[i];
    }
}
