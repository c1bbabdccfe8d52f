package app.battery;

import com.prilanix.alwaysondisplay.MyApplication;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Scaffold: stands in for the first commit's class until it is built.
public final class VideoPrefetchTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public VideoPrefetchTask(MyApplication application, String url, Continuation<?> continuation) {
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
