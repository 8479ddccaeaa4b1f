/*
 * Holds one car listing read from a JSON object. The price stays as raw text and is turned into a
 * whole number only when asked.
 */
package com.zenledex.app.model

import org.json.JSONObject

data class Car(
    val id: Int,
    val name: String,
    val category: String,
    val price: String,
    val image: String,
    val features: List<String>,
    val details: List<String>,
    val quantity: Int,
    val tags: List<String>
) {
    // Keeps only the digits of the price text; 0 when nothing parses.
    fun getDailyAmount(): Int {
        // For "25 000 FCFA" the filter keeps "25000" and returns 25000; digits that overflow Int
        // also give 0.
        return price.filter { it.isDigit() }.toIntOrNull() ?: 0
    }

    companion object {
        /**
         * Missing keys fall back to optInt's 0 and optString's empty text rather than throwing;
         * each list field passes a possibly null array to toStringList.
         */
        fun fromJson(json: JSONObject): Car {
            return Car(
                id = json.optInt("id"),
                name = json.optString("name"),
                category = json.optString("category"),
                price = json.optString("price"),
                image = json.optString("image"),
                features = json.optJSONArray("features").toStringList(),
                details = json.optJSONArray("details").toStringList(),
                quantity = json.optInt("quantity", 0),
                tags = json.optJSONArray("tags").toStringList()
            )
        }
    }
}
