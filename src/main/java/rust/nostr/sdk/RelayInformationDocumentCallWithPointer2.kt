package rust.nostr.sdk

internal class RelayInformationDocumentCallWithPointer2(receiver: Any) : kotlin.jvm.internal.PropertyReference0Impl(receiver, kotlin.reflect.KClass::class.java, "simpleName", "getSimpleName()Ljava/lang/String;", 0) {
    /**
     * The receiver must be a KClass for this cast; simpleName can be null.
     */
    override fun get() = (receiver as kotlin.reflect.KClass<*>).simpleName
}
