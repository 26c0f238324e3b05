/*
 * A RelativeLayout with an empty setPressed(Boolean) overload; the framework's setPressed(boolean)
 * calls still run.
 */
package com.lorlavel;

import android.content.Context;
import android.widget.RelativeLayout;

public class NewRel extends RelativeLayout {
    public NewRel(Context context) {
        super(context);
    }
 
    public void setPressed(Boolean pressed) {}
}
