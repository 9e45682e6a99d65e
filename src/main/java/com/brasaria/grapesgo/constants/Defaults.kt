/*
 * Fallback map position as latitude and longitude in decimal degrees.
 */
package com.brasaria.grapesgo.constants

const val DEFAULT_LAT = 51.50150276502786
const val DEFAULT_LNG = -0.13857431709766388
