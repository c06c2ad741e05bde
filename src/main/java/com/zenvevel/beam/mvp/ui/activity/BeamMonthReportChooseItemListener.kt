/*
 * Handles a pick in the beam field dialog: it clears every report row and adds back one first row,
 * shows the chosen name, and copies the matching field's id and organ id into the activity. The
 * loop does not stop at a match, so among fields sharing a name the last one wins.
 */
package com.zenvevel.beam.mvp.ui.activity

import android.widget.LinearLayout
import android.widget.TextView
import com.zenvevel.beam.R
import com.zenvevel.common.view.layer.DialogUtil

class BeamMonthReportChooseItemListener(private val outer: BeamMonthReportChooseClickListener) :
    DialogUtil.OnItemSelectedListener {

    override fun onItemSelected(selStr: String, position: Int) {
        outer.activity.findViewById<LinearLayout>(R.id.addLl).removeAllViews()
        outer.activity.addView(1)


        outer.activity.findViewById<TextView>(R.id.projectName).apply {
            text = selStr
        }
        for (beam_field in outer.activity.beamFieldList!!) {
            if (beam_field.beam_field_name == selStr) {
                outer.activity.monthly_plan_beam_field_union = beam_field.beam_field_id
                outer.activity.monthly_plan_organ_id_union =
                    beam_field.beam_field_organ_id_union
            }
        }
    }

}
