package com.zalnera.eviacam.features.wizard.view.activity;

/*
 * Define interface for dependency injection.
 */
public interface WizardActivityComponent {
    /**
     * Fills the injected members of WizardActivity. Called once from injectComponent.
     */
    void inject(WizardActivity target);
}
