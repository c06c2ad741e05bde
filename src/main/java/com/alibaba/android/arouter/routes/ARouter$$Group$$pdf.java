/*
 * Puts group "pdf" into ARouter's route table, with one activity route leading to the pdf module's
 * HomeActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvevel.pdf.mvp.ui.activity.HomeActivity;

import java.util.Map;

public class ARouter$$Group$$pdf implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key and stored path differ only in case, and no parameter types are declared.
    atlas.put("/pdf/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/pdf/homeactivity", "pdf", null, -1, Integer.MIN_VALUE));
  }
}
