/*
 * Converts Column to and from JSON primitives: JSON strings become StringValue, other primitives
 * become IntegerValue, and encoding writes the wrapped value back out.
 */
package com.sellara.valmevo.utils

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model.Column
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.long

object ColumnSerializer : KSerializer<Column> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Column", PrimitiveKind.STRING)  // we’ll treat both as primitives

    /**
     * Needs a JsonDecoder to inspect the raw element; any other format throws
     * IllegalStateException.
     */
    override fun deserialize(decoder: Decoder): Column {
        val jsonDecoder = decoder as? JsonDecoder
            ?: error("ColumnSerializer works only with JSON")

        val json = jsonDecoder.decodeJsonElement()

        return when {
            // Checked first so a quoted "42" stays a StringValue rather than becoming a number.
            json is JsonPrimitive && json.isString -> Column.StringValue(json.content)
            // Read through long, so 42 gives IntegerValue(42); null, true or 4.5 throw here.
            json is JsonPrimitive -> Column.IntegerValue(json.long)
            else -> error("Unexpected JSON type for Column")
        }
    }

    override fun serialize(encoder: Encoder, value: Column) {
        // Writes a string or a long primitive, matching the two shapes deserialize accepts.
        when (value) {
            is Column.StringValue -> encoder.encodeString(value.value)
            is Column.IntegerValue -> encoder.encodeLong(value.value)
        }
    }
}
