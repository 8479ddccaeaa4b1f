/*
 * Holds the details of a booking for a car and serialises them into a JSON object with snake_case
 * keys.
 */
package com.zenledex.app.model

import java.util.UUID
import org.json.JSONObject

data class BookingRequest(
    val carId: Int,
    val startDate: String,
    val endDate: String,
    val name: String,
    val phone: String,
    val email: String,
    val paymentMethod: String = "whatsapp_request",
    val idempotencyKey: String = UUID.randomUUID().toString()
) {
    /**
     * Every field is written, including the defaulted payment method and idempotency key; the key
     * is generated once per instance, so copy() keeps it.
     */
    fun toJson(): JSONObject = JSONObject()
        .put("car_id", carId)
        .put("start_date", startDate)
        .put("end_date", endDate)
        .put("name", name)
        .put("phone", phone)
        .put("email", email)
        .put("payment_method", paymentMethod)
        .put("idempotency_key", idempotencyKey)
}
