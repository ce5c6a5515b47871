/*
 * Binds a property reference for KClass.simpleName to receiver; get recomputes the name from
 * receiver on every call.
 */
package rust.nostr.sdk

internal class RelayInformationDocumentClassSimpleName(receiver: Any) : kotlin.jvm.internal.PropertyReference0Impl(receiver, kotlin.reflect.KClass::class.java, "simpleName", "getSimpleName()Ljava/lang/String;", 0) {
    /**
     * Fails with ClassCastException unless receiver is a KClass; anonymous classes yield null.
     */
    override fun get() = (receiver as kotlin.reflect.KClass<*>).simpleName
}
