/*
 * Wraps a non-null list of topics and treats two lists as equal when they hold the same entries in
 * any order.
 */
package app.topics;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/** A list of topics; equality ignores the order of the entries. */
public final class TopicList {

  public final List<?> topics;

  public TopicList(List<?> topics) {
    Intrinsics.checkNotNullParameter(topics, "topics");
    this.topics = topics;
  }

  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TopicList other)) return false;
    // Sizes must match before the set comparison, so [a, b] equals [b, a] while [a] never equals
    // [a, a].
    if (topics.size() != other.topics.size()) return false;
    return new HashSet<>(topics).equals(new HashSet<>(other.topics));
  }

  public int hashCode() {
    // Hashes the set, so lists that are equal under equals get the same hash.
    return new HashSet<>(topics).hashCode();
  }

  public String toString() {
    return "Topics=" + topics;
  }
}
