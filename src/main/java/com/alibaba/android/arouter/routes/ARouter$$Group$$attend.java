/*
 * Adds group "attend" to ARouter's route table, holding one activity route,
 * "/attend/HomeActivity", which leads to the attendance module's HomeActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvevel.attendance.mvp.ui.activity.HomeActivity;

import java.util.Map;

public class ARouter$$Group$$attend implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the stored path differ only in letter case, and the entry carries no map of
    // parameter types.
    atlas.put("/attend/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/attend/homeactivity", "attend", null, -1, Integer.MIN_VALUE));
  }
}
