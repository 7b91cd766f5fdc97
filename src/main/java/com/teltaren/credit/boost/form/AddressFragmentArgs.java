/*
 * Carries three string arguments, street, postalCode and city, for a navigation destination, held
 * in one untyped map under those key names. An instance comes either from fromBundle, which reads
 * a Bundle and rejects it if any key is absent, or from Builder, which sets all three keys.
 * packToBundle writes the values back under the same keys. The typed getters cast the map values,
 * and equals, hashCode and toString all read through those getters.
 */
package com.teltaren.credit.boost.form;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class AddressFragmentArgs implements NavArgs {
  /**
   * The keys present here decide what packToBundle writes and what equals compares, and a key may
   * be present with a null value.
   */
  private final HashMap values;

  private AddressFragmentArgs() {
    values = new HashMap();
  }

  private AddressFragmentArgs(HashMap argumentsMap) {
    values = new HashMap();
    // Copies the Builder's map so the instance does not share it, and repeated build calls yield
    // independent objects.
    values.putAll(argumentsMap);
  }

  @NonNull
  public static AddressFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AddressFragmentArgs __result = new AddressFragmentArgs();
    // Set before any read so the Bundle resolves classes with this class's loader.
    bundle.setClassLoader(AddressFragmentArgs.class.getClassLoader());
    // Keys are checked in the order street, postalCode, city, and the first missing one throws; a
    // key mapped to null is accepted and stored as a null value.
    if (bundle.containsKey("street")) {
      String street;
      street = bundle.getString("street");
      __result.values.put("street", street);
    } else {
      throw new IllegalArgumentException("Required argument \"street\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("postalCode")) {
      String postalCode;
      postalCode = bundle.getString("postalCode");
      __result.values.put("postalCode", postalCode);
    } else {
      throw new IllegalArgumentException("Required argument \"postalCode\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("city")) {
      String city;
      city = bundle.getString("city");
      __result.values.put("city", city);
    } else {
      throw new IllegalArgumentException("Required argument \"city\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getStreet() {
    return (String) values.get("street");
  }

  @SuppressWarnings("unchecked")
  public String getPostalCode() {
    return (String) values.get("postalCode");
  }

  @SuppressWarnings("unchecked")
  public String getCity() {
    return (String) values.get("city");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle packToBundle() {
    Bundle __outBundle = new Bundle();
    // Writes only the keys present in the map, so an instance from fromBundle or Builder always
    // yields all three.
    if (values.containsKey("street")) {
      String street = (String) values.get("street");
      __outBundle.putString("street", street);
    }
    if (values.containsKey("postalCode")) {
      String postalCode = (String) values.get("postalCode");
      __outBundle.putString("postalCode", postalCode);
    }
    if (values.containsKey("city")) {
      String city = (String) values.get("city");
      __outBundle.putString("city", city);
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
    AddressFragmentArgs that = (AddressFragmentArgs) object;
    // Each key is compared for presence and then for value, and null equals only null.
    if (values.containsKey("street") != that.values.containsKey("street")) {
      return false;
    }
    if (getStreet() != null ? !getStreet().equals(that.getStreet()) : that.getStreet() != null) {
      return false;
    }
    if (values.containsKey("postalCode") != that.values.containsKey("postalCode")) {
      return false;
    }
    if (getPostalCode() != null ? !getPostalCode().equals(that.getPostalCode()) : that.getPostalCode() != null) {
      return false;
    }
    if (values.containsKey("city") != that.values.containsKey("city")) {
      return false;
    }
    if (getCity() != null ? !getCity().equals(that.getCity()) : that.getCity() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // hashCode ignores key presence, which still agrees with equals; with all three values null it
    // steps through 31 and 961 to 29791.
    int result = 1;
    result = 31 * result + (getStreet() != null ? getStreet().hashCode() : 0);
    result = 31 * result + (getPostalCode() != null ? getPostalCode().hashCode() : 0);
    result = 31 * result + (getCity() != null ? getCity().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddressFragmentArgs{"
        + "street=" + getStreet()
        + ", postalCode=" + getPostalCode()
        + ", city=" + getCity()
        + "}";
  }

  public static final class Builder {
    private final HashMap values;

    public Builder(String street, String postalCode, String city) {
      values = new HashMap();
      values.put("street", street);
      values.put("postalCode", postalCode);
      values.put("city", city);
    }

    @NonNull
    public AddressFragmentArgs build() {
      AddressFragmentArgs result = new AddressFragmentArgs(values);
      return result;
    }
  }
}
