/*
 * Describes a bank in public fields (ids, name, country, form, currency and its placement, login
 * and connect URLs, status, parent name, pro flag) and makes it a Parcelable. writeToParcel writes
 * the twelve fields in declaration order, and the private constructor reached through CREATOR
 * restores them in that same order, with the two booleans stored as 1 or 0.
 */
package com.cysarex.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Bank implements Parcelable {
    public int id;
    public int code;
    public String name;
    public String country;
    public String form;
    public String currency;
    public boolean currencyOnLeft;
    public String loginURL;
    public String status;
    public String bankParentName;
    public String urlConnect;
    public boolean isPro;

    public Bank() {
    }

    /**
     * The reads follow the write order exactly; adding a string field to only one of the two
     * methods, just before status, would shift every field after it, so that status would then
     * hold the parent name.
     */
    private Bank(final Parcel in) {
        id = in.readInt();
        code = in.readInt();
        name = in.readString();
        country = in.readString();
        form = in.readString();
        currency = in.readString();
        currencyOnLeft = in.readInt() > 0;
        loginURL = in.readString();
        status = in.readString();
        bankParentName = in.readString();
        urlConnect = in.readString();
        isPro = in.readInt() > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(id);
        dest.writeInt(code);
        dest.writeString(name);
        dest.writeString(country);
        dest.writeString(form);
        dest.writeString(currency);
        dest.writeInt(currencyOnLeft ? 1 : 0);
        dest.writeString(loginURL);
        dest.writeString(status);
        dest.writeString(bankParentName);
        dest.writeString(urlConnect);
        dest.writeInt(isPro ? 1 : 0);
    }

    public static final Parcelable.Creator<Bank> CREATOR = new Parcelable.Creator<Bank>() {
        public Bank createFromParcel(final Parcel in) {
            return new Bank(in);
        }

        public Bank[] newArray(final int size) {
            return new Bank[size];
        }
    };
}
