/*
 * Holds sign-in details from a social network as one value; every field is nullable and defaults
 * to null, so callers pass by name only what they have.
 */
package com.jaltaro.request

/**
 * As a data class, equals, hashCode and copy use all eleven fields, including both tokens.
 */
data class SocialAuthInfo(val network: Int? = null,
                          val id: String? = null,
                          val nickName: String? = null,
                          val name: String? = null,
                          val email: String? = null,
                          val birthdate: String? = null,
                          val gender: Int? = null,
                          val profilePictureURL: String? = null,
                          val accessToken: String? = null,
                          val accessTokenSecret: String? = null,
                          val firebaseRegistrationId: String? = null)
