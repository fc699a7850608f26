package com.zalnera.eviacam.init;

import be.a_2;

/**
 * Declares no members; it only joins the listed interfaces.
 */
public abstract class AccessibilityEntryPoint implements ud.e_2, yd.d_2.b_2, a_2 { }
