/*
 * Represents one transaction, with its date, texts, amount, category and account ids, flags and ad
 * links, and passes it through Android Parcels. writeToParcel and the private constructor used by
 * CREATOR share one field order that differs from the declaration order: description is written
 * before date, for example, and adImgUrl before adUrl. Both methods must be changed together
 * whenever fields are added.
 */
package com.cysarex.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Transaction implements Parcelable {
    public long id;
    public String date;
    public String description;
    public String fullDescription;
    public String note;
    public String transactionCreditDebit;
    public double amount;
    public int categoryId;
    public int accountId;
    public long timestampLastUpdate;
    public int moveToMonth;
    public boolean showInApp;
    public boolean isDeleted;
    public boolean isUpdated;
    public boolean adOpenExternally;
    public String adUrl;
    public String adImgUrl;

    /**
     * Leaves every field at its default value of 0, false or null.
     */
    public Transaction() {
    }

    /**
     * Booleans are restored with != 0, so any nonzero int, not only 1, reads as true.
     */
    private Transaction(final Parcel in) {
        id = in.readLong();
        description = in.readString();
        fullDescription = in.readString();
        amount = in.readDouble();
        date = in.readString();
        transactionCreditDebit = in.readString();
        categoryId = in.readInt();
        accountId = in.readInt();
        timestampLastUpdate = in.readLong();
        moveToMonth = in.readInt();
        showInApp = in.readInt() != 0;
        isDeleted = in.readInt() != 0;
        isUpdated = in.readInt() != 0;
        // The note and the two ad strings come after the flags here, matching writeToParcel;
        // reading adUrl first would swap the image link and the target link.
        note = in.readString();
        adImgUrl = in.readString();
        adUrl = in.readString();
        adOpenExternally = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeString(description);
        dest.writeString(fullDescription);
        dest.writeDouble(amount);
        dest.writeString(date);
        dest.writeString(transactionCreditDebit);
        dest.writeInt(categoryId);
        dest.writeInt(accountId);
        dest.writeLong(timestampLastUpdate);
        dest.writeInt(moveToMonth);
        dest.writeInt(showInApp ? 1 : 0);
        dest.writeInt(isDeleted ? 1 : 0);
        dest.writeInt(isUpdated ? 1 : 0);
        dest.writeString(note);
        dest.writeString(adImgUrl);
        dest.writeString(adUrl);
        dest.writeInt(adOpenExternally ? 1 : 0);
    }

    public static final Parcelable.Creator<Transaction> CREATOR = new Parcelable.Creator<Transaction>() {
        public Transaction createFromParcel(final Parcel in) {
            return new Transaction(in);
        }

        public Transaction[] newArray(final int size) {
            return new Transaction[size];
        }
    };
}
