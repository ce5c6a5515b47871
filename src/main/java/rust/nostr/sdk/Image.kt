/*
 * Holds an image's URL, plus its dimensions when known, otherwise null.
 */
package rust.nostr.sdk

data class Image(
    var url: String,
    var dimensions: ImageDimensions? = null
) {
    companion object
}
