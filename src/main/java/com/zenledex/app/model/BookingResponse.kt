/*
 * Parses a booking reply JSON object into BookingResponse. Alternative key names and missing
 * values are tolerated rather than rejected.
 */
package com.zenledex.app.model

import org.json.JSONObject

data class BookingResponse(
    val reference: String,
    val statusToken: String,
    val paymentMode: String,
    val paymentProvider: String,
    val paymentUrl: String?,
    val amount: Int,
    val message: String,
    val whatsappUrl: String? = null
) {
    companion object {
        /**
         * optString yields an empty string for absent keys, so both URLs become null unless the
         * reply holds a real value.
         */
        fun fromJson(json: JSONObject): BookingResponse {
            // Blank values and a literal "null" mean the URL is absent
            val paymentUrl = json.optString("payment_url").takeIf { it.isNotBlank() && it != "null" }
            // Same rule as paymentUrl; whatsappUrl otherwise keeps its null default.
            val whatsappUrl = json.optString("whatsapp_url").takeIf { it.isNotBlank() && it != "null" }
            
            // Reference falls back to payment_reference and statusToken to status_token when the
            // first key is absent; for example {"payment_reference":"R1"} gives reference R1. Any
            // other absent string becomes empty, and amount becomes 0.
            return BookingResponse(
                reference = json.optString("reference", json.optString("payment_reference")),
                statusToken = json.optString("tracking_token", json.optString("status_token")),
                paymentMode = json.optString("payment_mode"),
                paymentProvider = json.optString("payment_provider"),
                paymentUrl = paymentUrl,
                amount = json.optInt("amount_fcfa"),
                message = json.optString("message"),
                whatsappUrl = whatsappUrl
            )
        }
    }
}
