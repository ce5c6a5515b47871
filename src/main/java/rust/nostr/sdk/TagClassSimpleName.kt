package rust.nostr.sdk

import kotlin.jvm.internal.PropertyReference0Impl
import kotlin.reflect.KClass

// Bound reference to KClass.simpleName of the receiver.
class TagClassSimpleName(receiver: Any?) : PropertyReference0Impl(
    receiver,
    KClass::class.java,
    "simpleName",
    "getSimpleName()Ljava/lang/String;",
    0,
) {
    /**
     * A receiver that is null or not a KClass makes get throw at the cast. simpleName is null for
     * anonymous classes, so get can return null.
     */
    override fun get(): Any? = (receiver as KClass<*>).simpleName
}
