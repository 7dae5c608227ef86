/*
 * A mutable list of strings whose overrides only call the ArrayList versions, so it behaves
 * exactly like an ArrayList<String>.
 */
package com.example.ad_lib.sdk.bean

/**
 * Equality and hashing come from ArrayList and compare elements in order.
 */
class SplashIdBeanSubList:ArrayList<String>(){
    override fun remove(element: String): Boolean {
        return super.remove(element)
    }
    override fun contains(element: String): Boolean {
        return super.contains(element)
    }
    override fun removeAt(index: Int): String {
        return super.removeAt(index)
    }
    override fun indexOf(element: String): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: String): Int {
        return super.lastIndexOf(element)
    }

}
