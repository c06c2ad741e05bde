/*
 * MVP contract of hardware's home screen, with no members of its own.
 */
package com.zenvevel.hardware.mvp.contract

import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView

interface HomeContract {

    interface View : IView

    interface Model : IModel
}
