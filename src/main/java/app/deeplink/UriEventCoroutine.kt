/*
 * Hands the given URI and input event together to the repository handler's handleEvent call.
 */
package app.deeplink

import android.net.Uri
import android.view.InputEvent

class UriEventCoroutine(
    private val repository: Repository,
    private val uri: Uri,
    private val event: InputEvent,
) {

    suspend operator fun invoke() {
        repository.handler.handleEvent(uri, event)
    }
}
