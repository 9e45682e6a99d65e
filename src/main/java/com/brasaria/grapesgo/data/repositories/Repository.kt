/*
 * Declares suspend insert, update, delete and bulk-insert operations for one item type.
 */
package com.brasaria.grapesgo.data.repositories

interface Repository<T> {

    suspend fun insert(item: T): Long

    suspend fun update(item: T): Int

    suspend fun delete(item: T)

    suspend fun insertAll(items: List<T>): List<Long>
}
