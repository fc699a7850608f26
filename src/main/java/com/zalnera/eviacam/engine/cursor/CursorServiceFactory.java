/*
 * Public way to build a CursorService, whose constructor is package-private.
 */
package com.zalnera.eviacam.engine.cursor;

import android.content.Context;

public final class CursorServiceFactory {

  public static CursorService create(Context context) {
    return new CursorService(context);
  }
}
