/*
 * Carries one string argument, birthPlace, for a navigation destination, stored in an untyped map
 * under that key. Instances come from fromBundle, which refuses a Bundle without the key, or from
 * Builder, which always sets it. packToBundle puts the value back under the same key, and equals,
 * hashCode and toString read it through getBirthPlace.
 */
package com.teltaren.credit.boost.form;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class BirthPlaceFragmentArgs implements NavArgs {
  private final HashMap values;

  private BirthPlaceFragmentArgs() {
    values = new HashMap();
  }

  private BirthPlaceFragmentArgs(HashMap argumentsMap) {
    values = new HashMap();
    // Copies the Builder's entries so the built instance owns its map.
    values.putAll(argumentsMap);
  }

  @NonNull
  public static BirthPlaceFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BirthPlaceFragmentArgs __result = new BirthPlaceFragmentArgs();
    // Runs before reading so the Bundle resolves classes with this class's loader.
    bundle.setClassLoader(BirthPlaceFragmentArgs.class.getClassLoader());
    // Without the key this throws; with the key mapped to null, birthPlace is stored as null.
    if (bundle.containsKey("birthPlace")) {
      String birthPlace;
      birthPlace = bundle.getString("birthPlace");
      __result.values.put("birthPlace", birthPlace);
    } else {
      throw new IllegalArgumentException("Required argument \"birthPlace\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getBirthPlace() {
    return (String) values.get("birthPlace");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle packToBundle() {
    Bundle __outBundle = new Bundle();
    // Only a present key is written, and both construction paths guarantee it is present.
    if (values.containsKey("birthPlace")) {
      String birthPlace = (String) values.get("birthPlace");
      __outBundle.putString("birthPlace", birthPlace);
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
    BirthPlaceFragmentArgs that = (BirthPlaceFragmentArgs) object;
    if (values.containsKey("birthPlace") != that.values.containsKey("birthPlace")) {
      return false;
    }
    if (getBirthPlace() != null ? !getBirthPlace().equals(that.getBirthPlace()) : that.getBirthPlace() != null) {
      // Null equals only null; otherwise the strings are compared with String.equals.
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A null value gives 31; a non-null value gives 31 plus its hash, with int overflow wrapping.
    result = 31 * result + (getBirthPlace() != null ? getBirthPlace().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BirthPlaceFragmentArgs{"
        + "birthPlace=" + getBirthPlace()
        + "}";
  }

  public static final class Builder {
    private final HashMap values;

    public Builder(String birthPlace) {
      values = new HashMap();
      values.put("birthPlace", birthPlace);
    }

    @NonNull
    public BirthPlaceFragmentArgs build() {
      BirthPlaceFragmentArgs result = new BirthPlaceFragmentArgs(values);
      return result;
    }
  }
}
