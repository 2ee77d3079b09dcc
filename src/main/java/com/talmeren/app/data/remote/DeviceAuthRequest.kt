/*
 * Sign-in body identifying the device; name may be null.
 */
package com.talmeren.app.data.remote

import com.google.gson.annotations.SerializedName

data class DeviceAuthRequest(
    @SerializedName("device_id") val deviceId: String,
    val name: String?,
)
