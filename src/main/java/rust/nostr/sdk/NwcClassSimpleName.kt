/*
 * Reads a KClass's simpleName through a property-reference object bound to that class; Nwc uses it
 * for its error messages.
 */
package rust.nostr.sdk

import kotlin.jvm.internal.PropertyReference0Impl
import kotlin.reflect.KClass

/**
 * Reference to the bound receiver's simpleName; get() returns null for anonymous classes.
 */
internal class NwcClassSimpleName(receiver: KClass<*>) : PropertyReference0Impl(receiver, KClass::class.java, "simpleName", "getSimpleName()Ljava/lang/String;", 0) {
                    override fun get() = (this.receiver as KClass<*>).simpleName
                }
