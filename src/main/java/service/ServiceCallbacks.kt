package service

/**
 * What the engine and the main screen ask of the service's start-up: stop everything, or start the
 * pointer after a request from an activity.
 */
interface ServiceCallbacks {
    fun stopAll()
    fun startFromActivity()
}
