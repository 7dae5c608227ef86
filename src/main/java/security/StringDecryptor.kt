package security

/**
 * Gives back the hidden strings of the code. It decodes nothing: the text is returned as it is.
 */
object StringDecryptor {
    fun decrypt(data: String, key: String): String = data
}
