/*
 * Rebuilds a Wearable Asset from a safe-parcel. It reads the header to get the end position, then
 * reads fields until that position: id 2 as byte data, 3 as the key, 4 as a file descriptor and 5
 * as a URI. Unknown ids are skipped, and fields that never appear stay null.
 */
package wear.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.wearable.Asset;

import safeparcel.ParcelReader;

public final class AssetCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        byte[] data = null;
        String assetKey = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        Uri uri = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits select the field; the whole header int is passed to each reader.
            switch (65535 & readInt) {
                case 2:
                    data = ParcelReader.readByteArray(parcel, readInt);
                    break;
                case 3:
                    assetKey = ParcelReader.readString(parcel, readInt);
                    break;
                case 4:
                    parcelFileDescriptor = (ParcelFileDescriptor) ParcelReader.readParcelable(parcel, readInt, ParcelFileDescriptor.CREATOR);
                    break;
                case 5:
                    uri = (Uri) ParcelReader.readParcelable(parcel, readInt, Uri.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        // Checks that reading ended exactly at the end position from the header.
        ParcelReader.ensureAtEnd(parcel, end);
        return new Asset(data, assetKey, parcelFileDescriptor, uri);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Asset[i];
    }
}
