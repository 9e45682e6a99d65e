/*
 * Converts values both ways: map1 turns K into V, and map2 turns V back into K.
 */
package com.brasaria.grapesgo.mappers

interface TwoWayMapper<K, V> {
    fun map1(k: K): V
    fun map2(v: V): K
}
