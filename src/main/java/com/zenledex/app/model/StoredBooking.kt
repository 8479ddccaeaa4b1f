/*
 * Holds a saved booking and converts it to and from a JSONObject with matching keys, so fromJson
 * reads back what toJson writes. Missing fields come back as empty strings, zero or the current
 * time rather than failing.
 */
package com.zenledex.app.model

import org.json.JSONObject

data class StoredBooking(
    val reference: String,
    val statusToken: String,
    val carName: String,
    val carImage: String,
    val amount: Int,
    val startDate: String,
    val endDate: String,
    val paymentMethod: String,
    val paymentUrl: String?,
    val whatsappUrl: String? = null,
    val savedAt: Long = System.currentTimeMillis()
) {
    /**
     * In org.json, putting a null paymentUrl or whatsappUrl drops that key instead of storing a
     * value.
     */
    fun toJson(): JSONObject = JSONObject()
        .put("reference", reference)
        .put("statusToken", statusToken)
        .put("carName", carName)
        .put("carImage", carImage)
        .put("amount", amount)
        .put("startDate", startDate)
        .put("endDate", endDate)
        .put("paymentMethod", paymentMethod)
        .put("paymentUrl", paymentUrl)
        .put("whatsappUrl", whatsappUrl)
        .put("savedAt", savedAt)

    companion object {
        fun fromJson(json: JSONObject) = StoredBooking(
            reference = json.optString("reference"),
            statusToken = json.optString("statusToken"),
            carName = json.optString("carName"),
            carImage = json.optString("carImage"),
            amount = json.optInt("amount"),
            startDate = json.optString("startDate"),
            endDate = json.optString("endDate"),
            paymentMethod = json.optString("paymentMethod"),
            paymentUrl = json.optString("paymentUrl").takeIf { it.isNotBlank() && it != "null" },
            whatsappUrl = json.optString("whatsappUrl").takeIf { it.isNotBlank() && it != "null" },
            savedAt = json.optLong("savedAt", System.currentTimeMillis())
        )
    }
}
