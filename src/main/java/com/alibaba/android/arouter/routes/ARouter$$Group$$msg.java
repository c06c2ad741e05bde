/*
 * Group "msg" maps "/msg/HomeActivity" to MsgActivity from the common view package, not to a class
 * named HomeActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvevel.common.view.mvp.ui.activity.MsgActivity;

import java.util.Map;

public class ARouter$$Group$$msg implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key is matched exactly on lookup; the stored path is the lowercased copy of it.
    atlas.put("/msg/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, MsgActivity.class, "/msg/homeactivity", "msg", null, -1, Integer.MIN_VALUE));
  }
}
