/*
 * Carries an IntentSender, an optional fill-in Intent and two flag integers across a Parcel.
 * writeToParcel and CREATOR must handle the fields in the same order: sender, fill-in intent, flag
 * values, flags mask. A Parcel stores no field names, so a mismatch would misread the data.
 */
package intentsender

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("BanParcelableUsage")
class IntentSenderRequest(
    intentSender: IntentSender,
    fillInIntent: Intent?,
    flagValues: Int,
    flagsMask: Int
) : Parcelable {

    val intentSender: IntentSender

    val fillInIntent: Intent?

    val flagValues: Int

    val flagsMask: Int

    init {
        this.intentSender = intentSender
        this.fillInIntent = fillInIntent
        this.flagValues = flagValues
        this.flagsMask = flagsMask
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagValues)
        dest.writeInt(flagsMask)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<IntentSenderRequest?> = object : Creator<IntentSenderRequest?> {
            override fun createFromParcel(inParcel: Parcel): IntentSenderRequest {
                // Reads mirror writeToParcel's order. The sender must be present, so a null read
                // throws, while the fill-in intent may be null.
                return IntentSenderRequest(
                    inParcel.readParcelable(IntentSender::class.java.classLoader)!!,
                    inParcel.readParcelable(Intent::class.java.classLoader),
                    inParcel.readInt(),
                    inParcel.readInt()
                )
            }

            // The array slots start out null, which is why the element type is nullable.
            override fun newArray(size: Int): Array<IntentSenderRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
