/*
 * Carries one string argument, lastName, for a navigation destination, kept in an untyped map
 * under that key. fromBundle builds an instance from a Bundle and rejects one that lacks the key,
 * while Builder sets the key directly. packToBundle writes it back under the same name, and
 * equals, hashCode and toString read it through getLastName.
 */
package com.teltaren.credit.boost.form;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class LastNameFragmentArgs implements NavArgs {
  private final HashMap values;

  private LastNameFragmentArgs() {
    values = new HashMap();
  }

  private LastNameFragmentArgs(HashMap argumentsMap) {
    values = new HashMap();
    // Copies the Builder's map so this instance keeps its own.
    values.putAll(argumentsMap);
  }

  @NonNull
  public static LastNameFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LastNameFragmentArgs __result = new LastNameFragmentArgs();
    // Applied before reading so the Bundle resolves classes with this class's loader.
    bundle.setClassLoader(LastNameFragmentArgs.class.getClassLoader());
    // A missing key throws IllegalArgumentException; a key mapped to null leaves lastName null.
    if (bundle.containsKey("lastName")) {
      String lastName;
      lastName = bundle.getString("lastName");
      __result.values.put("lastName", lastName);
    } else {
      throw new IllegalArgumentException("Required argument \"lastName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getLastName() {
    return (String) values.get("lastName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle packToBundle() {
    Bundle __outBundle = new Bundle();
    // The key is written only when present, and it is present after either fromBundle or Builder.
    if (values.containsKey("lastName")) {
      String lastName = (String) values.get("lastName");
      __outBundle.putString("lastName", lastName);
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
    LastNameFragmentArgs that = (LastNameFragmentArgs) object;
    if (values.containsKey("lastName") != that.values.containsKey("lastName")) {
      return false;
    }
    if (getLastName() != null ? !getLastName().equals(that.getLastName()) : that.getLastName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A null lastName hashes to 31; otherwise the result is 31 plus the string's hash, wrapping on
    // int overflow.
    result = 31 * result + (getLastName() != null ? getLastName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LastNameFragmentArgs{"
        + "lastName=" + getLastName()
        + "}";
  }

  public static final class Builder {
    private final HashMap values;

    public Builder(String lastName) {
      values = new HashMap();
      values.put("lastName", lastName);
    }

    @NonNull
    public LastNameFragmentArgs build() {
      LastNameFragmentArgs result = new LastNameFragmentArgs(values);
      return result;
    }
  }
}
