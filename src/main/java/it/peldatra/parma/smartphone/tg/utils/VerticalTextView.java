/*
 * A TextView drawn a quarter turn round: it measures and lays out with width and height swapped,
 * then rotates the canvas before normal drawing so the text reads top-down or bottom-up.
 */
package it.peldatra.parma.smartphone.tg.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.widget.TextView;

public class VerticalTextView extends TextView{

		public VerticalTextView(Context context) {
			super(context);
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(heightMeasureSpec,widthMeasureSpec);
			setMeasuredDimension(getMeasuredHeight(),getMeasuredWidth());
		}

		@Override
		protected boolean setFrame(int l, int t, int r, int b) {
			// Keeps the top-left corner but swaps the frame's width and height: for l=10, t=0,
			// r=110 and b=30 it sets right to 40 and bottom to 100.
			return super.setFrame(l, t, b-t+l, r-l+t);
		}

		/**
		 * False by default, so the text reads bottom-up unless setTopDown(true) is called.
		 */
		boolean topDown;

		@Override
		public void draw(Canvas canvas) {
			if(topDown){
				canvas.translate(getHeight(), 0);
				canvas.rotate(90);
			}else{
				canvas.translate(0, getWidth());
				canvas.rotate(-90);
			}
			canvas.clipRect(0, 0, getWidth(), getHeight(),Region.Op.REPLACE);
			super.draw(canvas);
		}

		public boolean isTopDown() {
			return topDown;
		}

		public void setTopDown(boolean topDown) {
			this.topDown = topDown;
		}
}
