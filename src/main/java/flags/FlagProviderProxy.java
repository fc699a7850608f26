/*
 * Client-side FlagProvider proxy that wraps an IBinder with a fixed interface descriptor string.
 */
package flags;

import android.os.IBinder;

import ipc.ProxyBase;

final class FlagProviderProxy extends ProxyBase implements FlagProvider {

    FlagProviderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.flags.IFlagProvider");
    }
}
