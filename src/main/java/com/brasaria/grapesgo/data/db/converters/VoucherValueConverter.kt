/*
 * Lets Room store a VoucherCode.Value as JSON text.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.VoucherCode

class VoucherValueConverter : BaseConverter<VoucherCode.Value>(VoucherCode.Value::class.java);
