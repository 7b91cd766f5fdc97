/*
 * Carries one required CashbackWithdrawal argument for a navigation destination, converting
 * between a Bundle and a typed object. fromBundle validates and reads the Bundle, and toBundle
 * writes the value back as a Parcelable or Serializable. Builder is the other way to make an
 * instance, and it rejects null up front. Both paths store the value under the key "withdrawal" in
 * a private map, which getWithdrawal, equals, hashCode and toString read.
 */
package app.cashback.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.cysarex.data.cashback.local.CashbackWithdrawal;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class WithdrawalCongratsFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name. It only ever holds the "withdrawal" entry.
     */
    private final HashMap values = new HashMap();

    @NonNull
    public static WithdrawalCongratsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        WithdrawalCongratsFragmentArgs withdrawalCongratsFragmentArgs = new WithdrawalCongratsFragmentArgs();
        // Lets the Bundle unparcel the app's CashbackWithdrawal class with this class's loader.
        bundle.setClassLoader(WithdrawalCongratsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("withdrawal")) {
            // The check is on the class itself rather than on the value, so it gives the same
            // result on every call.
            if (Parcelable.class.isAssignableFrom(CashbackWithdrawal.class) || Serializable.class.isAssignableFrom(CashbackWithdrawal.class)) {
                // Reads the untyped value and casts it. A value of another type fails here with
                // ClassCastException.
                CashbackWithdrawal cashbackWithdrawal = (CashbackWithdrawal) bundle.get("withdrawal");
                if (cashbackWithdrawal != null) {
                    withdrawalCongratsFragmentArgs.values.put("withdrawal", cashbackWithdrawal);
                } else {
                    throw new IllegalArgumentException("Argument \"withdrawal\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(CashbackWithdrawal.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"withdrawal\" is missing and does not have an android:defaultValue");
        }
        // Reaching this line means the map holds a non-null withdrawal.
        return withdrawalCongratsFragmentArgs;
    }

    @NonNull
    public CashbackWithdrawal getWithdrawal() {
        return (CashbackWithdrawal) this.values.get("withdrawal");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // If the key is absent, the result is an empty Bundle.
        if (this.values.containsKey("withdrawal")) {
            CashbackWithdrawal cashbackWithdrawal = (CashbackWithdrawal) this.values.get("withdrawal");
            // A null value also goes through putParcelable, so it is stored as a null entry under
            // the key.
            if (Parcelable.class.isAssignableFrom(CashbackWithdrawal.class) || cashbackWithdrawal == null) {
                bundle.putParcelable("withdrawal", (Parcelable) Parcelable.class.cast(cashbackWithdrawal));
            } else if (Serializable.class.isAssignableFrom(CashbackWithdrawal.class)) {
                bundle.putSerializable("withdrawal", (Serializable) Serializable.class.cast(cashbackWithdrawal));
            } else {
                throw new UnsupportedOperationException(CashbackWithdrawal.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WithdrawalCongratsFragmentArgs cashbackWithdrawalCongratsDialogArgs = (WithdrawalCongratsFragmentArgs) obj;
        // The presence of the key is compared first, so an instance that has the key never equals
        // one that lacks it.
        if (this.values.containsKey("withdrawal") != cashbackWithdrawalCongratsDialogArgs.values.containsKey("withdrawal")) {
            return false;
        }
        if (getWithdrawal() != null) {
            return getWithdrawal().equals(cashbackWithdrawalCongratsDialogArgs.getWithdrawal());
        }
        return cashbackWithdrawalCongratsDialogArgs.getWithdrawal() == null;
    }

    public int hashCode() {
        // This is 31 * 1 plus the value's hash. An absent value gives 31.
        return 31 + (getWithdrawal() != null ? getWithdrawal().hashCode() : 0);
    }

    public String toString() {
        return "RewardsWithdrawalCongratsFragmentArgs{withdrawal=" + getWithdrawal() + "}";
    }

    private WithdrawalCongratsFragmentArgs() {
    }

    /**
     * Copies the builder's entries, so this instance owns its own map.
     */
    private WithdrawalCongratsFragmentArgs(HashMap hashMap) {
        this.values.putAll(hashMap);
    }

    public static final class Builder {
        private final HashMap values = new HashMap();

        /**
         * Null is rejected here, so build always gets a map holding a non-null withdrawal.
         */
        public Builder(@NonNull CashbackWithdrawal withdrawal) {
            if (withdrawal != null) {
                this.values.put("withdrawal", withdrawal);
                return;
            }
            throw new IllegalArgumentException("Argument \"withdrawal\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public WithdrawalCongratsFragmentArgs build() {
            return new WithdrawalCongratsFragmentArgs(this.values);
        }
    }
}
