package com.example.ad_lib.sdk.models

import com.example.ad_lib.sdk.enums.ErrorType

/** A billing failure: its kind, message and response code. */
data class BillingResponse(val errorType: ErrorType, val message: String, val code: Int)
