package v5;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.remote.IRemoteKeyboard;
import com.zalnera.softkeyboard.RemoteBinderService;

/**
 * The engine's side of the soft keyboard's remote control: binds to RemoteBinderService (the
 * keyboard's process) and clicks on the keyboard's key when the pointer clicks over it.
 */
public class RemoteKeyboardClient implements ServiceConnection {
    private final Context context;
    private final boolean bound;
    private volatile IRemoteKeyboard keyboard;

    public RemoteKeyboardClient(Context context) {
        this.context = context;
        this.bound = context.bindService(new Intent(context, RemoteBinderService.class), this,
                Context.BIND_AUTO_CREATE);
    }

    /** Clicks the keyboard at the screen point (x, y); false when the point is not on it */
    public boolean handleClick(int x, int y) {
        IRemoteKeyboard k = keyboard;
        if (k == null) return false;
        try {
            return k.containsPoint(x, y) && k.performClick(x, y);
        } catch (RemoteException e) {
            return false;
        }
    }

    public void release() {
        if (bound) context.unbindService(this);
        keyboard = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        keyboard = IRemoteKeyboard.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        keyboard = null;
    }
}
