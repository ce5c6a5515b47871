/*
 * Builder-style setters for relay size and tag-count limits. Each takes a nullable value and
 * returns a RelayLimits.
 */
package rust.nostr.sdk

interface RelayLimitsInterface {
    fun `eventMaxNumTags`(`maxNumTags`: UShort?): RelayLimits

    fun `eventMaxNumTagsPerKind`(`kind`: Kind, `maxNumTags`: UShort?): RelayLimits

    fun `eventMaxSize`(`maxSize`: UInt?): RelayLimits

    fun `eventMaxSizePerKind`(`kind`: Kind, `maxSize`: UInt?): RelayLimits

    fun `messageMaxSize`(`maxSize`: UInt?): RelayLimits

    companion object
}
