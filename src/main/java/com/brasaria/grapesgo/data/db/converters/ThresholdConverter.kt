/*
 * Lets Room store a VoucherCode.Threshold value as JSON text.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.VoucherCode

class ThresholdConverter : BaseConverter<VoucherCode.Threshold>(VoucherCode.Threshold::class.java);
