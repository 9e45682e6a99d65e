/*
 * Callbacks from the table flipper for camera permission and a confirmed number.
 */
package com.brasaria.grapesgo.ui

interface TableScannerListener {
    fun onCameraPermissionRequested()
    fun onTableNumberConfirmed(tableNumber: String)
}
