/*
 * Builds a top-to-bottom linear gradient rectangle with 10-pixel rounded corners, with a chainable
 * setter that turns a transparency percentage into alpha.
 */
package com.lorlavel;

import android.graphics.drawable.GradientDrawable;

public class DrawableGradient2 extends GradientDrawable

    {
        DrawableGradient2(int[] colors, int round)
        {
            super(Orientation.TOP_BOTTOM, colors);

            try {
	            setShape(GradientDrawable.RECTANGLE);
	            setGradientType(GradientDrawable.LINEAR_GRADIENT);
	            setCornerRadius(10f);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            }
        }

        public DrawableGradient2 SetTransparency(int transparency)
        {
            // Integer division: 10 gives 255 - 25 = 230, 0 gives 255 and 100 gives 0.
            setAlpha(255 - (transparency * 255 / 100));
            return this;
        }

    }
