/*
 * Subclasses supply run(); submit passes one runnable, built once per instance around it, to
 * nf0.a.g0 and returns that call's result.
 */
package app.throttle;

import com.google.android.gms.internal.ads.lb3;
import com.google.android.gms.internal.ads.nf0;

public abstract class ThreadedTask {
   private volatile Thread thread;
   private final Runnable task = new TaskRunnable(this);

   public abstract void run();

   public lb3 submit() {
      return nf0.a.g0(this.task);
   }

   static void setThread(ThreadedTask threadedTask, Thread thread) {
      threadedTask.thread = thread;
   }
}
