package rust.nostr.sdk

import kotlin.jvm.internal.PropertyReference0Impl
import kotlin.reflect.KClass

/**
 * Bound property reference whose get reads simpleName from the receiver; the descriptor passed to
 * the superclass names the getSimpleName getter, which returns a String.
 */
public class TagsClassSimpleName(receiver: Any?) : PropertyReference0Impl(receiver, KClass::class.java, "simpleName", "getSimpleName()Ljava/lang/String;", 0) {
    /**
     * Throws ClassCastException unless receiver is a KClass; simpleName is null for an anonymous
     * class.
     */
    override fun get(): Any? = (receiver as KClass<*>).simpleName
}
