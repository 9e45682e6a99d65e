/*
 * Callback that receives the id string of a clicked producer.
 */
package com.brasaria.grapesgo.ui

interface ProducerClickListener {
    fun onProducerClicked(producerId: String)
}
