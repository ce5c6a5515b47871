/*
 * Reads KClass.simpleName of a bound receiver through a zero-argument property reference, so get()
 * yields that class's simple name, or null.
 */
package rust.nostr.sdk

import kotlin.jvm.internal.PropertyReference0Impl

internal class ClassSimpleName(
    receiver: Any?,
) : PropertyReference0Impl(
    receiver,
    kotlin.reflect.KClass::class.java,
    "simpleName",
    "getSimpleName()Ljava/lang/String;",
    0
) {
    /**
     * The receiver must be a KClass; any other receiver fails the cast here.
     */
    override fun get(): Any? = (receiver as kotlin.reflect.KClass<*>).simpleName
}
