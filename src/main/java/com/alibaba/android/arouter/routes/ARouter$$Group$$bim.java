/*
 * Adds the single bim group route to the table passed in, linking one path to an activity class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvevel.bim.mvp.ui.activity.UnityActivity;

import java.util.Map;

public class ARouter$$Group$$bim implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its mixed case, while RouteMeta gets the lowercase path, group bim, no
    // parameter types and priority -1.
    atlas.put("/bim/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, UnityActivity.class, "/bim/homeactivity", "bim", null, -1, Integer.MIN_VALUE));
  }
}
