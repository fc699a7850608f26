/*
 * Component type combining BuildResult and CoreComponent with Hilt's GeneratedComponent marker.
 */
package com.zalnera.eviacam.init;

import app.components.CoreComponent;
import builders.BuildResult;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ConnectionComponent implements BuildResult, CoreComponent, GeneratedComponent {}
