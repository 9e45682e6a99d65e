package com.brasaria.quiz

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.ui.activities.BaseActivity
import com.brasaria.quiz.di.DaggerQuizComponent
import com.brasaria.quiz.ui.quiz.QuizFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class QuizActivity : BaseActivity(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>


    /**
     * Up navigation click listener used to recreate the app back task stack during the toolbar
     * navigation.
     */
    private val upNavigationClickListener = View.OnClickListener {
        // Throws IllegalStateException if no parent activity is declared for this activity.
        val upIntent = checkNotNull(NavUtils.getParentActivityIntent(this))

        // If the parent belongs to another task, or nothing lies below this activity, just
        // finishing would leave no parent to return to, so the parent stack is rebuilt instead.
        if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot) {
            createSyntheticBackStackOnFinish(upIntent)
        } else {
            finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.quiz_activity)
        // Only on first creation: after recreation the fragment manager restores QuizFragment
        // itself, and replacing again would discard that restored state. commitNow applies it
        // before the toolbar setup.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, QuizFragment())
                .commitNow()
        }

        setupToolbar()
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector


    private fun setupToolbar() {
        val title = getString(R.string.quiz_activity_title)
        val titleStyledString = SpannableStringBuilder(title)

        // Set font style
        titleStyledString.applyTypefaceSpan(
            this,
            com.brasaria.grapesgo.R.font.campton_semi_bold
        )

        findViewById<Toolbar>(R.id.quiz_toolbar).apply {
            this.title = titleStyledString
        }

        findViewById<Toolbar>(R.id.quiz_toolbar).setNavigationOnClickListener(
            upNavigationClickListener
        )
    }

    /**
     * Recreate the back stack of this activity using its parent stack on finish to make sure that
     * back navigation works as a normal application flow.
     */
    private fun createSyntheticBackStackOnFinish(upIntent: Intent) {
        // Starts upIntent together with its declared parent chain as a fresh back stack.
        TaskStackBuilder.create(this)
            .addNextIntentWithParentStack(upIntent)
            .startActivities()
    }

    /**
     * QuizComponent lists BrasaRiaAppComponent as a dependency, so the app component must exist
     * before any quiz activity is created.
     */
    override fun initializeDependencyInjector() {
        DaggerQuizComponent.builder()
            .brasaRiaAppComponent(BrasaRiaApp.appComponent)
            .build()
            .inject(this)
    }
}
