package com.example.ad_lib.sdk.bean

/**
 * Holds PromotionWeightListSubList rows as a list of string lists, and each override just
 * delegates to ArrayList.
 */
class PromotionWeightList:ArrayList<PromotionWeightListSubList>() {
    override fun remove(element: PromotionWeightListSubList): Boolean = super.remove(element)
    override fun contains(element: PromotionWeightListSubList): Boolean = super.contains(element)
    /**
     * Returns the removed row and shifts later rows down by one, so with three rows, removeAt(0)
     * leaves two whose indexes are 0 and 1.
     */
    override fun removeAt(index: Int): PromotionWeightListSubList = super.removeAt(index)
    override fun indexOf(element: PromotionWeightListSubList): Int = super.indexOf(element)
    override fun lastIndexOf(element: PromotionWeightListSubList): Int = super.lastIndexOf(element)
    override val size: Int get() = super.size
}
