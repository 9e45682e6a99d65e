/*
 * Background job that delegates card syncing to the injected CreditCardSync. It reports success as
 * soon as start() returns, so its result does not reflect the outcome of the sync itself.
 */
package com.brasaria.grapesgo.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.brasaria.grapesgo.util.CreditCardSync
import timber.log.Timber

class SyncCreditCardsWorker(
        context: Context,
        workerParameters: WorkerParameters,
        private val creditCardSync: CreditCardSync
) : CoroutineWorker(context, workerParameters) {
    override suspend fun doWork(): Result {
        Timber.d("*********************************** SYNCING CREDIT CARDS **************************************")
        creditCardSync.start()
        return Result.success()
    }
}
