/*
 * Sets up the app's home screen: a left sliding menu, the main fragment in mainContent, the launch
 * intent handed to a MainHandler, and the push service started. While the menu is open, each touch
 * goes first to a gesture detector. On a qualifying rightward fling it opens the new-user guide
 * instead of the normal handling. Back pressed twice, the second press within two seconds of the
 * first, exits the application and clears a notification.
 */
package com.belvoro.haicangqutushuguan.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import com.gartetor.ApplicationConfig;
import com.gartetor.GarteTorRoboApplication;
import com.gartetor.message.push.PushMessageListener;
import com.gartetor.push.PushProxy;
import com.gartetor.ui.MainHandler;
import com.gartetor.ui.MenuFragment;
import com.gartetor.ui.NewhandNavigationActivity;
import com.gartetor.util.MyGestureListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.belvoro.haicangqutushuguan.R;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends com.gartetor.ui.MainActivity {
	private static final String TAG = MainActivity.class.getSimpleName();
	private FragmentManager fm;
	/**
	 * Resets mCloseCount two seconds after a first back press; it is replaced on each such press
	 * and cancelled in onDestroy.
	 */
	private Timer mTimer;
	/**
	 * Back presses since the last reset; reaching 2 exits the application.
	 */
	private int mCloseCount = 0;
	private SlidingMenu sm;
	protected MainFragment mainFragment;
	private MainHandler mShareHandler;
	private GestureDetector gestureDetector;
	/**
	 * Set through setMenuRefreshListener and called each time the sliding menu finishes opening;
	 * it may stay null.
	 */
	private MenuFragment.MenuRefreshListener menuRefreshListener;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Created here because onDestroy cancels it without a null check.
		mTimer = new Timer();
		
		sm = getSlidingMenu();
		sm.setMode(SlidingMenu.LEFT);
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();	
		}
		
		// The fragment gets the same SlidingMenu that the fling listener and dispatchTouchEvent
		// check.
		mainFragment = getMainFragment();
		mainFragment.setSlidingMenu(sm);
		
		fm = getSupportFragmentManager();
		fm.beginTransaction().replace(R.id.mainContent, mainFragment).commit();

		// Builds mShareHandler, which onActivityResult uses without a null check, so it must exist
		// before any result arrives.
		getIntentData();	
		
		// 初始化推送服务
		PushProxy.getInstance().initPushService(getApplicationContext(), new PushMessageListener());
		gestureDetector = new GestureDetector(this, new MyGestureListener(this){
			
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				boolean result ;
				// Without a menu view there is no right edge to measure against, so the default
				// listener handles the fling.
				if(sm == null || sm.getMenu() == null){
					result = super.onFling(e1, e2, velocityX, velocityY) ;
				}else{
					// 从左向右滑动
					if (ApplicationConfig.isShowNewsNavigationActivity && sm.isMenuShowing() && //
							e2.getX() > e1.getX() && e1.getX() < sm.getMenu().getRight()) {
						
						// Reached only when the config flag is on, the menu is showing, the fling
						// moves rightward and starts left of the menu's right edge; e.g. e1.x 100,
						// e2.x 400, menu right edge 600 qualifies.
						Intent intent =	new Intent(MainActivity.this,
								NewhandNavigationActivity.class);// 新手导读
						intent.putExtra("fromLast", true);
						MainActivity.this.startActivity(intent);
						MainActivity.this.overridePendingTransition(R.anim.slide_in_left,
								R.anim.hold);
						// True tells dispatchTouchEvent the event was consumed.
						result = true ;
					}else{
						result = super.onFling(e1, e2, velocityX, velocityY) ;
					}
				}
				return result ;
			}
		}) ;
		
		sm.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			
			@Override
			public void onOpened() {
				if(menuRefreshListener != null){
					menuRefreshListener.refresh() ;
				}
			}
		});
	}

	@Override
	protected void getIntentData() {
		mShareHandler = new MainHandler(this);
		mShareHandler.getIntentData();
	}

	protected MainFragment getMainFragment() {
		return MainFragment.getInstance();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// MainHandler gets the first claim on the result, and the main fragment only sees it when
		// the handler returns false.
		if (!mShareHandler.onActivityResult(requestCode, resultCode, data)) {
			mainFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onBackPressed() {
		// First press: count 1, a toast, and a fresh two-second reset. A second press before the
		// reset makes the count 2 and exits; after the reset the next press only shows the toast
		// again.
		mCloseCount++;
		if (mCloseCount >= 2) {
			
			((GarteTorRoboApplication) getApplication()).exit();
			mCloseCount = 0;
			// 清除通知消息
			clearNotification();
		} else {
			Toast.makeText(this, R.string.hint_app_exit, Toast.LENGTH_SHORT).show();
			// Cancelling drops the pending reset from an earlier press, and a cancelled Timer
			// cannot schedule again, so a new one is made.
			mTimer.cancel();
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					// The count is only touched on the main thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mCloseCount = 0;
						}
					});
				}
			}, 2000);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mTimer.cancel();
		super.onDestroy();
	}
	
	private void clearNotification() {
		// 删除以 video_view_play 为 id 的通知
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The cancel call without a tag only matches a notification posted under this id with no
		// tag.
		notificationManager.cancel(R.drawable.video_view_play);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Gestures are checked only while the menu is open. A consumed fling stops the event
		// there; otherwise normal dispatch continues.
		if(sm.isMenuShowing()){
			if(gestureDetector.onTouchEvent(ev)){
				return true ;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void setMenuRefreshListener(MenuFragment.MenuRefreshListener menuRefreshListener) {
		this.menuRefreshListener = menuRefreshListener ;
	}
}
