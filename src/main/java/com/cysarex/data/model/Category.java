package com.cysarex.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A transaction category as the web service sends it: a parent category or one of its
 * children, built in or custom (made by the user). It travels in result Bundles as a Parcelable.
 */
public class Category implements Parcelable {
    public int id;
    public int parentId;
    public String name;
    public boolean isCustom;
    public boolean isOther;
    public boolean isDeleted;
    /** Timestamp of the last change of a custom category, used to ask only for newer ones. */
    public long lastUpdate;

    public Category() {
    }

    private Category(final Parcel in) {
        id = in.readInt();
        parentId = in.readInt();
        name = in.readString();
        isCustom = in.readInt() > 0;
        isOther = in.readInt() > 0;
        isDeleted = in.readInt() > 0;
        lastUpdate = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(id);
        dest.writeInt(parentId);
        dest.writeString(name);
        dest.writeInt(isCustom ? 1 : 0);
        dest.writeInt(isOther ? 1 : 0);
        dest.writeInt(isDeleted ? 1 : 0);
        dest.writeLong(lastUpdate);
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        public Category createFromParcel(final Parcel in) {
            return new Category(in);
        }

        public Category[] newArray(final int size) {
            return new Category[size];
        }
    };
}
