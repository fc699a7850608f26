/*
 * Distinct marker symbols, compared by identity, that stand for null, uninitialized and done.
 */
package app.flow

import kotlinx.coroutines.internal.Symbol

@JvmField
internal val NULL_SENTINEL: Symbol = Symbol("NULL")

@JvmField
internal val UNINITIALIZED_SENTINEL: Symbol = Symbol("UNINITIALIZED")

@JvmField
internal val DONE_SENTINEL: Symbol = Symbol("DONE")
