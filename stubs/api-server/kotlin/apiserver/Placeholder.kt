/*
 * Placeholder images of the stand-in API server: each media name gets one solid-colour PNG, the
 * colour taken from a trailing -rrggbb in the name or else from the name's hash. Uploaded pictures
 * are served back as they were sent.
 */
package apiserver

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

object Placeholder {
    fun image(name: String, uploads: Map<String, ByteArray>): ByteArray {
        uploads[name]?.let { return it }
        val stem = name.substringBeforeLast('.')
        val rgb = Regex("-([0-9a-fA-F]{6})$").find(stem)?.groupValues?.get(1)?.toInt(16)
            ?: (stem.hashCode() and 0x7f7f7f) + 0x202020
        return png(96, 96, rgb)
    }

    fun png(width: Int, height: Int, rgb: Int): ByteArray {
        val pixels = ByteArrayOutputStream()
        DeflaterOutputStream(pixels).use { z ->
            val row = ByteArray(1 + width * 3)
            for (x in 0 until width) {
                row[1 + x * 3] = (rgb shr 16).toByte(); row[2 + x * 3] = (rgb shr 8).toByte(); row[3 + x * 3] = rgb.toByte()
            }
            repeat(height) { z.write(row) }
        }
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, body: ByteArray) {
            val typed = type.toByteArray() + body
            data.writeInt(body.size)
            data.write(typed)
            data.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        chunk("IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(8).put(2).put(0).put(0).put(0).array())
        chunk("IDAT", pixels.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }
}
