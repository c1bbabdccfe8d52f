/*
 * Value type for one topic: equality and hashing use all three fields, and toString joins them
 * into labelled text.
 */
package app.topics;

import app.text.Strings;

import app.player.PlayerWrapper;

/** A topic identified by taxonomy version, model version and topic code. */
public final class Topic2 {

  public final long taxonomyVersion;
  public final long modelVersion;
  public final int topicCode;

  /**
   * The topic code comes first among the arguments but last in field order and in equals, hashCode
   * and toString.
   */
  public Topic2(int topicCode, long taxonomyVersion, long modelVersion) {
    this.taxonomyVersion = taxonomyVersion;
    this.modelVersion = modelVersion;
    this.topicCode = topicCode;
  }

  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Topic2 other)) return false;
    {
      long ad1 = taxonomyVersion;
      long ad2 = other.taxonomyVersion;
      if (ad1 != ad2) return false;
    }
    {
      long ad1 = modelVersion;
      long ad2 = other.modelVersion;
      if (ad1 != ad2) return false;
    }
    {
      int components1 = topicCode;
      int components2 = other.topicCode;
      if (components1 != components2) return false;
      return true;
    }
  }

  /**
   * For taxonomy 1, model 2 and code 3 this gives 1, then 1*31+2=33, then 33*31+3=1026; equal
   * topics hash alike because the same fields feed equals.
   */
  public int hashCode() {
    int hash = Long.hashCode(taxonomyVersion);
    final int multiplier = 31;
    hash = hash * multiplier + Long.hashCode(modelVersion);
    hash = hash * multiplier + Integer.hashCode(topicCode);
    return hash;
  }

  public String toString() {
    // The builder carries both version labels and values, while the topic code and the closing
    // text go through PlayerWrapper.appendField before Strings.concat joins the result after the
    // opening text.
    return Strings.concat(
        "Topic { ",
        PlayerWrapper.appendField(
            new StringBuilder("TaxonomyVersion=")
                .append(taxonomyVersion)
                .append(", ModelVersion=")
                .append(modelVersion)
                .append(", TopicCode="),
            topicCode,
            " }"));
  }
}
