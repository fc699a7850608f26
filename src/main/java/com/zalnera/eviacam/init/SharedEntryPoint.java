package com.zalnera.eviacam.init;

import app.components.CoreComponent;
import builders.a_2;

/**
 * Declares no members; it only joins the listed interfaces into one type.
 */
public abstract class SharedEntryPoint implements a_2, CoreComponent, be.a_2 {}
