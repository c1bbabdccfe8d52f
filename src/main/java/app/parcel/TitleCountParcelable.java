/*
 * Immutable title and count pair that writes itself into a Parcel as one object holding two
 * numbered fields. CREATOR builds instances back through ParcelCreator.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;

import parcelio.ParcelWriter;

import safeparcel.SafeParcelBase;

public final class TitleCountParcelable extends SafeParcelBase {
    public static final Parcelable.Creator<TitleCountParcelable> CREATOR = new ParcelCreator(1);
    public final int count;
    public final String title;

    public TitleCountParcelable(String str, int i) {
        this.title = str;
        this.count = i;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.title);
        // Field 2 gets its header written by hand, and the raw int follows it at once, so these
        // two calls must stay together.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.count);
        // Closing the header completes the object started above; everything written between the
        // two calls forms its body.
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
