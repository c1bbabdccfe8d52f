/*
 * Unchecked exception naming an ApiFeature. The message is "Missing " followed by
 * String.valueOf(feature), so a null feature reads "Missing null".
 */
package play.core.api;

import common.ApiFeature;

public final class UnsupportedFeatureException extends UnsupportedOperationException {
    public final ApiFeature feature;

    public UnsupportedFeatureException(ApiFeature feature) {
        this.feature = feature;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        return "Missing ".concat(String.valueOf(this.feature));
    }
}
