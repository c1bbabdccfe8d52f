/*
 * Hands the given URI to the repository handler's handleUri call.
 */
package app.deeplink

import android.net.Uri

class UriCoroutine(
    private val repository: Repository,
    private val uri: Uri,
) {

    suspend operator fun invoke() {
        repository.handler.handleUri(uri)
    }
}
