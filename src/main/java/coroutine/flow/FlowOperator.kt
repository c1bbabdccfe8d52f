/*
 * An h_2 that wraps an upstream h_2 and acts according to kind. Kind 0 wraps the collector in a
 * TransformCollector built from argument as a PreferenceStore and collects upstream through it.
 * Any other kind collects through t6.z_2.a and passes a Throwable result to argument as a
 * FlowErrorHandler.
 */
package coroutine.flow

import t6.h_2
import t6.i_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class FlowOperator(
    val upstream: h_2,
    val argument: Any?,
    val kind: Int
) : h_2 {
    override fun b(collector: i_2, continuation: Continuation<Any?>): Any? {
        if (kind == 0) {
            val mapCollector = TransformCollector(collector, 0, argument as PreferenceStore)
            // Kind 0 requires upstream to be another FlowOperator, and any other type throws
            // ClassCastException.
            val collect = (upstream as FlowOperator).b(mapCollector, continuation)
            // Any result that is not a suspension becomes Unit.
            return if (collect !== COROUTINE_SUSPENDED) Unit else collect
        }
        // Collects upstream and hands back the exception it failed with, if any
        val collect2 = t6.z_2.a(upstream, collector, continuation)
        if (collect2 === COROUTINE_SUSPENDED) {
            return collect2
        }
        if (collect2 is Throwable) {
            if ((argument as FlowErrorHandler).n(collector, collect2, continuation) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
