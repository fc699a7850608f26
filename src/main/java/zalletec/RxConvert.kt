/*
 * Turns an RxJava ObservableSource into a cold Flow: each collection subscribes, sends items into
 * the callbackFlow channel, closes it on error or completion, and disposes the subscription once
 * collection ends.
 */
package zalletec

import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun <T> ObservableSource<T>.asFlow(): Flow<T> = callbackFlow {
    val disposableRef = AtomicReference<Disposable>()
    subscribe(object : Observer<T> {
        override fun onSubscribe(d: Disposable) {
            // Keep only the first Disposable; any later one, or one arriving after teardown stored
            // the disposed marker, is disposed immediately.
            if (!disposableRef.compareAndSet(null, d)) d.dispose()
        }
        override fun onNext(value: T & Any) {
            try {
                // Blocks the emitting Rx thread while the channel buffer is full.
                trySendBlocking(value)
            } catch (e: InterruptedException) {
                // the source interrupted the emitting thread; the value is dropped
            }
        }
        override fun onError(e: Throwable) { close(e) }
        override fun onComplete() { close() }
    })
    awaitClose { disposableRef.getAndSet(Disposables.disposed())?.dispose() }
}
