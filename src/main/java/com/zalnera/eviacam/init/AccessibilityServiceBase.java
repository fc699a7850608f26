package com.zalnera.eviacam.init;

import com.zalnera.ease_lib.support.a11y.AccessibilityInjector;

import be.a_2;

/**
 * Declares no members; it only joins the listed interfaces.
 */
public abstract class AccessibilityServiceBase implements AccessibilityInjector, ud.d_2, a_2 { }
