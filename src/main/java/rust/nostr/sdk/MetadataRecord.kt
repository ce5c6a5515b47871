package rust.nostr.sdk

/**
 * Every field is optional and defaults to null, so an empty record is valid. Equality and copy
 * cover all ten fields, custom included.
 */
data class MetadataRecord (
    /**
     * Name
     */
    var name: String? = null, 
    /**
     * Display name
     */
    var displayName: String? = null, 
    /**
     * Description
     */
    var about: String? = null, 
    /**
     * Website url
     */
    var website: String? = null, 
    /**
     * Picture url
     */
    var picture: String? = null,
    /**
     * Profile banner url
     */
    var banner: String? = null,
    /**
     * NIP05 (ex. name@domain.example)
     */
    var nip05: String? = null,
    /**
     * LNURL pay (LUD06)
     */
    var lud06: String? = null,
    /**
     * Lightning address (LUD16)
     */
    var lud16: String? = null,
    /**
     * Custom json fields
     */
    var custom: Map<String, JsonValue>? = null
) {
    companion object
}
