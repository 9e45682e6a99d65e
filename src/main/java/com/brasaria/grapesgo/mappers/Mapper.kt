package com.brasaria.grapesgo.mappers

/**
 * Single method transformer that take a K and return a V
 */
interface Mapper<K, V> {
    /**
     * Converts one K into one V, in one direction only.
     */
    fun map(k: K): V
}
