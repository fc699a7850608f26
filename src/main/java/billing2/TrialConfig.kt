/*
 * Holds trial timing in milliseconds and whether to stop after the trial; equality, hashing and
 * text compare all three fields.
 */
package billing2

/**
 * Trial and demo configuration.
 */
class TrialConfig(val trialTimeMs: Long,
                  val waitTimeMs: Long,
                  val stopAfterTrial: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrialConfig) return false

        if (trialTimeMs != other.trialTimeMs) return false
        if (waitTimeMs != other.waitTimeMs) return false
        if (stopAfterTrial != other.stopAfterTrial) return false

        return true
    }

    override fun hashCode(): Int {
        var result = trialTimeMs.hashCode()
        result = 31 * result + waitTimeMs.hashCode()
        // The Boolean adds 1 or 0, so configs differing only in stopAfterTrial get hashes exactly
        // one apart.
        result = 31 * result + (if (stopAfterTrial) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "TrialConfig(trialTimeMs=$trialTimeMs, waitTimeMs=$waitTimeMs, stopAfterTrial=$stopAfterTrial)"
    }
}
