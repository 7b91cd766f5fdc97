/*
 * Carries one string argument, country, for a navigation destination, held in an untyped map under
 * that key. fromBundle reads it from a Bundle and fails if the key is missing, while Builder sets
 * it directly. packToBundle writes it back under the same key, and equals, hashCode and toString
 * all use getCountry.
 */
package com.teltaren.credit.boost.form;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class CountryFragmentArgs implements NavArgs {
  private final HashMap values;

  private CountryFragmentArgs() {
    values = new HashMap();
  }

  private CountryFragmentArgs(HashMap argumentsMap) {
    values = new HashMap();
    // Copies the Builder's map so that each built instance has its own.
    values.putAll(argumentsMap);
  }

  @NonNull
  public static CountryFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CountryFragmentArgs __result = new CountryFragmentArgs();
    // Set before reading so the Bundle loads classes with this class's loader.
    bundle.setClassLoader(CountryFragmentArgs.class.getClassLoader());
    // A missing key raises IllegalArgumentException; a key present with null yields a null
    // country.
    if (bundle.containsKey("country")) {
      String country;
      country = bundle.getString("country");
      __result.values.put("country", country);
    } else {
      throw new IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getCountry() {
    return (String) values.get("country");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle packToBundle() {
    Bundle __outBundle = new Bundle();
    // Writes country only when the key is present, which every instance from fromBundle or Builder
    // satisfies.
    if (values.containsKey("country")) {
      String country = (String) values.get("country");
      __outBundle.putString("country", country);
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
    CountryFragmentArgs that = (CountryFragmentArgs) object;
    if (values.containsKey("country") != that.values.containsKey("country")) {
      return false;
    }
    if (getCountry() != null ? !getCountry().equals(that.getCountry()) : that.getCountry() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A null country hashes to 31; otherwise the result is 31 plus the string's hash, wrapping on
    // int overflow.
    result = 31 * result + (getCountry() != null ? getCountry().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CountryFragmentArgs{"
        + "country=" + getCountry()
        + "}";
  }

  public static final class Builder {
    private final HashMap values;

    public Builder(String country) {
      values = new HashMap();
      values.put("country", country);
    }

    @NonNull
    public CountryFragmentArgs build() {
      CountryFragmentArgs result = new CountryFragmentArgs(values);
      return result;
    }
  }
}
