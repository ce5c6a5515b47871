/*
 * Converts JobFeedbackData objects to and from native pointers, and stores them in byte buffers as
 * 8-byte longs.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeJobFeedbackData: FfiConverter<JobFeedbackData, Pointer> {
    override fun lower(value: JobFeedbackData): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): JobFeedbackData = JobFeedbackData(value)

    /**
     * Reads back the 8-byte long that write stores and wraps it as a new JobFeedbackData.
     */
    override fun read(buf: ByteBuffer): JobFeedbackData {
        // Pointers are always written as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: JobFeedbackData) = 8UL

    override fun write(value: JobFeedbackData, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
