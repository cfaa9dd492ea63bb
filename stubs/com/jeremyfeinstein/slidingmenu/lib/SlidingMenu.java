// Stand-in for the sliding-menu library, which no registry serves: a menu that lies behind the
// content and that toggle() shows and hides. Only the menu on the left is supported.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	private final FrameLayout menu;
	private View content;
	private boolean menuShowing;
	private OnOpenedListener onOpenedListener;

	public interface OnOpenedListener {
		void onOpened();
	}

	public SlidingMenu(Context context) {
		super(context);
		menu = new FrameLayout(context);
		menu.setVisibility(INVISIBLE);
		addView(menu);
	}

	/** The view that lies above the menu. */
	public void setContent(View view) {
		content = view;
		addView(view);
	}

	public void setMode(int mode) {
	}

	public View getMenu() {
		return menu;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		onOpenedListener = listener;
	}

	/** Slides the content aside to show the menu, or back over it. */
	public void toggle() {
		menuShowing = !menuShowing;
		menu.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
		content.setTranslationX(menuShowing ? getWidth() * 0.8f : 0);
		if (menuShowing && onOpenedListener != null) {
			onOpenedListener.onOpened();
		}
	}
}
