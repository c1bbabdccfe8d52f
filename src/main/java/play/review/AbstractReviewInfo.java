/*
 * Parcelable base for ReviewInfo. Writing casts this to ReviewInfo, so any other subclass would
 * throw ClassCastException here.
 */
package play.review;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelCreator;

public abstract class AbstractReviewInfo implements Parcelable {
    public static final Parcelable.Creator<AbstractReviewInfo> CREATOR = new ParcelCreator(11);

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        ReviewInfo reviewInfo = (ReviewInfo) this;
        // The write order, pending intent first and then isNoOp as 1 or 0, must match the order in
        // which CREATOR reads the fields back.
        dest.writeParcelable(reviewInfo.pendingIntent, 0);
        dest.writeInt(reviewInfo.isNoOp ? 1 : 0);
    }
}
