/*
 * Registers the three log group routes into the map the caller supplies, each mapping a path to an
 * activity class; the method returns nothing, so its results exist only in that map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvevel.log.mvp.ui.activity.LogDayActivity;
import com.zenvevel.log.mvp.ui.activity.LogMainActivity;
import com.zenvevel.log.mvp.ui.activity.LogMonthActivity;

import java.util.Map;

public class ARouter$$Group$$log implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each put has the same shape: activity type, lowercase path, group log, no parameter types,
    // priority -1, and Integer.MIN_VALUE as the extra value.
    atlas.put("/log/LogDayActivity", RouteMeta.build(RouteType.ACTIVITY, LogDayActivity.class, "/log/logdayactivity", "log", null, -1, Integer.MIN_VALUE));
    atlas.put("/log/LogMainActivity", RouteMeta.build(RouteType.ACTIVITY, LogMainActivity.class, "/log/logmainactivity", "log", null, -1, Integer.MIN_VALUE));
    // If atlas already holds a key, put overwrites it, so the last registration for a path wins.
    atlas.put("/log/LogMonthActivity", RouteMeta.build(RouteType.ACTIVITY, LogMonthActivity.class, "/log/logmonthactivity", "log", null, -1, Integer.MIN_VALUE));
  }
}
