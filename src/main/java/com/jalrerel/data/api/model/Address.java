/*
 * Models a user's postal address that is exchanged with the API as JSON, passed between Android
 * components as a Parcelable and shown as a list item. Factories build an address from a
 * comma-separated string, or from a string plus postcode. Converters produce request, delivery and
 * Stripe forms, and the request and delivery forms set empty text to null. Equality matches by a
 * positive id first, then by the joined text fields.
 */
package com.jalrerel.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.ui.model.Item;

/**
 * Object representing an address a user can own.
 */
public class Address implements Parcelable, Item
{

    /**
     * Gson reads either the snake_case or the camelCase key and writes the snake_case one.
     */
    @SerializedName(value = "address_line_1", alternate = "addressLine1")
    @Expose
    public String addressLine1 ="";

    @SerializedName(value = "address_line_2", alternate = "addressLine2")
    @Expose
    public String addressLine2 ="";

    @SerializedName("city")
    @Expose
    public String city ="";

    @SerializedName("county")
    @Expose
    public String county;

    @SerializedName("country")
    @Expose
    public String country;

    @SerializedName("postcode")
    @Expose
    public String postcode ="";

    public int id;

    /**
     * Indicates if address was deleted (inactive state).
     */
    public boolean deleted = false;

    /**
     * Not written to the Parcel, so it is null after a parcel round trip.
     */
    public LatLng latLng;

    @Override
    public int getItemType() {
        return 17;
    }

    public Address(){}

    /**
     * Reads fields in the same order writeToParcel writes them; deleted is stored as an int, where
     * 1 means true.
     */
    protected Address(Parcel in) {
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        city = in.readString();
        county = in.readString();
        country = in.readString();
        postcode = in.readString();
        id = in.readInt();
        deleted = in.readInt() == 1;
    }

    /**
     * Factory method for create object, which suitable for send to api.
     * Empty fields are set to null.
     */
    public static Address toRequestAddress(Address address){
        // Copies only the six text fields, so id, deleted and latLng keep their defaults.
        // TextUtils.isEmpty treats null and "" alike, so a city of "" becomes null.
        Address object = new Address();
        if(TextUtils.isEmpty(address.addressLine1)){
            object.addressLine1 = null;
        }else {
            object.addressLine1 = address.addressLine1;
        }

        if(TextUtils.isEmpty(address.addressLine2)){
            object.addressLine2 = null;
        }else {
            object.addressLine2 = address.addressLine2;
        }

        if(!TextUtils.isEmpty(address.city)){
            object.city = address.city;
        }else {
            object.city = null;
        }

        if(!TextUtils.isEmpty(address.country)){
            object.country = address.country;
        }else {
            object.country = null;
        }

        if(!TextUtils.isEmpty(address.county)) {
            object.county = address.county;
        }else {
            object.county = null;
        }

        if(!TextUtils.isEmpty(address.postcode)){
            object.postcode = address.postcode;
        }else {
            object.postcode = null;
        }
        return object;
    }

    public static Address toAddress(String address, String postcode, LatLng latLng){
        String[] addressSplit = TextUtils.split(address, ",");
        Address output = new Address();
        try {
            // Postcode is set before any array access so it survives an early exit. It must not be
            // null, because only index errors are caught.
            output.postcode = postcode.trim();
            output.latLng = latLng;
            output.addressLine1 = addressSplit[0].trim();
            output.addressLine2 = addressSplit[1].trim();
            concat(output, addressSplit[2]);
            concat(output, addressSplit[3]);
            concat(output, addressSplit[4]);
            // The city is stored untrimmed, so " London" keeps its leading space.
            output.city = addressSplit[5];
          } catch (ArrayIndexOutOfBoundsException e){
           // fewer parts than expected: keep what was filled so far
        }

        return output;
    }

    public static Address toAddress(String address, String postcode){
        Address output = new Address();
        output.addressLine1 = address;
        output.postcode = postcode;

        return output;
    }

    /**
     * A blank value such as " " is skipped, so it adds no separator.
     */
    private static void concat(Address addressObject, String addressValue){
        if(!TextUtils.isEmpty(addressValue.trim())){
            addressObject.addressLine2 = addressObject.addressLine2
                    + (TextUtils.isEmpty(addressObject.addressLine2) ? "" : ", ") + addressValue.trim();
        }
    }

    @Override
    public String toString() {
        if(!TextUtils.isEmpty(addressLine2)){
            return addressLine1 + "" + " " + addressLine2 + "" + " "+city+"\n"+postcode;
        }else if(!TextUtils.isEmpty(city)){
            return addressLine1 + " " + city + "\n"+postcode;
        }else {
            return addressLine1 + "\n"+postcode;
        }

    }

    /**
     * Same branching as toString, but on a single line joined by spaces.
     */
    public String toAddressString(){
        if(!TextUtils.isEmpty(addressLine2)){
            return addressLine1 + " " + addressLine2 + " "+city+" "+postcode;
        }else if(!TextUtils.isEmpty(city)){
            return addressLine1 + " " + city + " "+postcode;
        }else {
            return addressLine1 + " "+postcode;
        }
    }

    public String toAddressWithoutPostcode(){
        if(!TextUtils.isEmpty(addressLine2)){
            return addressLine1 + " " + addressLine2 + " "+city;
        }else {
            return addressLine1 + " "+city;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the Parcel constructor; latLng is not written.
        parcel.writeString(addressLine1);
        parcel.writeString(addressLine2);
        parcel.writeString(city);
        parcel.writeString(county);
        parcel.writeString(country);
        parcel.writeString(postcode);
        parcel.writeInt(id);
        parcel.writeInt(deleted? 1 :0 );
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel parcel) {
            return new Address(parcel);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof Address){
            Address addressObject = (Address)obj;
            // When both ids are the same positive value, the objects are equal regardless of text,
            // for example two addresses with id 5. Otherwise, as with id 0, the joined text fields
            // are compared.
            if(addressObject.id > 0 && addressObject.id == id){
                return true;
            }else {
                String a = build(addressObject);
                String b = build(this);
                return a.equals(b);
            }

        }else {
            // Object's identity check, so any non-Address compares unequal.
            return super.equals(obj);
        }
    }

    /**
     * Null fields are skipped rather than appended as "null", so a null county and an empty county
     * build the same string.
     */
    private String build(Address object){
        StringBuilder builder = new StringBuilder();
        if(object.addressLine1 != null){
            builder.append(object.addressLine1);
        }
        if(object.addressLine2 != null){
            builder.append(object.addressLine2);
        }
        if(object.city != null){
            builder.append(object.city);
        }
        if(object.county != null){
            builder.append(object.county);
        }
        if(object.country != null){
            builder.append(object.country);
        }
        if(object.postcode != null){
            builder.append(object.postcode);
        }
        return builder.toString();
    }

    public DeliveryAddress toDeliveryAddress(){
        DeliveryAddress object = new DeliveryAddress();
        object.addressLine1 = addressLine1;
        if(TextUtils.isEmpty(addressLine2)){
            object.addressLine2 = null;
        }else {
            object.addressLine2 = addressLine2;
        }

        if(!TextUtils.isEmpty(city)){
            object.city = city;
        }else{
            object.city = null;
        }

        if(!TextUtils.isEmpty(postcode)){
            object.postcode = postcode;
        }else {
            object.postcode = null;
        }

        return object;
    }

    /**
     * selectedAddress must be non-null.
     */
    public static DeliveryAddress toDeliveryAddress(Address selectedAddress) {
        return selectedAddress.toDeliveryAddress();
    }

    public com.stripe.android.model.Address toStripeAddress(){
        com.stripe.android.model.Address sAddress = new com.stripe.android.model.Address(city,
        country,
                addressLine1,
                addressLine2,
                postcode,
                county
        );
        return sAddress;
    }
}
