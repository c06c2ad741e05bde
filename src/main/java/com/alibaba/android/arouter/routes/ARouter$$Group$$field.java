/*
 * Fills the caller's route table with the single field group entry, which points one path at an
 * activity class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvevel.beam.mvp.ui.activity.BeamMainActivity;

import java.util.Map;

public class ARouter$$Group$$field implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path stored in RouteMeta is the key lowercased, and the group name matches the key's
    // prefix; the parameter map is null.
    atlas.put("/field/BeamMainActivity", RouteMeta.build(RouteType.ACTIVITY, BeamMainActivity.class, "/field/beammainactivity", "field", null, -1, Integer.MIN_VALUE));
  }
}
