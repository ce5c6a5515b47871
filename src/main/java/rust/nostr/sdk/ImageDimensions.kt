/*
 * Holds an image's width and height, both unsigned ULong values.
 */
package rust.nostr.sdk

data class ImageDimensions(
    var width: ULong,
    var height: ULong
) {
    companion object
}
