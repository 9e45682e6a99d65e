/*
 * Pairs a LineItem with a Wine so both travel together as one value.
 */
package com.brasaria.grapesgo.data.models

data class LineItemWithWine(
    val lineItem: LineItem,
    val wine: Wine
)
