/*
 * Identity lift for a void result: returns the Unit it is given.
 */
package rust.nostr.sdk

internal object ClientUnsubscribeUnit : (Unit) -> Unit {
    override fun invoke(it: Unit): Unit { return it }
}
