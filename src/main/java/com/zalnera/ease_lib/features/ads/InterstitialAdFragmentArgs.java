/*
 * Holds the navigation arguments for the interstitial ad fragment as one boolean entry,
 * manage_engine, in a map. fromBundle and the Builder fill the map, toBundle writes it back out,
 * and equals, hashCode and toString read it through getManageEngine.
 */
package com.zalnera.ease_lib.features.ads;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class InterstitialAdFragmentArgs implements NavArgs {
  private final HashMap values = new HashMap();

  private InterstitialAdFragmentArgs() {
  }

  private InterstitialAdFragmentArgs(HashMap values) {
    this.values.putAll(values);
  }

  @SuppressWarnings("unchecked")
  public static InterstitialAdFragmentArgs fromBundle(Bundle bundle) {
    InterstitialAdFragmentArgs result = new InterstitialAdFragmentArgs();
    // The class loader is set before any read so that the Bundle can unparcel its values.
    bundle.setClassLoader(InterstitialAdFragmentArgs.class.getClassLoader());
    // A Bundle without the key yields manageEngine=false instead of an empty map.
    if (bundle.containsKey("manage_engine")) {
      boolean manageEngine;
      manageEngine = bundle.getBoolean("manage_engine");
      result.values.put("manage_engine", manageEngine);
    } else {
      result.values.put("manage_engine", false);
    }
    return result;
  }

  public boolean getManageEngine() {
    // Unboxes the stored Boolean; with no entry in the map, the null unboxes to a
    // NullPointerException.
    return (boolean) values.get("manage_engine");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // When the key is absent, false is written, so the result always carries manage_engine.
    if (values.containsKey("manage_engine")) {
      boolean manageEngine = (boolean) values.get("manage_engine");
      __result.putBoolean("manage_engine", manageEngine);
    } else {
      __result.putBoolean("manage_engine", false);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    InterstitialAdFragmentArgs that = (InterstitialAdFragmentArgs) object;
    // Presence of the key is compared first, then the boolean values themselves.
    if (values.containsKey("manage_engine") != that.values.containsKey("manage_engine")) {
      return false;
    }
    if (getManageEngine() != that.getManageEngine()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Only the flag feeds the hash: 31*1+1=32 for true, 31*1+0=31 for false.
    result = 31 * result + (getManageEngine() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "InterstitialAdFragmentArgs{"
        + "manageEngine=" + getManageEngine()
        + "}";
  }

  public static final class Builder {
    private final HashMap values = new HashMap();

    /**
     * This constructor is default and purposely left empty.
     */
    public Builder() {
    }

    public InterstitialAdFragmentArgs build() {
      // The private constructor copies the builder's map with putAll, so later setter calls on the
      // builder leave built args unchanged.
      InterstitialAdFragmentArgs result = new InterstitialAdFragmentArgs(values);
      return result;
    }

    public Builder setManageEngine(boolean manageEngine) {
      values.put("manage_engine", manageEngine);
      return this;
    }
  }
}
