/*
 * Gives the URL an upload goes to and the authorization string sent with it.
 */
package rust.nostr.sdk

interface Nip96UploadRequestInterface {
    fun `authorization`(): String

    fun `url`(): String

    companion object
}
