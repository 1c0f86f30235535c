/*
 * Holds a promotional banner received as JSON, which is passed between components as a Parcelable
 * and shown as a list item. The parcel constructor reads the five string fields in the same order
 * writeToParcel writes them, starting with chainID. mock builds a sample list for display without
 * server data.
 */
package com.jalrerel.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.ui.model.Item;

import java.util.ArrayList;
import java.util.List;

public class Banner implements Parcelable, Item {

    @Expose
    @SerializedName("bannerID")
    public String bannerID;

    @Expose
    @SerializedName("link")
    public String link;

    @Expose
    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("chainID")
    public String chainID;

    @Expose
    @SerializedName("title")
    public String title;

    public Banner(String link) {
        this.link = link;
    }

    public Banner() {
    }

    /**
     * The order must match writeToParcel: chainID, title, bannerID, link, url. Reading out of
     * order swaps values between fields.
     */
    public Banner(Parcel in) {
        chainID = in.readString();
        title = in.readString();
        bannerID = in.readString();
        link = in.readString();
        url = in.readString();
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chainID);
        dest.writeString(title);
        dest.writeString(bannerID);
        dest.writeString(link);
        dest.writeString(url);
    }

    public static List<Banner> mock() {
        List<Banner> lst = new ArrayList<>();

        // The first and third entries have every field null, so by equals each matches only
        // itself.
        lst.add(new Banner());
        // Only link is set; url, bannerID and the other fields stay null.
        lst.add(new Banner("https://smartyads.com/images/uploads/in-stream-vs-in-banner-video-ads.png"));
        lst.add(new Banner());

        return lst;
    }

    /**
     * Banners compare by bannerID; one with a null bannerID equals only itself. A non-Banner falls back
     * to identity equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Banner) {
            return obj == this || (((Banner) obj).bannerID != null && ((Banner) obj).bannerID.equals(bannerID));
        }
        return super.equals(obj);
    }
}
