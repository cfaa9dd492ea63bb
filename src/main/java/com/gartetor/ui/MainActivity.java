package com.gartetor.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belvoro.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * The home screen's base: its content lies over a sliding menu that holds MenuFragment.
 */
public abstract class MainActivity extends AppCompatActivity {
	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
		slidingMenu.getMenu().setId(R.id.menu_frame);
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new MenuFragment()).commit();
	}

	/** The layout becomes the content above the menu. */
	@Override
	public void setContentView(int layoutResID) {
		slidingMenu.setContent(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
		super.setContentView(slidingMenu);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/** Shows the menu, or hides it when it shows. */
	public void toggle() {
		slidingMenu.toggle();
	}

	protected void getIntentData() {
	}

	/** The menu registers here to be refreshed each time it opens. */
	public abstract void setMenuRefreshListener(MenuFragment.MenuRefreshListener menuRefreshListener);
}
