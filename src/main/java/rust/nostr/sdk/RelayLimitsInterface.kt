package rust.nostr.sdk

interface RelayLimitsInterface {
    fun `eventMaxNumTags`(`maxNumTags`: kotlin.UShort?): RelayLimits

    fun `eventMaxNumTagsPerKind`(`kind`: Kind, `maxNumTags`: kotlin.UShort?): RelayLimits

    fun `eventMaxSize`(`maxSize`: kotlin.UInt?): RelayLimits

    fun `eventMaxSizePerKind`(`kind`: Kind, `maxSize`: kotlin.UInt?): RelayLimits

    fun `messageMaxSize`(`maxSize`: kotlin.UInt?): RelayLimits

    companion object
}
