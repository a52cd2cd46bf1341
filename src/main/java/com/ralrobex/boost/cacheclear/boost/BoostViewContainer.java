/*
 * RelativeLayout that calls refresh on its Refreshable listener after each dispatchDraw.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BoostViewContainer extends RelativeLayout {	

	public BoostViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BoostViewContainer(Context context) {
		super(context);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Runs after the children have drawn, so refresh follows each completed pass. With no
		// listener nothing extra happens.
		if(drawListener != null) {
			drawListener.refresh();
		}
	}
	
	private Refreshable drawListener;
	
}
