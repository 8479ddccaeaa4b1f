/*
 * Turns the payment settings JSON into one on/off flag per payment channel, plus test-mode
 * switches per channel family and overall.
 */
package com.zenledex.app.model

import org.json.JSONObject

data class PaymentOptions(
    val orangeEnabled: Boolean,
    val mtnEnabled: Boolean,
    val cardEnabled: Boolean,
    val cardProvider: String,
    val mobileMoneyTestMode: Boolean,
    val cardTestMode: Boolean,
    val testMode: Boolean
) {
    companion object {
        /**
         * optBoolean gives false for an absent key, so a missing setting leaves that channel
         * disabled and out of test mode; JSON keys differ from property names.
         */
        fun fromJson(json: JSONObject): PaymentOptions {
            return PaymentOptions(
                orangeEnabled = json.optBoolean("orange_money_enabled"),
                mtnEnabled = json.optBoolean("mtn_money_enabled"),
                cardEnabled = json.optBoolean("card_enabled"),
                cardProvider = json.optString("card_provider"),
                mobileMoneyTestMode = json.optBoolean("mobile_money_test_mode"),
                cardTestMode = json.optBoolean("card_test_mode"),
                testMode = json.optBoolean("payment_test_mode")
            )
        }
    }
}
