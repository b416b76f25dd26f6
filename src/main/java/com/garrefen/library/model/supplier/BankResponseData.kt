/*
 * An ArrayList of BankResponseDataItem under its own type name, marked @Keep so shrinking tools
 * leave the class in place. Each override only calls the ArrayList version, so size, search and
 * removal behave as in a plain ArrayList.
 */
package com.garrefen.library.model.supplier

import androidx.annotation.Keep

@Keep
class BankResponseData : ArrayList<BankResponseDataItem>() {
        override val size: Int
        get() = super.size

        override fun contains(element: BankResponseDataItem): Boolean {
        return super.contains(element)
    }

        override fun indexOf(element: BankResponseDataItem): Int {
        return super.indexOf(element)
    }

        override fun lastIndexOf(element: BankResponseDataItem): Int {
        return super.lastIndexOf(element)
    }

        override fun removeAt(index: Int): BankResponseDataItem {
        return super.removeAt(index)
    }

        override fun remove(element: BankResponseDataItem): Boolean {
        return super.remove(element)
    }

}
