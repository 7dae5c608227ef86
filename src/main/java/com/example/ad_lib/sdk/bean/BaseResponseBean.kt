/*
 * Generic response wrapper holding a numeric code, an optional message and an optional payload of
 * type T. @Keep stops code shrinking from removing or renaming the class.
 */
package com.example.ad_lib.sdk.bean

import androidx.annotation.Keep
import security.StringDecryptor

@Keep
open class BaseResponseBean<T> {

    /**
     * Code stays 0 and data stays null unless set after construction, since neither constructor
     * takes a payload.
     */
    var code: Int = 0
    var message: String? = null
    var data: T? = null

    constructor()

    constructor(code: Int, msg: String?) {
        this.code = code
        this.message = msg
    }

    override fun toString(): String {
        return StringDecryptor.decrypt("AUbJ+co62eg=vQAKCXiT","p/5Ga4BmhLlYFKXwqqEZ6d/Hd5OnI3lHRewAtK/UC2QxN68jIC12CPxXFqinGD9F") + code + StringDecryptor.decrypt("/eNz1oA0i4U=dkNpxGIc","y7qdg+ISv3yTCnaK2/S9OXgTHL0kFG1oLDJW/mZuqHw=") + message + StringDecryptor.decrypt("L7NatqsA/LWkFXND8fFJM6gr+WY=LLosAopSws6Q","UUm7tlQEXFG6HPHekCwNG1XVjQYDHhGK09ZcF6SbfJ0=") + data + ')'
    }
}
