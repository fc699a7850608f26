/*
 * Declares a checked exception type that adds no fields, constructors or methods.
 */
package com.android.ex.camera2.blocking;

public class BlockingCameraManager$BlockingOpenException extends Exception {
}
