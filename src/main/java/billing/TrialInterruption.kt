package billing

/**
 * An event of the trial timer that interrupts the trial.
 */
interface TrialInterruption
