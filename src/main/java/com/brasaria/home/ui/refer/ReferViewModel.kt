/*
 * Holds the paged referral list, the referral meta and the cached current user for the refer
 * screen. The paged list is built from a data source factory that receives the meta and error
 * holders. invalidateDataSource forces a reload, and markReferralsAsSeen updates the user
 * repository in the background.
 */
package com.brasaria.home.ui.refer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.models.Referral
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.home.data.sources.ReferralsDataSourceFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ReferViewModel(
    lannorixApi: LannorixApi,
    private val userRepository: UserRepository
) :
    ViewModel() {

    private val _referralMeta = MutableLiveData<Referral.Meta?>()
    val referralMeta: LiveData<Referral.Meta?>
        get() = _referralMeta

    private val _errorHandler = MutableLiveData<Exception>()

    /**
     * The first load asks for about 10 referrals, then 7 per page. Placeholders are enabled, so
     * unloaded positions can appear as nulls in the list.
     */
    private val config = PagedList.Config.Builder()
        .setInitialLoadSizeHint(10)
        .setPageSize(7)
        .setEnablePlaceholders(true)
        .build()

    /**
     * The mutable meta and error holders are handed to the factory, so the data sources it creates
     * can publish into them.
     */
    private val dataSourceFactory =
        ReferralsDataSourceFactory(lannorixApi, _referralMeta, _errorHandler)

    private val pagedListBuilder = LivePagedListBuilder<String, Referral>(
        dataSourceFactory,
        config
    )

    val currentUser: LiveData<CurrentUser> =
        userRepository.cachedCurrentUser.getAsLiveData()

    val referralsList: LiveData<PagedList<Referral>> = pagedListBuilder.build()

    /**
     * Failures go to globalExceptionHandler rather than the scope's default handling. The job ends
     * when the view model is cleared.
     */
    fun markReferralsAsSeen(): Job = viewModelScope.launch(globalExceptionHandler) {
        userRepository.markReferralsAsSeen()
    }


    /**
     * Invalidating makes the builder create a fresh data source and emit a new PagedList. This
     * does nothing before the first list exists.
     */
    fun invalidateDataSource() {
        referralsList.value?.dataSource?.invalidate()
    }
}
