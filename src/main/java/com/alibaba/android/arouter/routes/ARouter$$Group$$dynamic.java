/*
 * Loads group "dynamic" into ARouter's route map as a single activity route leading to the dynamic
 * module's HomeActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvevel.dynamic.mvp.ui.activity.HomeActivity;

import java.util.Map;

public class ARouter$$Group$$dynamic implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Callers look up the capitalised key; the RouteMeta holds the lowercased path and no
    // parameter types.
    atlas.put("/dynamic/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/dynamic/homeactivity", "dynamic", null, -1, Integer.MIN_VALUE));
  }
}
