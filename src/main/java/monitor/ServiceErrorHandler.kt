/*
 * As a coroutine context element under the given key, it receives uncaught exceptions from
 * coroutines launched with it and records each one in Crashlytics as non-fatal.
 */
package monitor

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/** Records an exception that ends one of NotificationListenService's jobs. */
class ServiceErrorHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
