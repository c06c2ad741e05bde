/*
 * ARouter calls loadInto when group "material" is first needed, and this adds that group's only
 * route, for the material module's HomeActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvevel.material.mvp.ui.activity.HomeActivity;

import java.util.Map;

/**
 * Registers the materials home screen under group "material".
 */
public class ARouter$$Group$$material implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its capitals for lookup; the path inside the RouteMeta is the same text in
    // lower case.
    atlas.put("/material/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/material/homeactivity", "material", null, -1, Integer.MIN_VALUE));
  }
}
