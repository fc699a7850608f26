/*
 * Lets TransitionFragmentBase inject a TransitionFragment through its cast component.
 */
package com.zalnera.eviacam.features.transition_fragment;

public interface TransitionFragmentInjector {
  void injectTransitionFragment(TransitionFragment transitionFragment);
}
