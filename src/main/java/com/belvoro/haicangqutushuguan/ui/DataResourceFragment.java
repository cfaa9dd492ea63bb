/*
 * Shows four resource pages in a ViewPager under a row of tappable titles, and stays bound to
 * LoginService while it is alive. onActivityCreated builds the title views. A runnable posted to
 * the strip then measures them, picks either a scrolling strip or an equal-width row, and only
 * after that builds the pages and the adapter. Changing page restyles the titles and scrolls the
 * strip, and tapping a title moves the pager. The login binder, set once the service connects,
 * decides whether the first page is real or an empty placeholder. Back navigation goes to the
 * current page when that page is a web viewer.
 */
package com.belvoro.haicangqutushuguan.ui;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetor.BaseRoboApplication;
import com.gartetor.document.WebViewerParams;
import com.gartetor.push.PushProxy;
import com.gartetor.school.LoginService;
import com.gartetor.school.LoginStateListener;
import com.gartetor.school.SaveLoginInfo;
import com.gartetor.ui.WebAppViewerFragment;
import com.belvoro.haicangqutushuguan.R;
import com.belvoro.haicangqutushuguan.WebInterface;

import java.util.ArrayList;
import java.util.List;

public class DataResourceFragment extends Fragment {
	/**
	 * Instance handed out by getInstance; onDestroy clears it.
	 */
	private static DataResourceFragment afragment;

	private View rlIndicator;
	private HorizontalScrollView hsvIndicator;
	private LinearLayout llIndication;
	private LinearLayout llIndication2;
	private ViewPager vpMessage;
	private View view;
	private LayoutInflater mInflater;
	private View refresh;

	private BaseRoboApplication app;
	private FragmentActivity mActivity;
	private int mPreIndicatorIndex;

	private List<Fragment> mFragmentList;
	private List<View> mIndicatorList;
	private List<TextView> mIndicatorTitleList;
	/**
	 * Measured title widths, in the same order as mIndicatorList; onPageSelected sums them to get
	 * scroll offsets.
	 */
	private List<Integer> mIndicatorWidthList;

	private MyDataFragmentAdapter fmAdapter;

	private int mCurrentIndicatorIndex = 0;
	private int mIndicatorParentWidth = 0;
	private Handler mHandler;
	private String[] strs;
	private Intent intent;
	private Fragment fg;


	public DataResourceFragment() {
	}

	/**
	 * Returns one shared instance, until it is destroyed with its hosting screen.
	 */
	public static DataResourceFragment getInstance() {
		if (afragment == null)
			afragment = new DataResourceFragment();
		return afragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A kept view can still be attached to an earlier container, and a view can have only one
		// parent, so it is detached before being returned again. mInflater is saved only on the
		// first inflation, and fillView relies on it.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			view = inflater.inflate(R.layout.xa_aboutfragment, null);
			injectView(view);
			mInflater = inflater;
		}
		return view;
	}

	@Override
	public void onDestroy() {
		// Unbinding and removing the listener stop the service from calling back into this
		// destroyed fragment.
		mActivity.unbindService(loginServiceConn);
		if (loginServiceBinder != null) {
			loginServiceBinder.removeLoginStateListener(loginStateListener);
		}
		// The shared instance goes with its hosting screen, so the next one gets a fresh view.
		if (afragment == this) {
			afragment = null;
		}
		super.onDestroy();
	}

	private void injectView(View view) {
		rlIndicator = view.findViewById(R.id.rlIndicator);
		hsvIndicator = (HorizontalScrollView) view
				.findViewById(R.id.hsvIndicator);
		llIndication = (LinearLayout) view.findViewById(R.id.llIndication);
		llIndication2 = (LinearLayout) view.findViewById(R.id.llIndication2);
		vpMessage = (ViewPager) view.findViewById(R.id.vpMessage);
		refresh = view.findViewById(R.id.refresh);

	}

	protected LoginService.LoginServiceBinder loginServiceBinder;
	protected LoginServiceConnection loginServiceConn;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The lists, the handler and mActivity must exist before loadLocalCategory, because
		// fillView fills the lists and styles titles through mActivity.
		mIndicatorList = new ArrayList<View>();
		mIndicatorTitleList = new ArrayList<TextView>();
		mIndicatorWidthList = new ArrayList<Integer>();
		mFragmentList = new ArrayList<Fragment>();
		mHandler = new Handler();
		mActivity = getActivity();
		loadLocalCategory();
		app = (BaseRoboApplication) mActivity.getApplication();
		loginServiceConn = new LoginServiceConnection();
		// Binding is asynchronous, so loginServiceBinder can still be null when the posted
		// runnable builds the pages.
		bindLoginService();
		app.addService(LoginService.ACTION);
	}


	protected void bindLoginService() {
		mActivity.bindService(new Intent(mActivity, LoginService.class),
				loginServiceConn, Service.BIND_AUTO_CREATE);
	}

	class LoginServiceConnection implements ServiceConnection {
		public void onServiceConnected(ComponentName name, IBinder service) {

			// Once connected, the fragment listens for login events; in offline login mode it also
			// asks the binder to check whether a login is needed.
			loginServiceBinder = (LoginService.LoginServiceBinder) service;
			loginServiceBinder.addLogoinStateListener(loginStateListener);
			if (SaveLoginInfo.getMode(mActivity) == SaveLoginInfo.LOGIN_OFFLINE) {
				loginServiceBinder.checkNeedLogin(mActivity, false);
			}
		}

		public void onServiceDisconnected(ComponentName name) {
		}
	}

	private LoginStateListener loginStateListener = new LoginStateListener() {
		@Override
		public void loginStart(int accountType) {
		}

		@Override
		public void loginFinish(int accountType) {

			// After a login finishes, the activity is registered with the push proxy.
			PushProxy.getInstance().addClient(mActivity);

		}

		@Override
		public void loginError(int errorCode, String errorInfo) {

		}

		@Override
		public void updateUI(int accountType) {
		}

		@Override
		public void onCompeleteInfoDialogDismiss(int accountType) {
		}
	};

	private void loadLocalCategory() {
		strs  = new String[]{"学术资源","海图数据库","地方文献库","联合体资源"};
				if (llIndication != null) {
					llIndication.removeAllViews();
				}
				if (llIndication2 != null) {
					llIndication2.removeAllViews();
				}
				mCurrentIndicatorIndex = 0;
				fillView(llIndication);
				// Posted to the strip so it runs after its first layout. Before measurement,
				// getWidth returns 0 for the strip and titles.
				hsvIndicator.post(new Runnable() {

					@Override
					public void run() {
						computeCategoryContainer();
					}
				});
	}

	/**
	 * 绘制标题栏
	 */
	private void fillView(LinearLayout llIndication) {
		// Both containers and both lists are cleared first, so the lists always describe the row
		// built last. Title 0 starts selected, and each click listener holds its own index.
		llIndication.removeAllViews();
		llIndication2.removeAllViews();
		mIndicatorList.clear();
		mIndicatorTitleList.clear();
		for (int i = 0; i < strs.length; i++) {
			View indicator = mInflater.inflate(
					R.layout.about_fragment_indicator, null);
			TextView tvIndicator = (TextView) indicator
					.findViewById(R.id.tvIndicator);
			if (i == 0) {
				indicator
						.setBackgroundResource(R.drawable.bg_about_category_selector);
				tvIndicator.setTextAppearance(mActivity,
						R.style.about_indicator_selected);
			}
			tvIndicator.setText(strs[i]);
			mIndicatorList.add(indicator);
			mIndicatorTitleList.add(tvIndicator);
			indicator.setOnClickListener(new IndicatorOnClickListener(i));
			llIndication.addView(indicator);

		}
		llIndication.postInvalidate();
	}

	private void computeCategoryContainer() {
		mIndicatorWidthList.clear();
		mIndicatorParentWidth = hsvIndicator.getWidth();
		// fulioWidth is each title's equal share of the strip. For example, a 720 px strip with
		// four titles gives ceil(720/4) = 180. If the widest title is 150, the total of 600 fits,
		// so the equal-width row is used; otherwise the scrolling strip stays.
		int fulioWidth = (int) Math
				.ceil(((double) mIndicatorParentWidth / mIndicatorList
						.size()));
		int maxWidth = 0;
		for (View view : mIndicatorList) {
			maxWidth = Math.max(maxWidth, view.getWidth());
			mIndicatorWidthList.add(view.getWidth());
		}

		int totalWidth = maxWidth * mIndicatorList.size();
		if (maxWidth <= fulioWidth && totalWidth <= hsvIndicator.getWidth()) {
			hsvIndicator.setVisibility(View.GONE);
			llIndication2.setWeightSum(mIndicatorList.size());
			// fillView fills mIndicatorList with new views in llIndication2, while
			// mIndicatorWidthList keeps the widths measured from the first row. Width 0 with
			// weight 1 against a weight sum equal to the title count gives each title an equal
			// share.
			fillView(llIndication2);
			for (View view : mIndicatorList) {
				LinearLayout.LayoutParams vlp = (LinearLayout.LayoutParams) view
						.getLayoutParams();
				vlp.width = 0;
				vlp.weight = 1;
				view.setLayoutParams(vlp);
			}
			llIndication2.setVisibility(View.VISIBLE);
			llIndication2.invalidate();
		} else {
			llIndication2.setVisibility(View.GONE);
			hsvIndicator.setVisibility(View.VISIBLE);
			hsvIndicator.invalidate();
		}

		// The pages and adapter are built only here, after measurement, so vpMessage has no
		// adapter until this runnable runs.
		initFragment();
	}

	private void initFragment() {
		mCurrentIndicatorIndex = 0;
		mFragmentList.clear();
		for (int i = 0; i < strs.length; i++) {
			if (i == 0) {
				// The resources page is added only when no binder is bound yet, or when checkNeedLogin
				// returns false for 992; otherwise an empty page keeps the titles on their pages.
				if(loginServiceBinder==null||!loginServiceBinder.checkNeedLogin(mActivity, 992)){
					ResourceChannelFragment  rcFragment = ResourceChannelFragment.newInstance();
					mFragmentList.add(rcFragment);
				} else {
					mFragmentList.add(new Fragment());
				}
			}
			 else if(i==1){
				 // Pages 1 and 3 are both web viewers with client tools off and scaling on; they
				 // differ only in their URL.
				 WebViewerParams params  = new WebViewerParams();
				 params.setUseClientTool(0);
				 params.setScalability(true);
				 params.setUrl(WebInterface.HA_DATABASE);
				WebAppViewerFragment webFragment = WebAppViewerFragment.newInstance(params) ;
				mFragmentList.add(webFragment);
			} else if(i==2){
				LibraryFragment lFragment  = LibraryFragment.newInstance();
				mFragmentList.add(lFragment);
			} 
			else if(i==3){
				 WebViewerParams params  = new WebViewerParams();
				 params.setUseClientTool(0);
				 params.setScalability(true);
				 params.setUrl(WebInterface.HA_WEBSITE);
				WebAppViewerFragment webFragment = WebAppViewerFragment.newInstance(params) ;
				mFragmentList.add(webFragment);
			} 
		}
		// The child fragment manager is used because these pages are nested inside this fragment.
		fmAdapter = new MyDataFragmentAdapter(this.getChildFragmentManager(),
				mFragmentList);
		vpMessage.setAdapter(fmAdapter);
	    vpMessage.setOnPageChangeListener(new MessagePageOnChangeListener());
	}

	/**
	 * 页面变化监听
	 */
	private class MessagePageOnChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Positions outside the title list are ignored.
			if (position < 0 || position >= mIndicatorList.size()) {
				return;
			}
			int px = 0;
			// If the posted runnable has not stored widths yet, they are measured here.
			if (mIndicatorWidthList == null || mIndicatorWidthList.isEmpty()) {
				mIndicatorParentWidth = hsvIndicator.getWidth();
				mIndicatorWidthList = new ArrayList<Integer>();
				for (int i = 0; i < mIndicatorList.size(); i++) {
					mIndicatorWidthList.add(mIndicatorList.get(i).getWidth());
				}
			}
			// Moving forward, px is the right edge of the selected title plus half of the next
			// one. With widths 100, 120, 80, 90, a 300 px strip and a move to index 2:
			// 100+120+80+45 = 345, which is more than 300, so the strip scrolls to 45.
			if (position > mCurrentIndicatorIndex) {
				for (int i = 0; i <= position; i++) {
					px += mIndicatorWidthList.get(i);
				}
				if (position < mIndicatorList.size() - 1) {
					px += mIndicatorWidthList.get(position + 1) / 2;
				}
				if (px > mIndicatorParentWidth) {
					hsvIndicator.smoothScrollTo(px - mIndicatorParentWidth, 0);
				}
			} else {
				// Moving back, px is the left edge of the selected title minus half of the
				// previous one. With the same widths, a move to index 1 gives 100-50 = 50, so the
				// strip scrolls to 50.
				for (int i = 0; i < position; i++) {
					px += mIndicatorWidthList.get(i);
				}
				if (position > 0) {
					px -= mIndicatorWidthList.get(position - 1) / 2;
				}
				if (px < mIndicatorParentWidth) {
					hsvIndicator.smoothScrollTo(px, 0);
				}
			}

			// Every title is reset to the default background and style, then the selected title is
			// marked.
			for (int i = 0; i < mIndicatorList.size(); i++) {
				mIndicatorList
						.get(i)
						.setBackgroundColor(
								DataResourceFragment.this.getActivity()
										.getResources()
										.getColor(R.color.mainbottom_bg));
				mIndicatorTitleList.get(i).setTextAppearance(mActivity,
						R.style.about_indicator_default);
			}
			mIndicatorList.get(position).setBackgroundResource(
					R.drawable.bg_about_category_selector);
			mIndicatorTitleList.get(position).setTextAppearance(mActivity,
					R.style.about_indicator_selected);
			// mCurrentIndicatorIndex is compared with the next selected position to choose the
			// scroll direction.
			mCurrentIndicatorIndex = position;
			mPreIndicatorIndex = position;
		}
	}

	private class IndicatorOnClickListener implements View.OnClickListener {
		private int mPosition;

		IndicatorOnClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View v) {
			// Smooth-scrolls the pager; the page change listener then restyles the titles.
			vpMessage.setCurrentItem(mPosition, true);
		}
	}

	class MyDataFragmentAdapter extends FragmentStatePagerAdapter {

		private List<Fragment> mFragmentList;

		public MyDataFragmentAdapter(FragmentManager fm,
				List<Fragment> mFragmentList) {
			super(fm);
			this.mFragmentList = mFragmentList;
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			// initFragment adds exactly one fragment per title, so getItem stays in range for this
			// count.
			return strs.length;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes each notifyDataSetChanged treat every page as removed, so the
			// pages are rebuilt.
			return POSITION_NONE;
		}
	}

	public Boolean canGoBack() {
		// fmAdapter and vpMessage exist only after the posted runnable has run. The current page
		// is kept in fg so goBack can reuse it.
		fg=fmAdapter.getItem(vpMessage.getCurrentItem());
		if(fg instanceof WebAppViewerFragment){
			return ((WebAppViewerFragment)fg).canGoBack();
		}
		return false;
	}

	public void goBack() {
		// canGoBack returns true only when fg is a WebAppViewerFragment, so the cast matches.
		if(canGoBack()){
			((WebAppViewerFragment)fg).onBackPressed();
		}
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
