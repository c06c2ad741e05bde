/*
 * Loads group "personnel" into ARouter's route map with four activity routes: the personnel
 * HomeActivity and the OrgChooseActivity, PartialChooseActivity and PersonChooseActivity screens.
 * The group is registered in one call, so all four become known together.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvevel.person.mvp.ui.activity.HomeActivity;
import com.zenvevel.person.mvp.ui.activity.OrgChooseActivity;
import com.zenvevel.person.mvp.ui.activity.PartialChooseActivity;
import com.zenvevel.person.mvp.ui.activity.PersonChooseActivity;

import java.util.Map;

public class ARouter$$Group$$personnel implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each put uses the mixed-case key that callers look up, while the RouteMeta keeps the
    // lowercased path and the group "personnel" that all four entries share.
    atlas.put("/personnel/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/personnel/homeactivity", "personnel", null, -1, Integer.MIN_VALUE));
    // The keys for the three choosers drop the Activity suffix that their class names carry, so
    // "/personnel/OrgChoose" leads to OrgChooseActivity.
    atlas.put("/personnel/OrgChoose", RouteMeta.build(RouteType.ACTIVITY, OrgChooseActivity.class, "/personnel/orgchoose", "personnel", null, -1, Integer.MIN_VALUE));
    atlas.put("/personnel/PartialChoose", RouteMeta.build(RouteType.ACTIVITY, PartialChooseActivity.class, "/personnel/partialchoose", "personnel", null, -1, Integer.MIN_VALUE));
    atlas.put("/personnel/PersonChoose", RouteMeta.build(RouteType.ACTIVITY, PersonChooseActivity.class, "/personnel/personchoose", "personnel", null, -1, Integer.MIN_VALUE));
  }
}
