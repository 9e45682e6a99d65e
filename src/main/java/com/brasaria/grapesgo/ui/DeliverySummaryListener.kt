/*
 * Callbacks for confirming delivery mode and changing delivery address or time.
 */
package com.brasaria.grapesgo.ui

interface DeliverySummaryListener {
    fun onDeliveryModeConfirmBtnClick()

    fun onChangeDeliveryAddress()

    fun onChangeDeliveryTime()
}
