package com.example.ad_lib.sdk.bean

/**
 * A list of strings whose overrides all just call the ArrayList versions, so duplicates, ordering
 * and equality work exactly as they do in ArrayList.
 */
class PromotionWeightListSubList:ArrayList<String>() {
    override fun remove(element: String): Boolean = super.remove(element)
    override fun contains(element: String): Boolean = super.contains(element)
    override fun removeAt(index: Int): String = super.removeAt(index)
    override fun indexOf(element: String): Int = super.indexOf(element)
    override fun lastIndexOf(element: String): Int = super.lastIndexOf(element)
    override val size: Int get() = super.size
}
