/*
 * Shows a row of page-indicator dots. A RelativeLayout holds one centered horizontal LinearLayout,
 * and addImgViewChild inserts ImageView dots into it. changeSelectedView later gives the chosen
 * dot the blue drawable and every other dot the white one. Only dots present when the posted task
 * runs are updated.
 */
package com.gartetor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gartetor.util.DisplayUtil;
import com.belvoro.R;

public class PagerOnMainIndicator extends RelativeLayout {
	protected static final String TAG = PagerOnMainIndicator.class
			.getSimpleName();

	private LinearLayout container;
	private Context context;

	public LinearLayout getContainer() {
		return container;
	}

	public PagerOnMainIndicator(Context context) {
		this(context, null);
		this.context = context;

	}

	public PagerOnMainIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// A ViewGroup skips drawing by default; turning it on lets invalidate after a selection
		// change take effect.
		setWillNotDraw(false);
		setGravity(Gravity.CENTER_VERTICAL);

		initBackgroudContainer(context);

		container = new LinearLayout(getContext());
		LayoutParams cparams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(Gravity.CENTER);
		container.setLayoutParams(cparams);

		addView(container);
	}

	private void initBackgroudContainer(Context context) {

	}

	public void onScrollTo(int visibility, float ratio) {
		requestLayout();
	}

	/**
	 * postion must be from 0 to the current dot count, or -1 to append; 6 dp margins on each side
	 * put neighbouring dots 12 dp apart.
	 */
	public void addImgViewChild(int postion, int id) {
		ImageView iv = new ImageView(getContext());
		android.widget.LinearLayout.LayoutParams ivParams = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		ivParams.leftMargin = DisplayUtil.dp2px(context, 6.0f);
		ivParams.rightMargin = DisplayUtil.dp2px(context, 6.0f);
		iv.setImageResource(id);
		ivParams.gravity = Gravity.CENTER;
		container.addView(iv, postion, ivParams);
	}

	public void changeSelectedView(final View child) {
		// Posting runs the update later on the UI thread, so a caller off that thread does not
		// touch the views directly.
		post(new Runnable() {
			@Override
			public void run() {
				changeImage4All(child);
				invalidate();
			}
		});
	}

	// Highlights the given child and resets all other indicator dots
	private void changeImage4All(View v) {
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			// Views compare by identity here, so a view that is not in this row leaves every dot
			// white.
			if (child.equals(v)) {
				if (child instanceof ImageView) {
					((ImageView) child)
							.setImageResource(R.drawable.blue_circle_shape);
				}
			} else {
				if (child instanceof ImageView) {
					((ImageView) child)
							.setImageResource(R.drawable.white_circle_shape);
				}
			}
		}
	}

}
