package rust.nostr.sdk

/**
 * NIP-47 `cancel_hold_invoice` response: it carries nothing.
 */
object CancelHoldInvoiceResponse
