/*
 * Three constants only; the enum carries no data beyond each constant's name.
 */
package rust.nostr.sdk

/**
 * What a database knows of an event id.
 */
enum class DatabaseEventStatus {
    SAVED,
    DELETED,
    NOT_EXISTENT;

    companion object
}
