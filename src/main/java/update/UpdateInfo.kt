/*
 * An immutable result of an update check: whether an update is required (also a debug flag), the
 * store id, the target and current version codes and an optional limit date.
 */
package update

import java.util.Date

data class UpdateInfo(
    val isUpdateRequiredDebug: Boolean,
    val isUpdateRequired: Boolean,
    val playStoreId: String,
    val updateVersionCode: Long,
    val limitDate: Date?,
    val currentVersionCode: Long
) {
    /**
     * Lists every field in declaration order under the label Update.
     */
    override fun toString(): String =
        "Update(" +
                "isUpdateRequiredDebug=$isUpdateRequiredDebug, " +
                "isUpdateRequired=$isUpdateRequired, " +
                "playStoreId=$playStoreId, " +
                "updateVersionCode=$updateVersionCode, " +
                "limitDate=$limitDate, " +
                "currentVersionCode=$currentVersionCode)"
}
