/*
 * Declares FileMetadata's builder calls: each takes one detail (a key and iv, a blurhash,
 * dimensions, a magnet or a size) and returns a FileMetadata.
 */
package rust.nostr.sdk

interface FileMetadataInterface {
    fun `aes256Gcm`(`key`: String, `iv`: String): FileMetadata

    fun `blurhash`(`blurhash`: String): FileMetadata

    fun `dimensions`(`dim`: ImageDimensions): FileMetadata

    fun `magnet`(`magnet`: String): FileMetadata

    fun `size`(`size`: ULong): FileMetadata

    companion object
}
