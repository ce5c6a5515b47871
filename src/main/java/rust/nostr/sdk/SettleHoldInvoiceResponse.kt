package rust.nostr.sdk

/**
 * NIP-47 `settle_hold_invoice` response: it carries nothing.
 */
object SettleHoldInvoiceResponse
