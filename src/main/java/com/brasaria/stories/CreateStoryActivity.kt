/*
 * Hosts story creation full-screen. It injects itself through a Dagger stories component and gets
 * CreateStoryViewModel from the injected factory. Back presses check the view model's dirtyContent
 * and either close the activity or ask before discarding. Finishing plays a slide-out-to-bottom
 * animation.
 */
package com.brasaria.stories

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.stories.di.DaggerStoriesComponent
import com.brasaria.stories.di.ViewStoriesModule
import com.brasaria.stories.ui.createstory.CreateStoryViewModel
import com.brasaria.stories.ui.createstory.CreateStoryViewModelFactory
import com.brasaria.stories.ui.createstory.DiscardStoryDialogFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class CreateStoryActivity : AppCompatActivity(), HasAndroidInjector {

    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject lateinit var viewModelFactory: CreateStoryViewModelFactory

    private lateinit var viewModel: CreateStoryViewModel

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so androidInjector and viewModelFactory are
        // already set when super.onCreate recreates fragments that may ask this activity for an
        // injector.
        initializeDependencyInjector()
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders
            .of(this, viewModelFactory)
            .get(CreateStoryViewModel::class.java)

        // Lets the layout draw behind the status and navigation bars while keeping its size stable
        // as they show or hide.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        setContentView(R.layout.create_story_activity)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so it replaces that transition: 0 gives the revealed activity
        // no enter animation while this one slides out downward.
        overridePendingTransition(0, com.brasaria.grapesgo.R.anim.slide_out_bottom)
    }

    override fun onBackPressed() {
        // -1 means there is nothing to discard
        if (viewModel.dirtyContent == DiscardStoryDialogFragment.CONTENT_TYPE_NONE) {
            super.onBackPressed()
        } else {
            // Any other dirtyContent value keeps the activity open and passes the content type to
            // the discard dialog, shown under its TAG.
            DiscardStoryDialogFragment
                .newInstance(viewModel.dirtyContent)
                .show(supportFragmentManager, DiscardStoryDialogFragment.TAG)
        }
    }

    /**
     * Builds a new component on each onCreate, so BrasaRiaApp.appComponent must already exist.
     */
    private fun initializeDependencyInjector() {
        DaggerStoriesComponent.builder()
            .brasaRiaAppComponent(BrasaRiaApp.appComponent)
            // The component requires this module; creating a story views no stories.
            .viewStoriesModule(ViewStoriesModule(emptyList(), 0))
            .build()
            .inject(this)
    }
}
