/*
 * Gives a bound property reference that reads simpleName from its KClass receiver.
 */
package rust.nostr.sdk

import kotlin.jvm.internal.PropertyReference0Impl
import kotlin.reflect.KClass

// Bound reference to KClass.simpleName
internal class FilterClassSimpleName(receiver: Any?) : PropertyReference0Impl(receiver, KClass::class.java, "simpleName", "getSimpleName()Ljava/lang/String;", 0) {
    /**
     * A receiver that is not a KClass fails this cast; the result is null for anonymous classes.
     */
    override fun get(): Any? = (receiver as KClass<*>).simpleName
}
