/*
 * Carries one bid's claim details as a mutable data holder: item names, descriptions and contact
 * notes in Arabic and English, preformatted price strings, status, contact, promoter with its
 * locations, claim code and claim deadline.
 */
package com.jaltaro.xamarin

import com.jaltaro.beans.LocationsBean
import com.jaltaro.enums.BidStatuses

/**
 * Every property is nullable and defaults to null, so an empty instance can be created and filled
 * field by field, and equality and copy cover all properties.
 */
data class BidClaimInfo(
		var bidId: Int? = null,
		var bidItemNameAr: String? = null,
		var bidItemNameEn: String? = null,
		var bidDescriptionAr: String? = null,
		var bidDescriptionEn: String? = null,
		var retailPriceFormatted: String? = null,
		var discountPriceFormatted: String? = null,
		var bidStatus: BidStatuses? = null,
		var contactNameAr: String? = null,
		var contactNameEn: String? = null,
		var contactMobileNumber: String? = null,
		var bidMainImage: String? = null,
		var remainingDaysToClaim: Int? = null,
		var claimCode: String? = null,
		var promoterId: Int? = null,
		var promoterNameEn: String? = null,
		var promoterNameAr: String? = null,
		var promoterLogo: String? = null,
		var promoterLocations: List<LocationsBean>? = null,
		var contactNotesAr: String? = null,
		var contactNotesEn: String? = null,
		var claimableBefore: String? = null,
)
