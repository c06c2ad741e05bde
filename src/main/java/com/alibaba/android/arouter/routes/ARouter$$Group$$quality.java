/*
 * Loads the eight quality group routes into the caller's map, each tying a path to an activity
 * class from the quality package. The method only writes to atlas; lookups and navigation happen
 * elsewhere using these entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvevel.quality.mvp.ui.activity.AddQualityDailyInspectionActivity;
import com.zenvevel.quality.mvp.ui.activity.DailyInspectionAddActivity;
import com.zenvevel.quality.mvp.ui.activity.DailyInspectionDetailActivity;
import com.zenvevel.quality.mvp.ui.activity.HomeActivity;
import com.zenvevel.quality.mvp.ui.activity.ProcessDetailActivity;
import com.zenvevel.quality.mvp.ui.activity.QualityInspectionDetailActivity;
import com.zenvevel.quality.mvp.ui.activity.RectificationAddActivity;
import com.zenvevel.quality.mvp.ui.activity.RectificationDetailActivity;

import java.util.Map;

public class ARouter$$Group$$quality implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This HomeActivity is the quality package's class. The safe group maps a different
    // HomeActivity under its own prefix, so the keys do not collide.
    atlas.put("/quality/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/quality/homeactivity", "quality", null, -1, Integer.MIN_VALUE));
    atlas.put("/quality/DailyInspectionAddActivity", RouteMeta.build(RouteType.ACTIVITY, DailyInspectionAddActivity.class, "/quality/dailyinspectionaddactivity", "quality", null, -1, Integer.MIN_VALUE));
    atlas.put("/quality/DailyInspectionDetailActivity", RouteMeta.build(RouteType.ACTIVITY, DailyInspectionDetailActivity.class, "/quality/dailyinspectiondetailactivity", "quality", null, -1, Integer.MIN_VALUE));
    // The path and class names differ here: InspectionAddActivity resolves to
    // AddQualityDailyInspectionActivity, so callers must use the key, not the class name.
    atlas.put("/quality/InspectionAddActivity", RouteMeta.build(RouteType.ACTIVITY, AddQualityDailyInspectionActivity.class, "/quality/inspectionaddactivity", "quality", null, -1, Integer.MIN_VALUE));
    // Likewise, InspectionDetailActivity resolves to QualityInspectionDetailActivity.
    atlas.put("/quality/InspectionDetailActivity", RouteMeta.build(RouteType.ACTIVITY, QualityInspectionDetailActivity.class, "/quality/inspectiondetailactivity", "quality", null, -1, Integer.MIN_VALUE));
    atlas.put("/quality/ProcessDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ProcessDetailActivity.class, "/quality/processdetailactivity", "quality", null, -1, Integer.MIN_VALUE));
    atlas.put("/quality/RectificationAddActivity", RouteMeta.build(RouteType.ACTIVITY, RectificationAddActivity.class, "/quality/rectificationaddactivity", "quality", null, -1, Integer.MIN_VALUE));
    // The stored path is the key lowercased, so /quality/RectificationDetailActivity becomes
    // /quality/rectificationdetailactivity, while the map key itself keeps its case.
    atlas.put("/quality/RectificationDetailActivity", RouteMeta.build(RouteType.ACTIVITY, RectificationDetailActivity.class, "/quality/rectificationdetailactivity", "quality", null, -1, Integer.MIN_VALUE));
  }
}
