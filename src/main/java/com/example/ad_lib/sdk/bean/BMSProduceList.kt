/*
 * A list of ProduceBean whose overrides each forward straight to ArrayList, so it behaves as its
 * parent does while being its own named type.
 */
package com.example.ad_lib.sdk.bean

import java.util.ArrayList

/**
 * BMSProduceList
 *
 * A subclass for [ArrayList] with element type [ProduceBean].
 */
class BMSProduceList: ArrayList<ProduceBean>() {
    override fun remove(element: ProduceBean): Boolean {
        // super<ArrayList> names the superclass explicitly; remove and contains match elements
        // through ProduceBean equality.
        return super<ArrayList>.remove(element);
    }

    override fun contains(element: ProduceBean): Boolean {
        return super<ArrayList>.contains(element)
    }

    /**
     * An index outside 0 until size throws IndexOutOfBoundsException, as ArrayList does.
     */
    override fun removeAt(index: Int): ProduceBean {
        return super<ArrayList>.removeAt(index);
    }

    /**
     * Returns -1 when no element equals the argument.
     */
    override fun indexOf(element: ProduceBean): Int {
        return super<ArrayList>.indexOf(element);
    }

    override fun lastIndexOf(element: ProduceBean): Int {
        return super<ArrayList>.lastIndexOf(element);
    }

    override val size: Int
        get() = super<ArrayList>.size;
}
