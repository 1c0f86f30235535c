/*
 * Holds one pharmacy record that Gson fills from API JSON, with several fields accepting an
 * alternate key, and that moves between Android components as a Parcelable. The same object is
 * used as a map marker, a chat user and a list item, so the interface methods read its own fields
 * and fall back to the base class where a field is empty. Address getters copy missing values from
 * the base class's structured address into the flat fields and keep them there. Branding helpers
 * use chain colours and logos only when the chain's plan code is "E", and app resource colours
 * otherwise. The Parcel constructor reads the base class part first and then every field in the
 * exact order writeToParcel writes them, so the two must change together.
 */
package com.jalrerel.data.api.model.response;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.PolyUtil;
import com.jalrerel.R;
import com.jalrerel.base.data.DefaultLocationManager;
import com.jalrerel.data.api.model.Address;
import com.jalrerel.ui.model.Item;
import com.jalrerel.ui.screens.pharmacy.banners.BannersList;
import com.jalrerel.ui.screens.search.MapMarker;
import com.jalrerel.utils.FormatUtils;
import com.jalrerel.utils.Utils;
import com.jalrerel.utils.ViewUtils;
import com.stfalcon.chatkit.commons.models.IUser;

import java.util.ArrayList;
import java.util.List;

public class Pharmacy extends PharmacyBase implements
        MapMarker, Parcelable, IUser, Item {

    /**
     * Android requires this static field to rebuild instances; it delegates to the protected
     * Parcel constructor, so it depends on that constructor's read order.
     */
    public static final Creator<Pharmacy> CREATOR = new Creator<Pharmacy>() {
        @Override
        public Pharmacy createFromParcel(Parcel in) {
            return new Pharmacy(in);
        }

        @Override
        public Pharmacy[] newArray(int size) {
            return new Pharmacy[size];
        }
    };

    @SerializedName("rooms")
    @Expose
    public Integer rooms;

    @SerializedName("pharmacy_icon")
    @Expose
    public String pharmacyIcon;

    /**
     * Gson reads "coord_lat" and also accepts "pharmacy_lat", so both API shapes fill the same
     * field; the longitude, contact, email, address and timezone fields use the same pattern.
     */
    @SerializedName(alternate = {"pharmacy_lat"}, value = "coord_lat")
    @Expose
    public Double latitude;

    @SerializedName(alternate = {"pharmacy_long"}, value = "coord_long")
    @Expose
    public Double longitude;

    @SerializedName("is_pharmacy_active")
    @Expose
    public Boolean isPharmacyActive;

    @SerializedName(alternate = {"contact"}, value = "pharmacy_contact")
    @Expose
    public String pharmacyContact;

    @SerializedName(alternate = {"email"}, value = "pharmacy_email")
    @Expose
    public String pharmacyEmail;

    @SerializedName("postcode")
    @Expose
    public String postcode;

    /**
     * Starts as false, but a JSON null or a zero byte in the Parcel sets it to null, which is why
     * getRepeatDelivery checks for null before unboxing.
     */
    @SerializedName("repeat_delivery")
    @Expose
    public Boolean repeatDelivery = false;

    @SerializedName("delivery_criteria")
    @Expose
    public PharmacyDeliveryCriteria deliveryCriteria;

    /**
     * Stays null when the JSON has no "services" key; services() returns a filtered list that is
     * never null.
     */
    @SerializedName("services")
    @Expose
    public List<PharmacyService> services = null;

    @SerializedName("repeat_processing_time")
    @Expose
    public String repeatProcessingTime;

    @SerializedName("website")
    @Expose
    public String website;

    @SerializedName("pharmacy_status")
    @Expose
    public String pharmacyStatus;

    @SerializedName("is_pmr_enabled")
    @Expose
    public Boolean isPmrEnabled;

    @SerializedName("pmr_name")
    @Expose
    public String pmrName;

    @SerializedName("avatar_url")
    @Expose
    public String avatarUrl;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName(alternate = {"pharmacy_address"}, value = "address")
    @Expose
    public String address;

    @SerializedName("country")
    @Expose
    public String country;

    @SerializedName("gp_checkbox")
    @Expose
    public Boolean isGpCheck;

    @SerializedName("chain")
    @Expose
    public ChainResponse chain;

    @Expose
    @SerializedName("collection")
    public String collection;
    
    @Expose
    @SerializedName("allow_messaging")
    public boolean allowMessaging;
    
    @Expose
    @SerializedName("postal_partner")
    public PostalPartner postalPartner;

    @Expose
    @SerializedName("paymentMethod")
    public PaymentMethod paymentMethod;

    @Expose
    @SerializedName("paid_delivery")
    public PaidDeliveryStatus paidDelivery;

    @Expose
    @SerializedName("pharmacy_rating")
    public PharmacyRating pharmacyRating;
    
    @Expose
    @SerializedName("otc_enabled")
    public Boolean isOTCEnabled;
    
    @Expose
    @SerializedName("gphc_number")
    public String gphcNumber;
    
    @Expose
    @SerializedName("gphc_url")
    public String gphcUrl;

    @Expose
    @SerializedName("distance")
    public String distance;

    /**
     * With an Expose-filtered Gson this is read from JSON but not written back, and writeToParcel
     * does not include it, so it is null after unparcelling.
     */
    @Expose(serialize = false)
    @SerializedName("delivery_options")
    public PharmacyDeliveryOptions pharmacyDeliveryOptions;

    // Urls for pharmacy image
    public String originalAvatarUrl;

    @Expose
    @SerializedName(alternate = {"pharmacy_timezone"}, value = "timezone")
    public String pharmacyTimezone;

    /**
     * Has no Expose annotation and is not parcelled, so it only holds what is set on this instance
     * at runtime.
     */
    public BannersList bannerList;
    /**
     * Set through setMarker by the map code and not parcelled, so an unparcelled copy starts with
     * no marker.
     */
    private Marker marker;

    @Deprecated
    public boolean docmanEnabled;

    @Expose
    @SerializedName("associated_surgery_object")
    public GPSurgery associatedSurgery;

    @Expose
    @SerializedName("associated_surgery")
    public String associatedSurgeryId;

    @Expose
    @SerializedName("pharmacy_id")
    public String pharmacyId;

    @Expose
    @SerializedName("last_message_timeuuid")
    public String lastMessageTimeuuid;

    @Expose
    @SerializedName("patient_id")
    public String patientId;

    @Expose
    @SerializedName("last_message")
    public String lastMessage;

    @Expose
    @SerializedName("patient_forename")
    public String patientForename;

    @Expose
    @SerializedName("patient_surname")
    public String patientSurname;

    @Expose
    @SerializedName("unread")
    public Boolean unread;

    @Expose
    @SerializedName("last_message_timestamp")
    public Long lastMessageTimestamp;


    /**
     * Fixed channel id that isSupportChannel checks for and supportChannelId returns when
     * Utils.isStaging() is true.
     */
    public static String developmentSupportChannelId() {
        return "7027a990-ed21-11e6-82cf-48ae8cb62d80";
    }

    public static String productionSupportChannelId() {
        return "23f35370-08ed-11e7-82d0-377eb98c1c7b";
    }

    /**
     * Null-safe static form of the check: a null id returns false instead of being compared.
     */
    public static boolean isSupportChannel(String pharmacyId) {
        if (pharmacyId != null) {
            return pharmacyId.equals(developmentSupportChannelId())
                    || pharmacyId.equals(productionSupportChannelId());
        } else {
            return false;
        }
    }

    /**
     * Chooses the development id when Utils.isStaging() is true, and the production id otherwise.
     */
    public static String supportChannelId() {
        return Utils.isStaging() ? developmentSupportChannelId() : productionSupportChannelId();
    }

    /**
     * The edition check runs first, so an edition pharmacy gets the edition pin even if
     * isPremium() is also true; only non-edition pharmacies get green or grey.
     */
    @Override
    public int getMarkerResources() {
        if (isEdition()) {
            return R.drawable.ic_mark_edition;
        } else {
            return isPremium() ?
                    R.drawable.ic_mark_green :
                    R.drawable.ic_mark_grey;
        }
    }

    @Override
    public Marker getMarker() {
        return marker;
    }

    @Override
    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    /**
     * Calls equals on the constant ids, so a null pharmacyId gives false without a null check.
     */
    public boolean isSupportChannel() {
        return developmentSupportChannelId().equals(pharmacyId) ||
                productionSupportChannelId().equals(pharmacyId);
    }

    /**
     * The no-arg constructor sets pharmacyId to "", so a record whose JSON has no "pharmacy_id"
     * falls back to the base class id.
     */
    @Override
    public String getId() {
        if (pharmacyId != null && !pharmacyId.isEmpty()) {
            return pharmacyId;
        } else {
            return super.getId();
        }
    }

    /**
     * Returns 20 for edition pharmacies and 13 for all others, so code that reads the Item type
     * can tell the two apart.
     */
    @Override
    public  int getItemType() {
        if (isEdition()) {
            return 20;
        }
        return 13;
    }

    @Override
    public String getName() {
        return getPharmacyName();
    }

    @Override
    public Double getLatitude() {
        return latitude;
    }

    @Override
    public Double getLongitude() {
        return longitude;
    }

    @Override
    public String getAvatar() {
        return avatarUrl;
    }

    @Override
    public String getAddress() {
        if ((address == null || address.isEmpty()) && getPharmacyAddress() != null) {
            address = getPharmacyAddress().addressLine1;
        }

        return address;
    }

    /**
     * Fills postcode from the base class address only when postcode itself is null or empty;
     * address is left alone.
     */
    public String getPostcode() {
        if ((postcode == null || postcode.isEmpty()) && getPharmacyAddress() != null) {
            postcode = getPharmacyAddress().postcode;
        }

        return postcode;
    }

    /**
     * When address is empty, this replaces both address and postcode with the base class values,
     * even if postcode already held something. With address "1 High St" and postcode "X1" the
     * result is "1 High St\nX1"; with a null postcode it is just the address.
     */
    public String addressWithPostCode() {
        if ((address == null || address.isEmpty()) && getPharmacyAddress() != null) {
            address = getPharmacyAddress().addressLine1;
            postcode = getPharmacyAddress().postcode;
        }

        if (postcode == null) {
            return address;
        }

        return address + "\n" + postcode;
    }

    /**
     * Uses the same backfill as addressWithPostCode, then passes "" in place of a null postcode so
     * Address.toAddress always gets a string.
     */
    public Address toAddress() {
        if ((address == null || address.isEmpty()) && getPharmacyAddress() != null) {
            address = getPharmacyAddress().addressLine1;
            postcode = getPharmacyAddress().postcode;
        }

        String safePostcode = postcode == null ? "" : postcode;

        return Address.toAddress(address, safePostcode);
    }

    /**
     * Unboxes the nullable flag, treating null as false.
     */
    public Boolean getRepeatDelivery() {
        return repeatDelivery != null ?
                repeatDelivery :
                false;
    }

    /**
     * True as soon as the criteria object exists, whatever its radius or criteria list hold.
     */
    public boolean deliveryCriteria() {
        return deliveryCriteria != null;
    }

    /**
     * Treats a missing "gp_checkbox" value as false.
     */
    public boolean showGpCheckbox() {
        return isGpCheck != null ?
                isGpCheck :
                false;
    }

    /**
     * Passes the raw nullable coordinates to DefaultLocationManager.distance.
     */
    @Override
    public float getDistance(Location location) {
        return DefaultLocationManager.distance(latitude, longitude, location);
    }

    /**
     * Formats the same distance through FormatUtils.cleanFloat.
     */
    public String getCleanFloatDistance(Location location) {
        return FormatUtils.cleanFloat(getDistance(location));
    }

    /**
     * UI selection flag for the Item interface; it is parcelled as a 1 or 0 byte.
     */
    boolean isSelected;

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    /**
     * Two pharmacies are equal when their pharmacyId strings match; no other field is compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof  Pharmacy) {
            return ((Pharmacy) obj).pharmacyId.equals(pharmacyId);
        } else {
            return false;
        }
    }

    /**
     * Any non-null surgery id, an empty one included, marks the record as a dispensary.
     */
    public boolean isDispensary() {
        return associatedSurgeryId != null;
    }

    /**
     * Returns the average as text only when both the average and the review count are present; if
     * either is missing the result is null, not a default like "0".
     */
    public String getPharmacyRating() {
        if (pharmacyRating != null                  &&
            pharmacyRating.getAverageRating()   != null    &&
            pharmacyRating.getTotalReviews()    != null    ) {
            return pharmacyRating.getAverageRating().toString();
        } else {
            return null;
        }
    }

    /**
     * Needs a chain, with branding, with a non-empty primary colour string; the secondary colour
     * and icon checks below follow the same three steps.
     */
    public boolean hasPrimaryColor() {
        return chain != null && chain.hasBranding() &&
                !TextUtils.isEmpty(chain.branding.brandColour);
    }

    public boolean hasSecondaryColor() {
        return chain != null && chain.hasBranding() &&
                !TextUtils.isEmpty(chain.branding.brandColourSecondary);
    }

    public boolean hasPharmacyIcon() {
        return chain != null && chain.hasBranding() &&
                !TextUtils.isEmpty(chain.branding.logoUrl);
    }

    /**
     * Delegates to the chain; with no chain the answer is false.
     */
    public boolean hasPayOnCollection() {
        return chain != null && chain.offersPayOnCollection();
    }

    public boolean hasPayOnCollectionInStoreOnly() {
        return chain != null && chain.payment != null && chain.payment.getHasPayOnCollectionInStoreOnly();
    }

    /**
     * Returns "" instead of null when there is no chain, so image loaders get a string.
     */
    public String getLogoUrl() {
        return chain != null ?
                chain.getLogoUrl() :
                "";
    }

    /**
     * Uses the parsed brand colour only for an edition pharmacy that has one; every other case
     * gets the white resource colour.
     */
    public int getPrimaryColor(Context context) {
        return isEdition() && hasPrimaryColor() ?
                getPrimaryColor() :
                ViewUtils.getColor(context, R.color.white);
    }

    /**
     * Returns 0 when no brand colour is set, which as an ARGB int is fully transparent, so callers
     * that need a visible colour use the Context overloads.
     */
    public int getPrimaryColor() {
        return hasPrimaryColor() ? ViewUtils.getColor(chain.branding.brandColour) : 0;
    }

    public int getSecondaryColor() {
        return hasSecondaryColor() ? ViewUtils.getColor(chain.branding.brandColourSecondary) : 0;
    }

    /**
     * Same rule as getPrimaryColor(Context), but it falls back to the app's colorPrimary resource.
     */
    public int getPrimaryDarkColor(Context context) {
        return isEdition() && hasPrimaryColor() ?
                getPrimaryColor() :
                ViewUtils.getColor(context, R.color.colorPrimary);
    }

    /**
     * Same rule again, falling back to colorBackground.
     */
    public int getPrimaryBackgroundColor(Context context) {
        return isEdition() && hasPrimaryColor() ?
                getPrimaryColor() :
                ViewUtils.getColor(context, R.color.colorBackground);
    }

    /**
     * Checks the secondary brand colour instead and falls back to the colorSecondary resource.
     */
    public int getSecondaryColor(Context context) {
        return isEdition() && hasSecondaryColor() ?
                    getSecondaryColor() :
                    ViewUtils.getColor(context, R.color.colorSecondary);
    }

    /**
     * Edition pharmacies show the chain logo and others show avatarUrl; the pharmacyIcon field is
     * not read here.
     */
    public String getPharmacyIcon() {
        return isEdition() ?
                getLogoUrl() : avatarUrl;
    }

    /**
     * The plan code is compared with the literal "E", the same value as PharmacyStatus.EDITION.
     */
    public boolean isEdition() {
        return chain != null &&
                !TextUtils.isEmpty(chain.paymentPlan) &&
                chain.paymentPlan.equals("E");
    }

    /**
     * Needs both a postal partner object and its active flag.
     */
    public boolean isPostalPartner() {
        return postalPartner != null &&
                postalPartner.isActive();
    }

    /**
     * True only when postal is the sole option, that is postal active and no delivery partner.
     */
    public boolean isOnlyPostalPartner() {
        return !isDeliveryPartner() &&
                isPostalPartner();
    }

    /**
     * Requires a delivery partner whose own flag says it delivers to this user; the second call
     * runs only after isDeliveryPartner() is true.
     */
    public boolean deliversToUser() {
        return isDeliveryPartner() &&
                getDeliveryPartner().getDeliversToUser();

    }

    /**
     * Despite the "And", either kind of partner is enough for true.
     */
    public boolean isPostalAndDeliveryPartner() {
        return isDeliveryPartner() ||
                isPostalPartner();
    }



    /**
     * Returns a two-element array {radiusText, criteriaText}, each possibly null. With radius "5"
     * and criteria ["Local only"], the radius is parsed to 5 to pick the plural form and the
     * result is {plural text for 5, "Local only"}. Without a radius, the criteria list fills both
     * slots: ["A", "B", "C"] gives {"A", "B"}, and "C" is dropped.
     */
    public String[] deliveryCriteriaText(Context context) {
        String radiusText = null;
        String criteriaText = null;

        if (this.deliveryCriteria != null) {
            String radius = this.deliveryCriteria.radius;
            List<String> criteria = this.deliveryCriteria.criteria;

            if (!TextUtils.isEmpty(radius))  {
                // The parsed integer only chooses the plural form; the raw radius string is what
                // appears in the text.
                radiusText = ViewUtils.getQuantityString(context,
                        R.plurals.within_s_miles,
                        FormatUtils.parseInt(radius),
                        radius
                );

                // Only the first criterion is kept when a radius is present.
                if (Utils.isEmpty(criteria)) {
                    criteriaText = null;
                } else {
                    criteriaText = criteria.get(0);
                }

            } else {
                // A null list leaves both slots null; an empty list gives the same result through
                // the size checks below.
                if (criteria == null) {
                    criteriaText = null;
                } else {
                    radiusText = criteria.size() >= 1 ?
                            criteria.get(0) : null;
                    criteriaText = criteria.size() >= 2 ?
                            criteria.get(1) : null;
                }
            }
        }

        return new String[] {
            radiusText,
            criteriaText
        };
    }
    
    /**
     * Returns the plain collection label when hasDelivery() is false. Otherwise it fills the
     * delivery_criteria format with the radius text, or the criteria text if there is no radius,
     * or "" if neither exists.
     */
    public String deliveryText(Context context) {
        if (!hasDelivery()) {
            return context.getString(R.string.collection);
        }

        String[] texts = deliveryCriteriaText(context);
        String radiusText = texts[0];
        String criteriaText = texts[1];
        return context.getString(R.string.delivery_criteria, TextUtils.isEmpty(radiusText) ?
                TextUtils.isEmpty(criteriaText) ? "" : criteriaText : radiusText);
    }
    
    /**
     * Only postal partnership and repeat delivery count here; delivery criteria and delivery
     * partners alone do not.
     */
    public boolean hasDelivery() {
        return isPostalPartner() || getRepeatDelivery();
    }

    public boolean hasPaidDelivery() {
        return paidDelivery != null && paidDelivery.getActive();
    }

    /**
     * Counts a delivery partner, any criteria object, or repeat delivery; postal partnership is
     * ignored.
     */
    public boolean hasNonPostalDelivery() {
        return isDeliveryPartner() || deliveryCriteria() || getRepeatDelivery();
    }

    /**
     * Checks run in order, so paid delivery wins: a pharmacy with paid delivery that is also
     * postal-only returns "paid", and anything that matches neither check is "local".
     */
    public String pharmacyType() {
        if (hasPaidDelivery()) {
            return "paid";
        } else if (isOnlyPostalPartner()) {
            return "postal";
        } else {
            return "local";
        }
    }
    
    /**
     * Needs a payment method object that reports payment as enabled.
     */
    public boolean hasPaymentEnabled() {
        return this.paymentMethod != null && paymentMethod.paymentEnabled();
    }

    /**
     * Tests the user's point against the delivery partner's fence polygon with geodesic edges;
     * with no delivery partner the answer is false. The location must not be null, since its
     * coordinates are read directly.
     */
    public boolean isWithInGeoFence(Location currentUserLocation) {
        if (getDeliveryPartner() != null) {
            return PolyUtil.containsLocation(
                    new LatLng(currentUserLocation.getLatitude(), currentUserLocation.getLongitude()),
                    getDeliveryPartner().fenceArea(), true);
        }
        return false;
    }

    /**
     * Builds the services list in a set order. First comes either the offline entry for
     * free-listed pharmacies or, when it delivers to the user, a guaranteed-delivery entry whose
     * text depends on paid delivery. Next comes exactly one messaging entry. Delivery partners
     * then get at most one collection entry.
     */
    public ArrayList<ServiceViewModel> servicesOffered(Context context) {
        ArrayList<ServiceViewModel> services = new ArrayList<>();

        if (isFreeListed()) {
            services.add(new ServiceOffered(context.getString(R.string.offline_services),
                    context.getString(R.string.offline_service_message ),
                    R.drawable.ic_placeholder_grey));
        } else {
            if(this.deliversToUser()) {
                services.add(new ServiceOffered(context.getString(R.string.guaranteed_delivery),
                        hasPaidDelivery() ? context.getString(R.string.guaranteed_delivery_text) :context.getString(R.string.guaranteed_delivery_text_free),
                        R.drawable.ic_placeholder_grey));
            }
        }
        // Messaging always adds one row, either available or unavailable, so the list is never
        // empty.
        if (this.allowMessaging) {
            services.add(new ServiceOffered(context.getString(R.string.direct_messaging),
                    null,
                    R.drawable.ic_messaging));
        } else {
            services.add(new ServiceOffered(context.getString(R.string.messaging_unavailable),
                    null,
                    R.drawable.ic_messaging));
        }

        if (this.isDeliveryPartner()) {
            // A null collection value counts as standard in-store collection, which matches
            // hasCollection treating null as true.
            if (this.collection == null || this.collection.equals(CollectionType.STANDARD.toString())) {
                services.add(new ServiceOffered(context.getString(R.string.in_store_collection),
                        null,
                        R.drawable.ic_delivery));

            } else if (this.collection.equals(CollectionType.NO_COLLECTION.toString())) {
                services.add(new ServiceOffered(context.getString(R.string.no_in_store_collection),
                        null,
                        R.drawable.ic_delivery));
            } else if (this.collection.equals(CollectionType.ALL_DAY.toString())) {
                services.add(new ServiceOffered(context.getString(R.string.all_day_collection),
                        null,
                        R.drawable.ic_delivery));
            }

        }

        return services;
    }

    /**
     * Returns a new list without entries whose serviceName is null or empty; the field itself is
     * not changed, and a null field gives an empty list.
     */
    public List<PharmacyService> services()
    {
        List<PharmacyService> servicesList = new ArrayList<>();
        if (this.services == null) {
            return servicesList;
        }
        for (PharmacyService service : this.services) {
            if (!TextUtils.isEmpty(service.serviceName)) {
                servicesList.add(service);
            }
        }

        return servicesList;
    }

    // Builds the delivery region text from the radius and criteria; null when none applies.
    public ServiceViewModel deliveryDetails(Context context) {
        // Applies only when the base class reports edition, premium or free. The message depends
        // on which of the two texts exist: radius "within 5 miles" with no criteria gives
        // "Delivery to selected regions (within 5 miles)...", and having both joins them with " -
        // ".
        if (isEdition() || isPremium() || isFree()) {
            String[] deliveryTexts = deliveryCriteriaText(context);
            String radius = deliveryTexts[0];
            String criteria = deliveryTexts[1];

            if (radius != null && criteria != null) {
                return new ServiceOffered("", "Delivery to selected regions (" + radius + " - " + criteria + "). Please check with the pharmacy if delivery is available to you", R.drawable.ic_placeholder_grey);
            } else if (criteria != null) {
                return new ServiceOffered("", "Delivery to selected regions (" + criteria + "). Please check with the pharmacy if delivery is available to you", R.drawable.ic_placeholder_grey);
            } else if (radius != null) {
                return new ServiceOffered("", "Delivery to selected regions (" + radius + "). Please check with the pharmacy if delivery is available to you", R.drawable.ic_placeholder_grey);
            }
        }
        return null;
    }
    
    /**
     * A null value means collection is allowed; only the NO_COLLECTION value turns it off.
     */
    public boolean hasCollection() {
        if(collection == null) {
            return true;
        }

        return !collection.equals(CollectionType.NO_COLLECTION.toString());
    }
    /**
     * Returns 0 when there is no chain; otherwise it converts the chain's charge to float.
     */
    public float getDeliveryCharge() {
        return chain != null ? chain.getDeliveryCharge().floatValue() : 0.0F;
    }

    /**
     * Only paid-delivery pharmacies with a chain report a concession charge; all others get 0.
     */
    public float getConcessionCharge() {
        return hasPaidDelivery() && chain != null ? chain.getConcessionCharge() : 0;
    }

    /**
     * Turns the nullable flag into false when missing.
     */
    private boolean isOtcEnabled() {
        return isOTCEnabled != null && isOTCEnabled;
    }

    /**
     * True only when the OTC flag is absent, which differs from an explicit false; the Parcel
     * encodes this absent state as -1 to keep it.
     */
    public boolean isOTCPromotion() {
        return isOTCEnabled == null;
    }
    
    /**
     * Besides the flag being true, needs a chain whose seller has an id.
     */
    public boolean otcEnabled() {
        return isOtcEnabled() && chain != null &&
                chain.seller != null && chain.seller.getSellerId() != null;
    }

    /**
     * Returns "" when there is no chain or the chain has no name.
     */
    public String organisationName() {
        return chain != null && chain.name != null ?
                chain.name : "";
    }

    /**
     * Gson uses this constructor, so pharmacyId starts as "" and stays "" when the JSON has no
     * "pharmacy_id".
     */
    public Pharmacy() {
        pharmacyId = "";
    }

    /**
     * Must read in exactly the order writeToParcel writes. Nullable Booleans arrive as a byte (0
     * null, 1 true, 2 false), and nullable numbers as a presence byte followed by the value only
     * when that byte is non-zero.
     */
    protected Pharmacy(Parcel in) {
        super(in);
        lastMessageTimeuuid = in.readString();
        patientId = in.readString();
        lastMessage = in.readString();
        patientForename = in.readString();
        patientSurname = in.readString();
        byte tmpUnread = in.readByte();
        // A byte of 2 becomes false and 0 becomes null, the reverse of writeToParcel's encoding.
        unread = tmpUnread == 0 ? null : tmpUnread == 1;
        if (in.readByte() == 0) {
            lastMessageTimestamp = null;
        } else {
            lastMessageTimestamp = in.readLong();
        }
        pharmacyId = in.readString();
        address = in.readString();
        if (in.readByte() == 0) {
            latitude = null;
        } else {
            latitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            longitude = null;
        } else {
            longitude = in.readDouble();
        }
        byte tmpIsPharmacyActive = in.readByte();
        isPharmacyActive = tmpIsPharmacyActive == 0 ? null : tmpIsPharmacyActive == 1;
        pharmacyContact = in.readString();
        pharmacyEmail = in.readString();
        postcode = in.readString();
        byte tmpRepeatDelivery = in.readByte();
        // Repeat delivery can come back as null here even though the field starts as false;
        // getRepeatDelivery handles that.
        repeatDelivery = tmpRepeatDelivery == 0 ? null : tmpRepeatDelivery == 1;
        repeatProcessingTime = in.readString();
        if (in.readByte() == 0) {
            rooms = null;
        } else {
            rooms = in.readInt();
        }
        website = in.readString();
        pharmacyStatus = in.readString();
        byte tmpIsPmrEnabled = in.readByte();
        isPmrEnabled = tmpIsPmrEnabled == 0 ? null : tmpIsPmrEnabled == 1;
        pmrName = in.readString();
        avatarUrl = in.readString();
        isSelected = in.readByte() != 0;
        deliveryCriteria = in.readParcelable(PharmacyDeliveryCriteria.class.getClassLoader());
        services = in.createTypedArrayList(PharmacyService.CREATOR);
        associatedSurgery = in.readParcelable(GPSurgery.class.getClassLoader());
        associatedSurgeryId = in.readString();
        chain = in.readParcelable(ChainResponse.class.getClassLoader());
        collection = in.readString();
        // Read as an int, not a byte, because writeToParcel writes it with writeInt; mixing the
        // two would shift every later read.
        allowMessaging = in.readInt() != 0;
        postalPartner = in.readParcelable(PostalPartner.class.getClassLoader());
        paymentMethod = in.readParcelable(PaymentMethod.class.getClassLoader());
        paidDelivery = in.readParcelable(PaidDeliveryStatus.class.getClassLoader());
        pharmacyRating = in.readParcelable(PharmacyRating.class.getClassLoader());
        int isOTCEnabledTemp = in.readInt();
        // Reads -1 as null, 1 as true and any other value as false.
        isOTCEnabled = isOTCEnabledTemp != -1 ? isOTCEnabledTemp == 1 ? true : false : null;
        gphcNumber = in.readString();
        gphcUrl = in.readString();
        distance = in.readString();
    }

    /**
     * Annotation type used only to group the status strings; EDITION holds the same "E" that
     * isEdition compares the chain's plan against.
     */
    public @interface PharmacyStatus {
        String PREMIUM = "premium";
        String FREE_LISTED = "free_listed";
        String FREE = "free";
        String EDITION = "E";
        String INACTIVE = "inactive";
    }

    /**
     * The write order here must match the Parcel constructor's read order field for field, after
     * the base class writes its own part.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(lastMessageTimeuuid);
        dest.writeString(patientId);
        dest.writeString(lastMessage);
        dest.writeString(patientForename);
        dest.writeString(patientSurname);
        // Encodes the nullable flag as 0 for null, 1 for true and 2 for false, so null survives
        // the round trip.
        dest.writeByte((byte) (unread == null ? 0 : unread ? 1 : 2));
        // A presence byte comes before the long, so the reader knows whether to read a value.
        if (lastMessageTimestamp == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(lastMessageTimestamp);
        }
        dest.writeString(pharmacyId);
        dest.writeString(address);
        if (latitude == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(latitude);
        }
        if (longitude == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(longitude);
        }
        dest.writeByte((byte) (isPharmacyActive == null ? 0 : isPharmacyActive ? 1 : 2));
        dest.writeString(pharmacyContact);
        dest.writeString(pharmacyEmail);
        dest.writeString(postcode);
        dest.writeByte((byte) (repeatDelivery == null ? 0 : repeatDelivery ? 1 : 2));
        dest.writeString(repeatProcessingTime);
        if (rooms == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(rooms);
        }
        dest.writeString(website);
        dest.writeString(pharmacyStatus);
        dest.writeByte((byte) (isPmrEnabled == null ? 0 : isPmrEnabled ? 1 : 2));
        dest.writeString(pmrName);
        dest.writeString(avatarUrl);
        // Plain boolean with no null state, so 1 or 0 is enough.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeParcelable(deliveryCriteria, flags);
        dest.writeTypedList(services);
        dest.writeParcelable(associatedSurgery, flags);
        dest.writeString(associatedSurgeryId);
        dest.writeParcelable(chain, flags);
        dest.writeString(collection);
        dest.writeInt(allowMessaging ? 1 : 0);
        dest.writeParcelable(postalPartner, flags);
        dest.writeParcelable(paymentMethod, flags);
        dest.writeParcelable(paidDelivery, flags);
        dest.writeParcelable(pharmacyRating, flags);
        // Uses -1 to keep the absent state that isOTCPromotion relies on.
        dest.writeInt(isOTCEnabled == null ? -1 : isOTCEnabled ? 1 : 0);
        dest.writeString(gphcNumber);
        dest.writeString(gphcUrl);
        dest.writeString(distance);
    }

    /**
     * Returns 0 because no field here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One day's opening times, read from JSON or from a Parcel; a missing open or close time means
     * the day is closed.
     */
    public static class OpeningHour implements Parcelable
    {
        public static final Creator<OpeningHour> CREATOR = new Creator<OpeningHour>() {
            @Override
            public OpeningHour createFromParcel(Parcel in) {
                return new OpeningHour(in);
            }

            @Override
            public OpeningHour[] newArray(int size) {
                return new OpeningHour[size];
            }
        };
        @SerializedName("day")
        @Expose
        public String day;

        @SerializedName("open")
        @Expose
        public String open;

        @SerializedName("close")
        @Expose
        public String close;

        /**
         * Bolds the day through HTML and then adds "open - close", or "Closed" when either time is
         * missing. For example, day "Mon", open "09:00" and close "17:00" show as a bold "Mon"
         * followed by "09:00 - 17:00".
         */
        public CharSequence displayText() {
            CharSequence waitingTime;
            String day = "<b>" + this.day + "</b> ";
            if (open != null && close != null) {
                String openingTime = day + open + " - " + close;
                waitingTime = Html.fromHtml(openingTime);
            } else {
                String openingTime = day + "Closed";
                waitingTime = Html.fromHtml(openingTime);
            }

            return waitingTime;
        }

        /**
         * Reads day, open and close in the order writeToParcel writes them.
         */
        protected OpeningHour(Parcel in) {
            day = in.readString();
            open = in.readString();
            close = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(day);
            dest.writeString(open);
            dest.writeString(close);
        }
   }

}
