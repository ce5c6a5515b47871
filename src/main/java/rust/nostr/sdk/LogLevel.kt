/*
 * Five log levels, with ordinals from 0 for TRACE to 4 for ERROR.
 */
package rust.nostr.sdk

/**
 * Log level, from the most verbose to the most severe; the order is the wire order.
 */
enum class LogLevel {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR;

    companion object
}
