/*
 * Parses a booking status JSON object into BookingStatus. Each field uses defaults instead of
 * failing, and car details come from a nested object.
 */
package com.zenledex.app.model

import org.json.JSONObject

data class BookingStatus(
    val reference: String,
    val bookingStatus: String,
    val paymentStatus: String,
    val providerStatus: String?,
    val paid: Boolean,
    val amount: Int,
    val carName: String,
    val carImage: String,
    val startDate: String,
    val endDate: String
) {
    companion object {
        fun fromJson(json: JSONObject): BookingStatus {
            // Reference falls back to payment_reference and bookingStatus to booking_status when
            // the first key is absent. A missing paid flag reads as false, and a missing
            // amount_fcfa reads as 0.
            return BookingStatus(
                reference = json.optString("reference", json.optString("payment_reference")),
                bookingStatus = json.optString("status", json.optString("booking_status")),
                paymentStatus = json.optString("payment_status"),
                // Blank values and a literal "null" mean no provider status
                providerStatus = json.optString("provider_status").takeIf { it.isNotBlank() && it != "null" },
                paid = json.optBoolean("paid"),
                amount = json.optInt("amount_fcfa"),
                carName = json.optJSONObject("car")?.optString("name") ?: "",
                carImage = json.optJSONObject("car")?.optString("image") ?: "",
                startDate = json.optString("start_date"),
                endDate = json.optString("end_date")
            )
        }
    }
}
