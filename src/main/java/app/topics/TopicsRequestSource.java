/*
 * Builds the platform GetTopicsRequest for a TopicsManager-backed source, choosing by variant
 * between the TopicsSource default and a builder from TopicsRequestHelper.
 */
package app.topics;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.TopicsManager;

import app.adservices.TopicsRequestHelper;

import kotlin.jvm.internal.Intrinsics;

public final class TopicsRequestSource extends TopicsSource {

  /**
   * Only 1 selects the helper builder; every other value uses the inherited buildRequest.
   */
  public final int variant;

  public TopicsRequestSource(TopicsManager manager, int variant) {
    super(manager);
    this.variant = variant;
  }

  // Variant 1 also passes shouldRecordObservation to the platform request.
  public GetTopicsRequest buildRequest(TopicsRequest request) {
    switch (variant) {
      default:
        return super.buildRequest(request);
      case 1:
        {
          Intrinsics.checkNotNullParameter(request, "request");
          GetTopicsRequest topicsRequest =
              TopicsRequestHelper.configure(TopicsRequestHelper.newBuilder())
                  .setShouldRecordObservation(request.shouldRecordObservation)
                  .build();
          // Throws if build() returned null, so this branch never hands back a null request.
          Intrinsics.checkNotNullExpressionValue(topicsRequest, "Builder()\n            .s\u2026ion)\n            .build()");
          return topicsRequest;
        }
    }
  }
}
