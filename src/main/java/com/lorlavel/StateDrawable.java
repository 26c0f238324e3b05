package com.lorlavel;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Tints its layers according to whether the view is selected.
 */
public class StateDrawable extends LayerDrawable {

    public StateDrawable(Drawable[] layers) {
        super(layers);
    }


	@Override
	protected boolean onStateChange(int[] states) {
	    // The selected state sets the selection tint and ends the loop, so no later state overwrites
	    // it. Other states set the nav filter. An empty array leaves the filter unchanged.
	    for (int state : states) {
	       if (state == android.R.attr.state_selected) {
	           super.setColorFilter(Color.argb(255, 179, 125, 251), PorterDuff.Mode.SRC_ATOP);
	           break;
	       } else {
	    	   super.setColorFilter(Color.parseColor("#"+DashboardActivity.color_nav), PorterDuff.Mode.DST_ATOP);
	       }
	    }
	    return super.onStateChange(states);
}

	/**
	 * Must be true, otherwise the framework never calls onStateChange.
	 */
	@Override
	public boolean isStateful() {
	    return true;
	}
}
