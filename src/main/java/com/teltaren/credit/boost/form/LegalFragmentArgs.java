/*
 * Carries one boolean argument, cguAccepted, for a navigation destination, boxed into an untyped
 * map under that key. Instances come from fromBundle, which rejects a Bundle without the key, or
 * from Builder, which always sets it. packToBundle writes the flag back with putBoolean, and
 * equals, hashCode and toString read it through getCguAccepted.
 */
package com.teltaren.credit.boost.form;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class LegalFragmentArgs implements NavArgs {
  private final HashMap values;

  private LegalFragmentArgs() {
    values = new HashMap();
  }

  private LegalFragmentArgs(HashMap argumentsMap) {
    values = new HashMap();
    // Copies the Builder's map so the two never share it.
    values.putAll(argumentsMap);
  }

  @NonNull
  public static LegalFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LegalFragmentArgs __result = new LegalFragmentArgs();
    // Set before reading so the Bundle resolves classes with this class's loader.
    bundle.setClassLoader(LegalFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("cguAccepted")) {
      boolean cguAccepted;
      // The primitive is autoboxed to Boolean when it is stored in the map.
      cguAccepted = bundle.getBoolean("cguAccepted");
      __result.values.put("cguAccepted", cguAccepted);
    } else {
      throw new IllegalArgumentException("Required argument \"cguAccepted\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getCguAccepted() {
    // Unboxes the stored value; both construction paths store a boolean under this key, so the
    // lookup is never null here.
    return (boolean) values.get("cguAccepted");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle packToBundle() {
    Bundle __outBundle = new Bundle();
    if (values.containsKey("cguAccepted")) {
      boolean cguAccepted = (boolean) values.get("cguAccepted");
      __outBundle.putBoolean("cguAccepted", cguAccepted);
    }
    return __outBundle;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    LegalFragmentArgs that = (LegalFragmentArgs) object;
    if (values.containsKey("cguAccepted") != that.values.containsKey("cguAccepted")) {
      return false;
    }
    // Compared as primitives, since the stored value is always a boolean and no null case arises.
    if (getCguAccepted() != that.getCguAccepted()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // true hashes to 32 and false to 31.
    result = 31 * result + (getCguAccepted() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LegalFragmentArgs{"
        + "cguAccepted=" + getCguAccepted()
        + "}";
  }

  public static final class Builder {
    private final HashMap values;

    public Builder(boolean cguAccepted) {
      values = new HashMap();
      values.put("cguAccepted", cguAccepted);
    }

    @NonNull
    public LegalFragmentArgs build() {
      LegalFragmentArgs result = new LegalFragmentArgs(values);
      return result;
    }
  }
}
