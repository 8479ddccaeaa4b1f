package com.zenledex.app.model

import org.json.JSONArray

/** The array's items as text, in order; a missing array gives an empty list. */
fun JSONArray?.toStringList(): List<String> =
    if (this == null) emptyList() else List(length()) { optString(it) }
