/*
 * A Parcelable pair of package name and icon bitmap, so a list of them can travel in a Bundle or
 * an Intent.
 */
package app.battery.monitor

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

/** An app with notifications, as the always-on display shows it: its package and its icon. */
class Notify(val packageName: String, val icon: Bitmap) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order, string then bitmap, must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
        icon.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<Notify> {
        /**
         * !! throws if the parcel holds a null string.
         */
        override fun createFromParcel(source: Parcel) =
            Notify(source.readString()!!, Bitmap.CREATOR.createFromParcel(source))

        override fun newArray(size: Int) = arrayOfNulls<Notify>(size)
    }
}
