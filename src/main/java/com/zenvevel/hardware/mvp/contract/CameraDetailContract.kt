/*
 * MVP contract of the camera detail screen, with no members of its own.
 */
package com.zenvevel.hardware.mvp.contract

import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView

interface CameraDetailContract {

    interface View : IView

    interface Model : IModel
}
