/*
 * Moshi JSON adapter that turns an object with snake_case keys into an Order.Status and back.
 * fromJson collects each key into a nullable local, then builds the Status and rejects any
 * required field that is still missing. toJson writes the six keys in a fixed order. It delegates
 * each field to an adapter that is resolved once from the Moshi instance passed in.
 */
package com.brasaria.grapesgo.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

class Order_StatusJsonAdapter constructor(moshi: Moshi) :
    JsonAdapter<Order.Status>() {
  /**
   * selectName returns the position of a key in this list, so the branches in fromJson must follow
   * the same order. Reordering the list changes which field each key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status",
      "happened_at", "delivery_eta", "courier", "user", "reason_failed")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "happenedAt")

  /**
   * This resolves the same Date adapter as dateAdapter, and only the Kotlin type differs. Null
   * checks for required dates are done by hand in fromJson.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "deliveryEta")

  private val nullableCourierAdapter: JsonAdapter<Order.Status.Courier?> = moshi.adapter(Order.Status.Courier::class.java, emptySet(), "courier")

  private val userAdapter: JsonAdapter<Order.Status.User> = moshi.adapter(Order.Status.User::class.java, emptySet(), "user")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "reasonFailed")

  override fun fromJson(reader: JsonReader): Order.Status {
    // The locals start as null so that absent keys can be detected after the loop. If a key
    // repeats, the later value overwrites the earlier one.
    var status: String? = null
    var happenedAt: Date? = null
    var deliveryEta: Date? = null
    var courier: Order.Status.Courier? = null
    var user: Order.Status.User? = null
    var reasonFailed: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null on a required key fails here at once. A key that is simply absent
        // fails later, when the Status is built.
        0 -> status = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'status' was null at ${reader.path}")
        1 -> happenedAt = dateAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'happenedAt' was null at ${reader.path}")
        // Optional fields accept an explicit null and stay null when the key is absent.
        2 -> deliveryEta = nullableDateAdapter.fromJson(reader)
        3 -> courier = nullableCourierAdapter.fromJson(reader)
        4 -> user = userAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'user' was null at ${reader.path}")
        5 -> reasonFailed = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks catch required keys that never appeared in the object, such as a missing
    // "user".
    return Order.Status(
        status = status ?: throw JsonDataException(
            "Required property 'status' missing at ${reader.path}"),
        happenedAt = happenedAt ?: throw JsonDataException(
            "Required property 'happenedAt' missing at ${reader.path}"),
        deliveryEta = deliveryEta,
        courier = courier,
        user = user ?: throw JsonDataException(
            "Required property 'user' missing at ${reader.path}"),
        reasonFailed = reasonFailed
    )
  }

  override fun toJson(writer: JsonWriter, value: Order.Status?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, even when its nullable value is null, using the same spelling that
    // options reads.
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("happened_at")
    dateAdapter.toJson(writer, value.happenedAt)
    writer.name("delivery_eta")
    nullableDateAdapter.toJson(writer, value.deliveryEta)
    writer.name("courier")
    nullableCourierAdapter.toJson(writer, value.courier)
    writer.name("user")
    userAdapter.toJson(writer, value.user)
    writer.name("reason_failed")
    nullableStringAdapter.toJson(writer, value.reasonFailed)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Order.Status)"
}
