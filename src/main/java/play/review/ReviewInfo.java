/*
 * Value object pairing a PendingIntent with a no-op flag; equality, hashing and text are all built
 * from those two fields.
 */
package play.review;

import android.app.PendingIntent;

public final class ReviewInfo extends AbstractReviewInfo {
    public final boolean isNoOp;
    public final PendingIntent pendingIntent;

    public ReviewInfo(PendingIntent pendingIntent, boolean isNoOp) {
        // Rejecting null here lets equals, hashCode and toString dereference pendingIntent without
        // further checks.
        if (pendingIntent == null) {
            throw new NullPointerException("Null pendingIntent");
        }
        this.pendingIntent = pendingIntent;
        this.isNoOp = isNoOp;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Any AbstractReviewInfo passes this test but is then cast to ReviewInfo, so another
        // subclass would throw ClassCastException.
        if (object instanceof AbstractReviewInfo) {
            ReviewInfo reviewInfo = (ReviewInfo) ((AbstractReviewInfo) object);
            if (this.pendingIntent.equals(reviewInfo.pendingIntent)) {
                ReviewInfo reviewInfo2 = (ReviewInfo) ((AbstractReviewInfo) object);
                if (this.isNoOp == reviewInfo2.isNoOp) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the intent hash with 1000003, then with 1231 when isNoOp is true or 1237 when it
        // is false. These are the same values Boolean.hashCode uses, so equal objects hash
        // equally.
        return ((this.pendingIntent.hashCode() ^ 1000003) * 1000003) ^ (true != this.isNoOp ? 1237 : 1231);
    }

    @Override
    public final String toString() {
        String obj = this.pendingIntent.toString();
        boolean z = this.isNoOp;
        // The capacity adds 73 to the intent text length, which covers the 40 fixed characters at
        // most. Output looks like ReviewInfo{pendingIntent=..., isNoOp=true}.
        StringBuilder sb = new StringBuilder(obj.length() + 73);
        sb.append("ReviewInfo{pendingIntent=");
        sb.append(obj);
        sb.append(", isNoOp=");
        sb.append(z);
        sb.append("}");
        return sb.toString();
    }
}
