/*
 * Binds PersonAddActivity's view, handed to the constructor, and PersonAddModel as the add-or-edit
 * contract's View and Model, once per component.
 */
package com.zenvevel.person.di.module

import com.zenvevel.person.mvp.contract.PersonAddContract
import com.zenvevel.person.mvp.model.PersonAddModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class PersonAddModule(private val view: PersonAddContract.View) {

    @ActivityScope
    @Provides
    fun providePersonAddView(): PersonAddContract.View = this.view

    @ActivityScope
    @Provides
    fun providePersonAddModel(model: PersonAddModel): PersonAddContract.Model = model
}
