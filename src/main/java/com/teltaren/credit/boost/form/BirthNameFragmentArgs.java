/*
 * Carries one string argument, birthName, for a navigation destination, kept in an untyped map
 * under that key. An instance is built either by fromBundle, which demands the key, or by Builder,
 * which always sets it. packToBundle writes the value back under the same name, and equals,
 * hashCode and toString go through getBirthName.
 */
package com.teltaren.credit.boost.form;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class BirthNameFragmentArgs implements NavArgs {
  private final HashMap values;

  private BirthNameFragmentArgs() {
    values = new HashMap();
  }

  private BirthNameFragmentArgs(HashMap argumentsMap) {
    values = new HashMap();
    // Takes a copy of the Builder's map rather than sharing it.
    values.putAll(argumentsMap);
  }

  @NonNull
  public static BirthNameFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BirthNameFragmentArgs __result = new BirthNameFragmentArgs();
    // Applied before the read so the Bundle resolves classes with this class's loader.
    bundle.setClassLoader(BirthNameFragmentArgs.class.getClassLoader());
    // An absent key throws IllegalArgumentException; a key present with a null value is stored as
    // null.
    if (bundle.containsKey("birthName")) {
      String birthName;
      birthName = bundle.getString("birthName");
      __result.values.put("birthName", birthName);
    } else {
      throw new IllegalArgumentException("Required argument \"birthName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getBirthName() {
    return (String) values.get("birthName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle packToBundle() {
    Bundle __outBundle = new Bundle();
    // The key is written only when present, which is always the case after fromBundle or Builder.
    if (values.containsKey("birthName")) {
      String birthName = (String) values.get("birthName");
      __outBundle.putString("birthName", birthName);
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
    BirthNameFragmentArgs that = (BirthNameFragmentArgs) object;
    if (values.containsKey("birthName") != that.values.containsKey("birthName")) {
      return false;
    }
    if (getBirthName() != null ? !getBirthName().equals(that.getBirthName()) : that.getBirthName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Null hashes to 31, and any other value gives 31 plus its string hash, wrapping on int
    // overflow.
    result = 31 * result + (getBirthName() != null ? getBirthName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BirthNameFragmentArgs{"
        + "birthName=" + getBirthName()
        + "}";
  }

  public static final class Builder {
    private final HashMap values;

    public Builder(String birthName) {
      values = new HashMap();
      values.put("birthName", birthName);
    }

    @NonNull
    public BirthNameFragmentArgs build() {
      BirthNameFragmentArgs result = new BirthNameFragmentArgs(values);
      return result;
    }
  }
}
