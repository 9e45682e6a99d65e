/*
 * Callback that receives a quantity change as the old and the requested values.
 */
package com.brasaria.grapesgo.ui

interface QuantityChangeListener2 {

    fun onProductQtyChange(oldQty: Int, newQty: Int)

}
