package rust.nostr.sdk

/**
 * NIP42 mode
 */
enum class RelayBuilderNip42Mode {
    
    /**
     * Write only
     */
    WRITE,
    /**
     * Read only
     */
    READ,
    /**
     * Read and Write
     */
    BOTH;
    /**
     * Empty companion object, kept so extension functions can be added to it.
     */
    companion object
}
