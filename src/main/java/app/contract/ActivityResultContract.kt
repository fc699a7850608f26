package app.contract

import android.content.Context
import android.content.Intent

/**
 * A contract with an input type [I] and an output type [O]:
 * the input is turned into an [Intent] to launch, and the returned
 * result code and intent are turned into the output.
 */
abstract class ActivityResultContract<I, O> {

    /**
     * An optional method for returning a synchronous result for this contract.
     *
     * By default, this method returns `null`.
     *
     * A subclass can return a [SynchronousResult] that holds the output value `O`
     * when no launch is needed.
     */
    open fun getSynchronousResult(
        context: Context,
        input: I
    ): SynchronousResult<O>? {
        // A null result means the caller must launch the intent from createIntent and then wait
        // for parseResult.
        return null
    }

    /**
     * Create the intent to launch for the given input.
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Convert a result code and the returned intent to [O].
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * This wrapper lets a null O still count as a synchronous result, separate from the null that
     * means a launch is needed.
     */
    class SynchronousResult<T>(val value: T)
}
