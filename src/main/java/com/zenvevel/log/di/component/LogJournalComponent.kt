/*
 * Fragment-scoped Dagger component that joins LogJournalModule to AppComponent and injects the
 * resulting bindings into LogJournalFragment.
 */
package com.zenvevel.log.di.component

import com.zenvevel.log.di.module.LogJournalModule
import com.zenvevel.log.mvp.ui.fragment.LogJournalFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = arrayOf(LogJournalModule::class), dependencies = arrayOf(AppComponent::class))
interface LogJournalComponent {

    fun inject(fragment: LogJournalFragment)
}
