/*
 * Holds two optional coupon lists, named all and owned.
 */
package com.jaltaro.beans

data class CouponsResultBean(val all: List<OwnedCouponsBean>? = null,
		val owned: List<OwnedCouponsBean>? = null)
