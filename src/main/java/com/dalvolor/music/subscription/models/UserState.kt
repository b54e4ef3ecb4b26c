/*
 * Holds a user's profile details; any field may be null.
 */
package com.dalvolor.music.subscription.models

data class UserState(
    val phoneNumber: String?,
    val email: String?,
    val firstName: String?,
    val lastName: String? = "",
    val profilePhotoUrl: String? = "",
)
