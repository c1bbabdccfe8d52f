/*
 * Returns whatever the repository handler's loadSource call returns, suspending with it.
 */
package app.deeplink

class SourceLoadCoroutine(
    private val source: Repository
) {

    suspend operator fun invoke() = source.handler.loadSource()
}
