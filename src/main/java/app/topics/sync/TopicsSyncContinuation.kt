/*
 * Keeps a TopicsApi holder and a request so that fetch can later pass the request to the holder's
 * impl.fetchTopics.
 */
package app.topics.sync

import app.topics.TopicList
import app.topics.TopicsRequest

class TopicsSyncContinuation(
    private val holder: TopicsApi,
    private val request: TopicsRequest
) {
    suspend fun fetch(): TopicList =
        holder.impl.fetchTopics(request)
}
