/*
 * A list of string sub-lists; each override only calls the ArrayList version, so lookups and
 * removals work as on ArrayList.
 */
package com.example.ad_lib.sdk.bean

class SplashIdList:ArrayList<SplashIdBeanSubList>(){
    /**
     * Removes the first sub-list equal by content, not by identity, because ArrayList equality
     * compares elements.
     */
    override fun remove(element: SplashIdBeanSubList): Boolean {
        return super.remove(element)
    }
    override fun contains(element: SplashIdBeanSubList): Boolean {
        return super.contains(element)
    }
    override fun removeAt(index: Int): SplashIdBeanSubList {
        return super.removeAt(index)
    }
    override fun indexOf(element: SplashIdBeanSubList): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: SplashIdBeanSubList): Int {
        return super.lastIndexOf(element)
    }

}
