/*
 * Lifts the native filter pointer into a Filter and awaits the database's query; a null pointer
 * throws.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal suspend fun uniffiCallbackInterfaceCustomNostrDatabaseQueryCallbackMakeCall(`database`: CustomNostrDatabase, `filter`: Pointer? ): List<Event> { 
    return `database`.`query`(FfiConverterTypeFilter.lift(`filter`!!)
    )
}
