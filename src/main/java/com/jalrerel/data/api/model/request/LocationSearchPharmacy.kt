/*
 * Pharmacy search request built from either a name or coordinates. It adds delivery-partner,
 * free-listing, commission and pre-order filters on top of the base location search.
 */
package com.jalrerel.data.api.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LocationSearchPharmacy : LocationSearchRequest {

	constructor() {
		allDeliveryPartners = true
	}

	/**
	 * A name search keeps allDeliveryPartners at its default of true and leaves preOrderOnly null.
	 */
	constructor(name: String, commissionable: Boolean, freelisted: Boolean? = null) : super(name) {
		this.commissionable = commissionable
		this.freelisted = freelisted
	}


	constructor(
		latitude: Double,
		longitude: Double,
		commissionable: Boolean,
		freelisted: Boolean? = null,
		preOrderOnly: Boolean? = null
	) : super(latitude, longitude) {
		allDeliveryPartners = true
		this.freelisted = freelisted
		this.commissionable = commissionable
		this.preOrderOnly = preOrderOnly
	}


	/**
	 * Unlike the constructor above, this one lets the caller turn allDeliveryPartners off, and it
	 * leaves preOrderOnly null.
	 */
	constructor(
		latitude: Double,
		longitude: Double,
		commissionable: Boolean,
		freelisted: Boolean? = null,
		recommendedDelivery: Boolean
	) : super(latitude, longitude) {
		allDeliveryPartners = recommendedDelivery
		this.commissionable = commissionable
		this.freelisted = freelisted
	}

	@Expose
	@SerializedName("all_delivery_partners")
	var allDeliveryPartners: Boolean = true

	@Expose
	@SerializedName("free_listed")
	var freelisted: Boolean? = null

	@Expose
	@SerializedName("commissionable")
	var commissionable: Boolean = false

	@Expose
	@SerializedName("pre_order_only")
	var preOrderOnly: Boolean? = null
}
