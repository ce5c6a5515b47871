/*
 * Wraps a KClass and reads its simple name from it each time receiverName is accessed.
 */
package rust.nostr.sdk

import kotlin.reflect.KClass

internal class RelayClassSimpleName(
    private val receiver: KClass<*>
) {
    /**
     * Null when receiver is an anonymous class, which has no simple name.
     */
    val receiverName: String?
        get() = receiver.simpleName
}
