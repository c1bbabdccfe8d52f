/*
 * Fetches topics from the platform TopicsManager and turns them into a TopicList. fetchTopics
 * builds the request through the overridable buildRequest, then suspends in a cancellable
 * coroutine until the continuation handed to the manager's callback is resumed with a response.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import E1.b_2
import E1.c_2
import N.h_2
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class TopicsSource(val mTopicsManager: TopicsManager) {

    open fun buildRequest(request: TopicsRequest): GetTopicsRequest =
        b_2.g(b_2.f()).build()

    open suspend fun fetchTopics(request: TopicsRequest): TopicList {
        val getReq = buildRequest(request)
        val response = suspendCancellableCoroutine<GetTopicsResponse> { cont ->
            mTopicsManager.getTopics(getReq, c_2(0), h_2(cont))
        }
        val topics = ArrayList<TopicEntry>()
        // Each platform topic becomes a TopicEntry with id, taxonomy version and model version, so
        // an empty response gives an empty TopicList.
        for (topic in response.topics) {
            topics.add(TopicEntry(topic.topicId, topic.taxonomyVersion, topic.modelVersion))
        }
        return TopicList(topics)
    }
}
