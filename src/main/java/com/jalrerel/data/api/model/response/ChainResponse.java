/*
 * Gson-mapped pharmacy chain record that can also be passed between Android components as a
 * Parcelable, with nested Urls and Branding records that parcel themselves the same way. The outer
 * parcel constructor and writeToParcel must keep the same field order, and each nested object is
 * written with its own writeToParcel and rebuilt through its CREATOR. The helper getters give UI
 * code plain values without null checks: empty strings for missing logos, 0 for missing charges
 * and false for pay-on-collection when no payment data exists.
 */
package com.jalrerel.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChainResponse implements Parcelable {

    /**
     * Android rebuilds a chain from a parcel through this creator, which delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<ChainResponse> CREATOR = new Creator<ChainResponse>() {
        @Override
        public ChainResponse createFromParcel(Parcel in) {
            return new ChainResponse(in);
        }

        @Override
        public ChainResponse[] newArray(int size) {
            return new ChainResponse[size];
        }
    };
    @Expose
    @SerializedName("_id")
    public String id;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("telephone")
    private String telephone;
    @Expose
    @SerializedName("paymentPlan")
    public String paymentPlan;
    @Expose
    @SerializedName("urls")
    public Urls urls;
    @Expose
    @SerializedName("branding")
    public Branding branding;
    @Expose
    @SerializedName("paid_delivery")
    private PaidDeliveryPrice paidDelivery;
    @Expose
    @SerializedName("bundleID")
    public String bundleID;
    @Expose
    @SerializedName("payment")
    public PaymentPayOnCollection payment;
    @Expose
    @SerializedName("otc")
    public Seller seller;


    public ChainResponse() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; moving or adding a field in
     * only one of the two breaks every later read.
     */
    protected ChainResponse(Parcel in) {
        id = in.readString();
        name = in.readString();
        telephone = in.readString();
        paymentPlan = in.readString();
        urls = in.readParcelable(Urls.class.getClassLoader());
        branding = in.readParcelable(Branding.class.getClassLoader());
        paidDelivery = in.readParcelable(PaidDeliveryPrice.class.getClassLoader());
        bundleID = in.readString();
        payment = in.readParcelable(PaymentPayOnCollection.class.getClassLoader());
        seller = in.readParcelable(Seller.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(telephone);
        dest.writeString(paymentPlan);
        dest.writeParcelable(urls, flags);
        dest.writeParcelable(branding, flags);
        dest.writeParcelable(paidDelivery, flags);
        dest.writeString(bundleID);
        dest.writeParcelable(payment, flags);
        dest.writeParcelable(seller, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean hasBranding() {
        return branding != null;
    }

    public String getLogoUrl() {
        // Falls back to an empty string rather than null, both when there is no branding and when
        // branding has no logo_url, so callers can pass the result on directly.
        return hasBranding() && branding.logoUrl!=null ? branding.logoUrl : "";
    }

    public String getLogoWhiteUrl() {
        return hasBranding() && branding.logoUrlWhite!=null ? branding.logoUrlWhite : "";
    }

    public Float getDeliveryCharge() {
        // Only a positive charge is reported; a charge of 0 or below, or missing delivery data,
        // gives 0 (for example -1.5 becomes 0). The mixed Float and int branches unbox to float
        // and box the result again.
        return paidDelivery!=null && paidDelivery.getDeliveryCharge()>0 ? paidDelivery.getDeliveryCharge() : 0;
    }
    public Float getConcessionCharge() {
        // Unlike getDeliveryCharge, this returns the concession as stored, with no sign check.
        return paidDelivery!=null ? paidDelivery.getConcession() : 0;
    }

    public boolean offersPayOnCollection() {
        // False when the payment block is absent, so a missing "payment" object counts as no
        // pay-on-collection.
        return payment !=null && payment.getHasPayOnCollection();
    }

    /**
     * Store and app links for the chain, parceled as four strings in declaration order.
     */
    static class Urls implements Parcelable {

        public static final Creator<Urls> CREATOR = new Creator<Urls>() {
            @Override
            public Urls createFromParcel(Parcel in) {
                return new Urls(in);
            }

            @Override
            public Urls[] newArray(int size) {
                return new Urls[size];
            }
        };
        @Expose
        @SerializedName("website")
        public String website;
        @Expose
        @SerializedName("app_link")
        public String appLink;
        @Expose
        @SerializedName("ios_link")
        public String iosLink;
        @Expose
        @SerializedName("android_link")
        public String androidLink;

        /**
         * Must match writeToParcel's order: website, appLink, iosLink, androidLink.
         */
        protected Urls(Parcel in) {
            website = in.readString();
            appLink = in.readString();
            iosLink = in.readString();
            androidLink = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(website);
            dest.writeString(appLink);
            dest.writeString(iosLink);
            dest.writeString(androidLink);
        }
    }

    /**
     * Brand colours and logo URLs for the chain; getLogoUrl and getLogoWhiteUrl read the logo
     * fields.
     */
    static class Branding implements Parcelable {
        public static final Creator<Branding> CREATOR = new Creator<Branding>() {
            @Override
            public Branding createFromParcel(Parcel in) {
                return new Branding(in);
            }

            @Override
            public Branding[] newArray(int size) {
                return new Branding[size];
            }
        };
        @Expose
        @SerializedName("brand_colour")
        public String brandColour;
        @Expose
        @SerializedName("brand_colour_secondary")
        public String brandColourSecondary;
        @Expose
        @SerializedName("logo_url")
        public String logoUrl;
        @Expose
        @SerializedName("logo_url_white")
        public String logoUrlWhite;

        /**
         * Field order here must match writeToParcel below.
         */
        protected Branding(Parcel in) {
            brandColour = in.readString();
            brandColourSecondary = in.readString();
            logoUrl = in.readString();
            logoUrlWhite = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(brandColour);
            dest.writeString(brandColourSecondary);
            dest.writeString(logoUrl);
            dest.writeString(logoUrlWhite);
        }
    }

}
