package com.zalnera.eviacam.features.start_fragment;

/**
 * Base class casts generatedComponent()'s result to this type on first attach.
 */
public interface StartFragmentInjector {
  void injectStartFragment(StartFragment startFragment);
}
