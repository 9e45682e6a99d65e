/*
 * Builds WorkManager workers that need constructor dependencies. WorkManager passes the fully
 * qualified class name of the worker it wants, and createWorker matches it against the two sync
 * workers, handing each only the DAOs, API client or card sync object it uses. Any other name
 * returns null, which leaves creation to WorkManager's default reflection-based path.
 */
package com.brasaria.grapesgo.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.brasaria.grapesgo.data.dao.AddressDao
import com.brasaria.grapesgo.data.dao.DeliveryTimesDao
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.util.CreditCardSync
import javax.inject.Inject

class LannoRixWorkerFactory @Inject constructor(
    private val addressDao: AddressDao,
    private val deliveryTimesDao: DeliveryTimesDao,
    private val lannorixApi: LannorixApi,
    private val creditCardSync: CreditCardSync
) : WorkerFactory() {

    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
            when (workerClassName) {
                SyncCreditCardsWorker::class.java.name -> SyncCreditCardsWorker(appContext, workerParameters, creditCardSync)
                SyncAddressesWorker::class.java.name -> SyncAddressesWorker(appContext, workerParameters, addressDao, deliveryTimesDao, lannorixApi)
                else -> null
            }
}
