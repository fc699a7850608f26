/*
 * Tracks the license state as a StateFlow that starts at CHECKING_LICENSE and changes as the
 * license repository answers. Construction starts a 60-second countdown and two collectors on the
 * provided scope. An empty product list requests DEMO, a non-empty one requests LICENSED, and each
 * refresh event requests TIMEOUT. transitionTo allows only some moves and cancels the countdown
 * when leaving CHECKING_LICENSE; the countdown emits TIMEOUT directly if it fires first.
 */
package billing

import android.util.Log
import billing2.LicenseStatus
import billing2.LicenseStatus.LicenseState
import billing2.LicenseStatus.LicenseState.CHECKING_LICENSE
import billing2.LicenseStatus.LicenseState.DEMO
import billing2.LicenseStatus.LicenseState.LICENSED
import billing2.LicenseStatus.LicenseState.NO_LICENSING
import billing2.LicenseStatus.LicenseState.TIMEOUT
import app.util2.ScopeProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.time.delay
import java.time.Duration
import license.repository.LicenseRepository
import license.repository.LicenseStateSource

class LicenseStateDefaultRepository(
  licenseRepository: LicenseRepository,
  private val scope: ScopeProvider
) : LicenseStateSource {

  companion object {
    private const val LICENSE_CHECK_TIMEOUT_MS = 60 * 1000L
  }

  private var timeoutJob: Job? = null

  private val stateFlow = MutableStateFlow(LicenseStatus(LicenseState.CHECKING_LICENSE))
  override val licenseState = stateFlow.asStateFlow()

  init {
    startTimeoutCountdown()

    scope.scope.launch {
      licenseRepository.getRefreshEvents()
        .collect { transitionTo(LicenseState.TIMEOUT) }
    }

    scope.scope.launch {
      licenseRepository.getProducts()
        .collect {
          // A null product list is skipped, so the state stays where it is until a real answer
          // arrives.
          if (it != null) {
            if (it.isEmpty()) {
              transitionTo(DEMO)
            } else {
              transitionTo(LICENSED)
            }
          }
        }
    }
  }


  // Falls back to TIMEOUT when no license answer arrives in time.
  private fun startTimeoutCountdown() {
    timeoutJob = scope.scope.launch {
      delay(Duration.ofMillis(LICENSE_CHECK_TIMEOUT_MS))
      // This bypasses transitionTo, but it can only run while the state is still CHECKING_LICENSE,
      // because every move transitionTo makes out of that state cancels this job first.
      emitState(LicenseState.TIMEOUT)
    }
  }

  private fun cancelTimeout() {
    timeoutJob?.cancel()
    timeoutJob = null
  }

  private suspend fun emitState(state: LicenseState) {
    stateFlow.emit(LicenseStatus(state))
  }

  private suspend fun transitionTo(newState: LicenseState) {
    val oldState = licenseState.value.licenseState

    // Same-state requests are logged and dropped, for example a second non-empty product list
    // while already LICENSED.
    if (newState == oldState) {
      Log.w("billing: LicMgr", "Useless call to change state: $newState")
      return
    }

    when (newState) {
      DEMO -> when (oldState) {
        DEMO -> Unit
        LICENSED -> Log.w("billing: LicMgr", "Ignored request to enter DEMO from LICENSED")
        NO_LICENSING -> throw IllegalArgumentException()
        TIMEOUT -> emitState(newState)
        CHECKING_LICENSE -> {
          cancelTimeout()
          emitState(newState)
        }
      }

      LICENSED -> when (oldState) {
        DEMO -> emitState(newState)
        LICENSED -> Unit
        NO_LICENSING -> throw IllegalArgumentException()
        TIMEOUT -> emitState(newState)
        CHECKING_LICENSE -> {
          cancelTimeout()
          emitState(newState)
        }
      }

      // Requesting NO_LICENSING or CHECKING_LICENSE throws, and so does every request made while
      // in NO_LICENSING.
      NO_LICENSING, CHECKING_LICENSE -> throw IllegalArgumentException()

      TIMEOUT -> when (oldState) {
        DEMO -> emitState(newState)
        // LICENSED is kept: a timeout or refresh never downgrades it, and DEMO is refused from it
        // too.
        LICENSED -> Unit
        NO_LICENSING -> throw IllegalArgumentException()
        TIMEOUT -> Unit
        CHECKING_LICENSE -> {
          cancelTimeout()
          emitState(newState)
        }
      }
    }
  }
}
