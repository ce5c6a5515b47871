package rust.nostr.sdk

import kotlin.jvm.internal.PropertyReference0Impl
import kotlin.reflect.KClass

public class TagsCallWithPointer2(receiver: Any?) : PropertyReference0Impl(receiver, KClass::class.java, "simpleName", "getSimpleName()Ljava/lang/String;", 0) {
    /**
     * The receiver must be a KClass; this yields its simpleName, or null for an anonymous class.
     */
    override fun get(): Any? = (receiver as KClass<*>).simpleName
}
