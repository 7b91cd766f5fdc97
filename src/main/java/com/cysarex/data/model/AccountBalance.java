/*
 * Holds one account's balance and refresh state in public fields and lets Android pass it between
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and the private
 * Parcel constructor, reached through CREATOR, reads them back in exactly that order, with
 * booleans carried as ints 1 or 0. That order is not the declaration order, so a new field must go
 * in at the same position in both methods.
 */
package com.cysarex.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountBalance implements Parcelable {
    public long id;
    public String name;
    public double amount;
    public int itemId;
    public int bankId;
    public String status;
    public String errorCode;
    public String lastRefreshDate;
    public String lastRefreshTime;
    public boolean dailyPush;
    public long timestampLastUpdate;
    public String bankName;
    public boolean isHidden;
    public boolean isSelected;
    public boolean isNew;
    public boolean isPro;

    /**
     * Sets only id, name, the selection flag and bank name; every other field keeps its Java
     * default of 0, false or null.
     */
    public AccountBalance(long id, String name, boolean isSelected, String bankName) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
        this.bankName = bankName;
    }

    public AccountBalance() {
    }

    /**
     * Each read must match the type and position of the matching write in writeToParcel; one
     * mismatch shifts every later field, so that, for example, status would receive the refresh
     * date.
     */
    private AccountBalance(final Parcel in) {
        id = in.readLong();
        name = in.readString();
        amount = in.readDouble();
        status = in.readString();
        lastRefreshDate = in.readString();
        lastRefreshTime = in.readString();
        itemId = in.readInt();
        bankId = in.readInt();
        // Any positive int restores true, and writeToParcel only ever writes 1 or 0.
        dailyPush = in.readInt() > 0;
        timestampLastUpdate = in.readLong();
        errorCode = in.readString();
        bankName = in.readString();
        isHidden = in.readInt() > 0;
        isSelected = in.readInt() > 0;
        // the written isNew flag is restored as written
        isNew = in.readInt() > 0;
        isPro = in.readInt() > 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeDouble(amount);
        dest.writeString(status);
        dest.writeString(lastRefreshDate);
        dest.writeString(lastRefreshTime);
        dest.writeInt(itemId);
        dest.writeInt(bankId);
        dest.writeInt(dailyPush ? 1 : 0);
        dest.writeLong(timestampLastUpdate);
        dest.writeString(errorCode);
        dest.writeString(bankName);
        dest.writeInt(isHidden ? 1 : 0);
        dest.writeInt(isSelected ? 1 : 0);
        dest.writeInt(isNew ? 1 : 0);
        dest.writeInt(isPro ? 1 : 0);
    }

    public static final Parcelable.Creator<AccountBalance> CREATOR = new Parcelable.Creator<AccountBalance>() {
        public AccountBalance createFromParcel(final Parcel in) {
            return new AccountBalance(in);
        }

        public AccountBalance[] newArray(final int size) {
            return new AccountBalance[size];
        }
    };
}
