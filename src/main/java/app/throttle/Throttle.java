package app.throttle;

public final class Throttle {
   private final Object lock = new Object();
   private long interval;
   /**
    * MIN_VALUE lets the first tryAcquire succeed for any non-negative interval.
    */
   private long lastTime = Long.MIN_VALUE;

   public Throttle(long interval) {
      this.interval = interval;
   }

   public final void setInterval(long interval) {
      synchronized(this.lock) {
         this.interval = interval;
      }
   }

   // Succeeds at most once per interval and records the time of the last success.
   public final boolean tryAcquire() {
      synchronized(this.lock) {
         long now = System.currentTimeMillis();
         // With interval 100 and last success at 1000, a call at 1100 succeeds.
         if (this.lastTime + this.interval > now) {
            return false;
         }
         this.lastTime = now;
         return true;
      }
   }
}
