/*
 * Pairs two int values, time and ii, in a Parcelable; both methods handle ii first and then time,
 * which is the reverse of their declaration order.
 */
package com.cysarex.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountRefresh implements Parcelable {
    public int time;
    public int ii;

    public AccountRefresh() {
    }

    /**
     * Reads ii before time to match writeToParcel, since swapping the two reads would exchange the
     * values.
     */
    private AccountRefresh(final Parcel in) {
        ii = in.readInt();
        time = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(ii);
        dest.writeInt(time);
    }

    public static final Parcelable.Creator<AccountRefresh> CREATOR = new Parcelable.Creator<AccountRefresh>() {
        public AccountRefresh createFromParcel(final Parcel in) {
            return new AccountRefresh(in);
        }

        public AccountRefresh[] newArray(final int size) {
            return new AccountRefresh[size];
        }
    };
}
