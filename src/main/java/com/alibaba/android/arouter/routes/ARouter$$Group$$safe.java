/*
 * Loads the eight safe group routes into the caller's map, each tying a path to an activity class
 * from the safe package. Several class names also appear in the quality group, but here the
 * imports point to safe-package classes and every key carries the /safe prefix.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvevel.safe.mvp.ui.activity.AddDailyInspectionActivity;
import com.zenvevel.safe.mvp.ui.activity.AddPreEducationActivity;
import com.zenvevel.safe.mvp.ui.activity.HomeActivity;
import com.zenvevel.safe.mvp.ui.activity.NotReportTipActivityActivity;
import com.zenvevel.safe.mvp.ui.activity.RectificationAddActivity;
import com.zenvevel.safe.mvp.ui.activity.RectificationDetailActivity;
import com.zenvevel.safe.mvp.ui.activity.SafeInspectionDetailActivity;
import com.zenvevel.safe.mvp.ui.activity.VideoMonitorActivity;

import java.util.Map;

public class ARouter$$Group$$safe implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key names AddEducationActivity, while the target is AddPreEducationActivity; callers
    // navigate by the key, not the class name.
    atlas.put("/safe/AddEducationActivity", RouteMeta.build(RouteType.ACTIVITY, AddPreEducationActivity.class, "/safe/addeducationactivity", "safe", null, -1, Integer.MIN_VALUE));
    atlas.put("/safe/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/safe/homeactivity", "safe", null, -1, Integer.MIN_VALUE));
    // Here InspectionAddActivity opens AddDailyInspectionActivity, which is a different class from
    // the one the quality group maps under the same path suffix.
    atlas.put("/safe/InspectionAddActivity", RouteMeta.build(RouteType.ACTIVITY, AddDailyInspectionActivity.class, "/safe/inspectionaddactivity", "safe", null, -1, Integer.MIN_VALUE));
    atlas.put("/safe/InspectionDetailActivity", RouteMeta.build(RouteType.ACTIVITY, SafeInspectionDetailActivity.class, "/safe/inspectiondetailactivity", "safe", null, -1, Integer.MIN_VALUE));
    // The key NotReportTipActivity maps to the class NotReportTipActivityActivity, whose name
    // carries the word twice.
    atlas.put("/safe/NotReportTipActivity", RouteMeta.build(RouteType.ACTIVITY, NotReportTipActivityActivity.class, "/safe/notreporttipactivity", "safe", null, -1, Integer.MIN_VALUE));
    atlas.put("/safe/RectificationAddActivity", RouteMeta.build(RouteType.ACTIVITY, RectificationAddActivity.class, "/safe/rectificationaddactivity", "safe", null, -1, Integer.MIN_VALUE));
    atlas.put("/safe/RectificationDetailActivity", RouteMeta.build(RouteType.ACTIVITY, RectificationDetailActivity.class, "/safe/rectificationdetailactivity", "safe", null, -1, Integer.MIN_VALUE));
    // All eight entries pass null parameter types and priority -1, so adding a route means another
    // put with the same argument order.
    atlas.put("/safe/VideoMonitorActivity", RouteMeta.build(RouteType.ACTIVITY, VideoMonitorActivity.class, "/safe/videomonitoractivity", "safe", null, -1, Integer.MIN_VALUE));
  }
}
