package rust.nostr.sdk

import kotlin.reflect.KClass

internal class RelayCallWithPointer2(
    private val receiver: KClass<*>
) {
    /**
     * Null when receiver is an anonymous class, which has no simple name.
     */
    val receiverName: String?
        get() = receiver.simpleName
}
