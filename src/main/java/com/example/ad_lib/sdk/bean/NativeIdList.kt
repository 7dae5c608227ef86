package com.example.ad_lib.sdk.bean

/**
 * Holds NativeIdBeanSubList rows as a list of string lists, and every override only forwards to
 * ArrayList.
 */
class NativeIdList:ArrayList<NativeIdBeanSubList>() {
    override fun remove(element: NativeIdBeanSubList): Boolean = super.remove(element)
    /**
     * Rows are matched by list equality, so two distinct rows holding the same strings in the same
     * order count as equal here and in indexOf.
     */
    override fun contains(element: NativeIdBeanSubList): Boolean = super.contains(element)
    override fun removeAt(index: Int): NativeIdBeanSubList = super.removeAt(index)
    override fun indexOf(element: NativeIdBeanSubList): Int = super.indexOf(element)
    override fun lastIndexOf(element: NativeIdBeanSubList): Int = super.lastIndexOf(element)
    override val size: Int get() = super.size
}
