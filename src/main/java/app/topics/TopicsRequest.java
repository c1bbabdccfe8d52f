/*
 * Immutable request value with one flag; equality, hashing and text all derive from
 * shouldRecordObservation.
 */
package app.topics;

/** Parameters for fetching topics. */
public final class TopicsRequest {

  public final boolean shouldRecordObservation;

  public TopicsRequest(boolean shouldRecordObservation) {
    this.shouldRecordObservation = shouldRecordObservation;
  }

  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TopicsRequest other)) return false;
    {
      boolean ad1 = shouldRecordObservation;
      boolean ad2 = other.shouldRecordObservation;
      if (ad1 != ad2) return false;
      return true;
    }
  }

  public int hashCode() {
    final int baseHash = 1169068184;
    // Boolean.hashCode gives 1231 for true and 1237 for false, so the results are 1169069415 and
    // 1169069421.
    return Boolean.hashCode(shouldRecordObservation) + baseHash;
  }

  public String toString() {
    // The SDK name is fixed text in the output, not a field.
    return "GetTopicsRequest: adsSdkName=com.google.android.gms.ads"
        + ", shouldRecordObservation="
        + shouldRecordObservation;
  }
}
