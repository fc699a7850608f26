package app.util2

import java.time.Period

/**
 * Returns an approximate number of days for the Java period.
 */
fun Period.toApproxDays() = days + (months * 30) + (years * 12 * 30)
