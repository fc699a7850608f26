/*
 * Returns its argument as the same reference for any type, null included.
 */
package app.util;

public class Identity {
   public static <T> T identity(T t) {
      return t;
   }
}
