/*
 * Holds one IP lookup's location: address, nation with English names, province, city and district.
 */
package com.example.ad_lib.sdk.bean

data class Data(
        val city: String,
        val district: String,
        val global: String,
        val ip_address: String,
        val nation: String,
        val nation_name_en: String,
        val nation_name_en_abbr: String,
        val province: String
)
