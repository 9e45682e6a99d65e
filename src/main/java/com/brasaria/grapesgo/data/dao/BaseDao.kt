/*
 * Generic data-access contract: observe one T by key or all of them, insert, update, delete.
 */
package com.brasaria.grapesgo.data.dao

import androidx.lifecycle.LiveData

interface BaseDao<KeyType, T> {
    fun observe(id: KeyType): LiveData<T>
    fun observeAll(): LiveData<List<T>>
    suspend fun insert(vararg item: T): List<Long>
    suspend fun update(item: T): Int
    suspend fun delete(item: T)
}
