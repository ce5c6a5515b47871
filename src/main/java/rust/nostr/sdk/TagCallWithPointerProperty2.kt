package rust.nostr.sdk

import kotlin.jvm.internal.PropertyReference0Impl
import kotlin.reflect.KClass

// Bound reference to KClass.simpleName of the receiver.
class TagCallWithPointerProperty2(receiver: Any?) : PropertyReference0Impl(
    receiver,
    KClass::class.java,
    "simpleName",
    "getSimpleName()Ljava/lang/String;",
    0,
) {
    /**
     * simpleName is null for anonymous classes, so get can return null.
     */
    override fun get(): Any? = (receiver as KClass<*>).simpleName
}
