/*
 * Member-injection method for App, called once by BaseApplication.injectOnce.
 */
package com.zalnera.eviacam.init;

public interface AppInjector {
    void inject(App target);
}
