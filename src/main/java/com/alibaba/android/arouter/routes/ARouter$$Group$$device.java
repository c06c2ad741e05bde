/*
 * ARouter fills a shared route map group by group, and loadInto here puts in one entry, for the
 * device module's HomeActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvevel.device.mvp.ui.activity.HomeActivity;

import java.util.Map;

/**
 * Registers the devices home screen under group "device".
 */
public class ARouter$$Group$$device implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map lookup uses this exact mixed-case key, while the RouteMeta keeps the lowercased path and
    // the group name "device".
    atlas.put("/device/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/device/homeactivity", "device", null, -1, Integer.MIN_VALUE));
  }
}
