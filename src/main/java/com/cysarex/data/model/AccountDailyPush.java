/*
 * Carries an account's id, name, bank name and daily-push flag as a Parcelable; writeToParcel and
 * the private Parcel constructor used by CREATOR handle the four fields in the same order: id,
 * name, flag, bank name.
 */
package com.cysarex.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountDailyPush implements Parcelable {
    public long id;
    public String name;
    public boolean dailyPush;
    public String bankName;

    /**
     * Sets all four fields, while the empty constructor leaves them at their defaults.
     */
    public AccountDailyPush(long id, String name, boolean dailyPush, String bankName) {
        this.id = id;
        this.name = name;
        this.dailyPush = dailyPush;
        this.bankName = bankName;
    }

    public AccountDailyPush() {
    }

    private AccountDailyPush(final Parcel in) {
        id = in.readLong();
        name = in.readString();
        // The flag travels as int 1 or 0, and any positive value reads back as true.
        dailyPush = in.readInt() > 0;
        bankName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(dailyPush ? 1 : 0);
        dest.writeString(bankName);
    }

    public static final Parcelable.Creator<AccountDailyPush> CREATOR = new Parcelable.Creator<AccountDailyPush>() {
        public AccountDailyPush createFromParcel(final Parcel in) {
            return new AccountDailyPush(in);
        }

        public AccountDailyPush[] newArray(final int size) {
            return new AccountDailyPush[size];
        }
    };
}
