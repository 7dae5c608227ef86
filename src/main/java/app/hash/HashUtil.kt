package app.hash

object HashUtil {
    // One step of a data-class hash: adds the value's hash to the running result and multiplies by the factor
    fun mixHash(value: String, result: Int, factor: Int): Int = (value.hashCode() + result) * factor
}
