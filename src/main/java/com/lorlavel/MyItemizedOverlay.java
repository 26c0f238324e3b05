/*
 * Map pin layer that keeps its pins in its own list and serves them to the balloon overlay base
 * through createItem and size. Each change calls populate() so the base re-reads the list. Tapping
 * a balloon shows the pin's title and snippet in a long toast.
 */
package com.lorlavel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

	public class MyItemizedOverlay extends BalloonItemizedOverlay<OverlayItem> {
		
		private ArrayList<OverlayItem> myOverlays = new ArrayList<OverlayItem>();	
		private Context context;
		
		public MyItemizedOverlay(Context context, Drawable defaultMarker, MapView mapView) {
			super(boundCenterBottom(defaultMarker),mapView);
			this.context = context;
			populate();
		}
	
		public void addOverlay(OverlayItem overlay) {
			myOverlays.add(overlay);
			populate();
		}
	
		@Override
		protected OverlayItem createItem(int i) {		
			return myOverlays.get(i);
		}
	
		public void removeItem(int i) {
			// A negative index, such as size()-1 on an empty list, removes nothing but still
			// repopulates.
			if (i >= 0)	{
				myOverlays.remove(i);
			}
			populate();
		}
		
		@Override
		protected boolean onBalloonTap(int index) {
			String toastTxt = myOverlays.get(index).getTitle();
			toastTxt += "\n" + myOverlays.get(index).getSnippet();
			Toast.makeText(context, toastTxt, Toast.LENGTH_LONG).show();	
			return true;
		}
		
			
		
		@Override
		public int size() {
			return myOverlays.size();

		}
	
	}
