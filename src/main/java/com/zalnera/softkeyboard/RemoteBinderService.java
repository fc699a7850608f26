/*
 * Exposes the soft keyboard to other processes through a Binder interface. Incoming calls arrive
 * on Binder threads. Open, close and toggle are posted to the main-thread handler without waiting,
 * and containsPoint is answered directly. performClick runs on the main thread while the calling
 * thread blocks for its result.
 */
package com.zalnera.softkeyboard;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Remote service to control soft keyboard from other processes
 */
public class  RemoteBinderService extends Service  {

    /**
     * Created in onCreate, before any client can bind, on the main thread where the service
     * starts; every posted call runs on that thread.
     */
    Handler handler;

    private final app.remote.IRemoteKeyboard.Stub binder =
            new app.remote.IRemoteKeyboard.Stub() {
                @Override
                public boolean performClick(int x, int y) {
                    return performClickOnMainThread (x, y);
                }

                @Override
                public boolean containsPoint(int x, int y) {
                    // Unlike the other calls, this one is not posted, so
                    // SoftKeyboard.containsPoint runs on the Binder thread.
                    return SoftKeyboard.containsPoint(x, y);
                }

                @Override
                public void openKeyboard() {
                    // The remote caller returns without waiting for the keyboard to open.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            SoftKeyboard.openKeyboard();
                        }
                    });
                }

                @Override
                public void closeKeyboard() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            SoftKeyboard.closeKeyboard();
                        }
                    });
                }

                @Override
                public void toggleKeyboard() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            SoftKeyboard.toggleKeyboard();
                        }
                    });
                }
            };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called when clients bind again later.
        return false;
    }

    @Override
    public void onCreate() {
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
    }

    private boolean performClickOnMainThread(int x, int y) {
        // Any exception from the click is recorded and turned into false, so the future itself
        // completes normally.
        FutureTask<Boolean> future = new FutureTask<>(
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        try {
                            return SoftKeyboard.performClick(x, y);
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        return false;
                    }
                }
        );

        handler.post(future);

        boolean clicked = false;
        try {
            // Blocks until the main thread has run the task; if waiting fails or is interrupted,
            // the error is recorded and false is returned.
            clicked =  future.get();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return clicked;
    }

}
