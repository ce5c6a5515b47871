/*
 * Identity lift for a unit-result future: it hands the Unit value back unchanged, because there is
 * nothing to convert.
 */
package rust.nostr.sdk

internal object ClientForceRemoveRelayUnit: (Unit)->Unit {
    public override fun invoke(it: Unit): Unit { return it;}
}
