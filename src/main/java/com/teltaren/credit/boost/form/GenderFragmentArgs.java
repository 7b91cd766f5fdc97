/*
 * Carries one string argument, gender, for a navigation destination, stored in an untyped map
 * under that key. An instance comes from fromBundle, which requires the key, or from Builder,
 * which always sets it. packToBundle writes the value back under the same key, and equals,
 * hashCode and toString read it via getGender.
 */
package com.teltaren.credit.boost.form;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class GenderFragmentArgs implements NavArgs {
  private final HashMap values;

  private GenderFragmentArgs() {
    values = new HashMap();
  }

  private GenderFragmentArgs(HashMap argumentsMap) {
    values = new HashMap();
    // Copies the Builder's map so the instance does not share it.
    values.putAll(argumentsMap);
  }

  @NonNull
  public static GenderFragmentArgs fromBundle(@NonNull Bundle bundle) {
    GenderFragmentArgs __result = new GenderFragmentArgs();
    // Called first so the Bundle resolves classes with this class's loader.
    bundle.setClassLoader(GenderFragmentArgs.class.getClassLoader());
    // The absence of the key throws, while a key mapped to null is stored as a null gender.
    if (bundle.containsKey("gender")) {
      String gender;
      gender = bundle.getString("gender");
      __result.values.put("gender", gender);
    } else {
      throw new IllegalArgumentException("Required argument \"gender\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getGender() {
    return (String) values.get("gender");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle packToBundle() {
    Bundle __outBundle = new Bundle();
    // Writes gender only when its key is present, which both construction paths ensure.
    if (values.containsKey("gender")) {
      String gender = (String) values.get("gender");
      __outBundle.putString("gender", gender);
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
    GenderFragmentArgs that = (GenderFragmentArgs) object;
    if (values.containsKey("gender") != that.values.containsKey("gender")) {
      return false;
    }
    if (getGender() != null ? !getGender().equals(that.getGender()) : that.getGender() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Null hashes to 31, and a non-null gender hashes to 31 plus its string hash, wrapping on int
    // overflow.
    result = 31 * result + (getGender() != null ? getGender().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "GenderFragmentArgs{"
        + "gender=" + getGender()
        + "}";
  }

  public static final class Builder {
    private final HashMap values;

    public Builder(String gender) {
      values = new HashMap();
      values.put("gender", gender);
    }

    @NonNull
    public GenderFragmentArgs build() {
      GenderFragmentArgs result = new GenderFragmentArgs(values);
      return result;
    }
  }
}
