/*
 * Models a protocol as a closed set of four fixed singleton cases, or Custom holding a free-form
 * string.
 */
package rust.nostr.sdk

sealed class Protocol {
    
        data object Web : Protocol()
        data object ActivityPub : Protocol()
        data object AtProto : Protocol()
        data object Rss : Protocol()
        
            data class Custom(
                val `custom`: String) : Protocol()
        
        
}
