/*
 * Wraps one long and two ints in a Parcelable, which is written and read back in the order ati,
 * atla, att.
 */
package com.cysarex.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cysarex.data.service.BankinService;

public class AlertTransaction implements Parcelable {
    private static final String LOG_TAG = BankinService.class.getSimpleName();

    public long ati;
    public int atla;
    public int att;

    public AlertTransaction() {
    }

    /**
     * The reads must match the writes by type: a long first, then two ints; reading ati as an int
     * would misplace atla and att.
     */
    private AlertTransaction(final Parcel in) {
        ati = in.readLong();
        atla = in.readInt();
        att = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeLong(ati);
        dest.writeInt(atla);
        dest.writeInt(att);
    }

    /**
     * Lets Parcel and Bundle code rebuild instances through the private constructor.
     */
    public static final Parcelable.Creator<AlertTransaction> CREATOR = new Parcelable.Creator<AlertTransaction>() {
        public AlertTransaction createFromParcel(Parcel in) {
            return new AlertTransaction(in);
        }

        public AlertTransaction[] newArray(int size) {
            return new AlertTransaction[size];
        }
    };
}
