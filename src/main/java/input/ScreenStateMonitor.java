package input;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Watches whether the device is in use (screen on). While enabled, a change is reported through
 * onChange, so the engine stops when the screen turns off and restores itself when it turns on.
 */
public class ScreenStateMonitor {
    private final AccessibilityService service;
    private final Function0<Unit> onChange;
    private boolean enabled;
    private boolean running;
    private volatile boolean active = true;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean nowActive = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
            if (nowActive != active) {
                active = nowActive;
                onChange.invoke();
            }
        }
    };

    public ScreenStateMonitor(AccessibilityService service, Function0<Unit> onChange) {
        this.service = service;
        this.onChange = onChange;
    }

    public boolean isActive() {
        return active;
    }

    /** The engine tracks again: the device counts as in use. */
    public void start() {
        running = true;
        reset();
    }

    public void stop() {
        running = false;
    }

    public void setEnabled(boolean enabled) {
        if (enabled == this.enabled || service == null) return;
        this.enabled = enabled;
        if (enabled) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            service.registerReceiver(receiver, filter);
        } else {
            service.unregisterReceiver(receiver);
        }
    }

    /** Re-reads whether the screen is on. */
    public void reset() {
        PowerManager power = service == null ? null : (PowerManager) service.getSystemService(Context.POWER_SERVICE);
        active = power == null || power.isInteractive();
    }

    public void destroy() {
        setEnabled(false);
        running = false;
    }
}
