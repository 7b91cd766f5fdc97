/*
 * Carries one string argument, birthDate, for a navigation destination, stored in an untyped map
 * under that key. fromBundle and Builder are the two ways to build an instance, and both set the
 * key. packToBundle writes the value back under the same name, while equals, hashCode and toString
 * read it through getBirthDate.
 */
package com.teltaren.credit.boost.form;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class BirthDateFragmentArgs implements NavArgs {
  private final HashMap values;

  private BirthDateFragmentArgs() {
    values = new HashMap();
  }

  private BirthDateFragmentArgs(HashMap argumentsMap) {
    values = new HashMap();
    // Copies the Builder's map so this instance keeps a map of its own.
    values.putAll(argumentsMap);
  }

  @NonNull
  public static BirthDateFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BirthDateFragmentArgs __result = new BirthDateFragmentArgs();
    // Applied before reading so the Bundle uses this class's loader.
    bundle.setClassLoader(BirthDateFragmentArgs.class.getClassLoader());
    // A missing key throws, while a key mapped to null is kept as a null value.
    if (bundle.containsKey("birthDate")) {
      String birthDate;
      birthDate = bundle.getString("birthDate");
      __result.values.put("birthDate", birthDate);
    } else {
      throw new IllegalArgumentException("Required argument \"birthDate\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getBirthDate() {
    return (String) values.get("birthDate");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle packToBundle() {
    Bundle __outBundle = new Bundle();
    // Writes the key only when it is present, which holds for any instance from fromBundle or
    // Builder.
    if (values.containsKey("birthDate")) {
      String birthDate = (String) values.get("birthDate");
      __outBundle.putString("birthDate", birthDate);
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
    BirthDateFragmentArgs that = (BirthDateFragmentArgs) object;
    if (values.containsKey("birthDate") != that.values.containsKey("birthDate")) {
      return false;
    }
    if (getBirthDate() != null ? !getBirthDate().equals(that.getBirthDate()) : that.getBirthDate() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A null birthDate hashes to 31; otherwise the result is 31 plus the string's hash, wrapping
    // on int overflow.
    result = 31 * result + (getBirthDate() != null ? getBirthDate().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BirthDateFragmentArgs{"
        + "birthDate=" + getBirthDate()
        + "}";
  }

  public static final class Builder {
    private final HashMap values;

    public Builder(String birthDate) {
      values = new HashMap();
      values.put("birthDate", birthDate);
    }

    @NonNull
    public BirthDateFragmentArgs build() {
      BirthDateFragmentArgs result = new BirthDateFragmentArgs(values);
      return result;
    }
  }
}
