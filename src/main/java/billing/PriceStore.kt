package billing

/** Product id -> price (in the store's currency units, e.g. "0.99") from the loaded product details. */
object PriceStore {
    val mPriceHashMap: MutableMap<String, String> = HashMap()
}
