package com.zalnera.eviacam.features.wizard.view.activity;

/*
 * Define interface for dependency injection.
 */
public interface WizardConfirmationComponent {
    /**
     * Fills the injected members of WizardConfirmationActivity. Called once from injectComponent.
     */
    void inject(WizardConfirmationActivity target);
}
