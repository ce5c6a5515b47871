package rust.nostr.sdk

import com.sun.jna.Pointer

/**
 * Lifts the native event pointer into an Event and awaits saveEvent, whose status may be null.
 */
internal suspend fun uniffiCallbackInterfaceCustomNostrDatabaseSaveEventCallbackMakeCall(`database`: CustomNostrDatabase, `event`: Pointer? ): SaveEventStatus? { 
    return `database`.`saveEvent`(FfiConverterTypeEvent.lift(`event`!!)
    )
}
