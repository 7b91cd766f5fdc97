/*
 * Describes a purchasable product, with its order, identifier, renewal period, price and type, as
 * a Parcelable. The fields are written and read in declaration order: id, product_order,
 * product_identifier, renew_period, price and product_type.
 */
package com.cysarex.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PremiumProduct implements Parcelable {
    public int id;
    public int product_order;
    public String product_identifier;
    public String renew_period;
    public double price;
    public int product_type;

    public PremiumProduct() {
    }

    /**
     * Each read mirrors writeToParcel by type and position; price is read with readDouble, so
     * writing it as another type would also corrupt product_type.
     */
    private PremiumProduct(final Parcel in) {
        id = in.readInt();
        product_order = in.readInt();
        product_identifier = in.readString();
        renew_period = in.readString();
        price = in.readDouble();
        product_type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(id);
        dest.writeInt(product_order);
        dest.writeString(product_identifier);
        dest.writeString(renew_period);
        dest.writeDouble(price);
        dest.writeInt(product_type);
    }

    public static final Parcelable.Creator<PremiumProduct> CREATOR = new Parcelable.Creator<PremiumProduct>() {
        public PremiumProduct createFromParcel(final Parcel in) {
            return new PremiumProduct(in);
        }

        public PremiumProduct[] newArray(final int size) {
            return new PremiumProduct[size];
        }
    };
}
