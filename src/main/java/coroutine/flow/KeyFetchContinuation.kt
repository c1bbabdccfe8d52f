/*
 * A two-step coroutine state machine. On its first step it gets a store from
 * PreferenceStore.dataStoreDelegate for source.context and calls that store's a with a
 * PreferenceEditAction for key and a null value. It finishes with Unit. label 0 starts the work,
 * label 1 means it is resuming after a suspension, and any other label throws.
 */
package coroutine.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class KeyFetchContinuation(
    val source: PreferenceStore,
    val key: String,
    completion: Continuation<Any?>?
) : Z5.i_2(2, completion), f6.p_2 {
    var label = 0

    public override fun d(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return KeyFetchContinuation(source, key, completion)
    }

    public override fun g(p1: Any?, p2: Any?): Any? {
        val scope = p1 as q6.A_2
        // Each invocation makes a fresh instance through d and runs its first step, so one call's
        // label never affects another.
        return (d(p2 as Continuation<Any?>, scope) as KeyFetchContinuation).j(Unit)
    }

    public override fun j(result: Any?): Any? {
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        } else {
            val collect = PreferenceStore.dataStoreDelegate.a(source.context, PreferenceStoreCompanion.delegatedProperties[0])
            val editAction = PreferenceEditAction(key, null)
            // label is set before the call, so a resume after suspending skips the edit and simply
            // returns Unit.
            label = 1
            if (collect.a(f0.g_2(editAction, null), this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
