package com.zalnera.eviacam.init;

import dagger.hilt.android.internal.managers.a_2;

/**
 * Declares no members; it only joins the listed interfaces.
 */
public abstract class ActivityEntryPoint implements ud.b_2, a_2.a_3,
        dagger.hilt.android.internal.managers.b_2.d_2, be.a_2 { }
