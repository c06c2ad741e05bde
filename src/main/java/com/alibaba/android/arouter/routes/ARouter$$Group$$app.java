/*
 * Registers the one route of group "app" with ARouter: the key "/app/HomeActivity" opens
 * MainActivity, not a class named HomeActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvevel.g360.mvp.ui.activity.MainActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lookups go by the mixed-case key; the path stored inside the RouteMeta is its lowercased
    // form.
    atlas.put("/app/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/homeactivity", "app", null, -1, Integer.MIN_VALUE));
  }
}
