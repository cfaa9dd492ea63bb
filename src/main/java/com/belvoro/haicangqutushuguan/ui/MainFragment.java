/*
 * Builds a home screen with a grid of tiles, a banner pager that advances on its own, and a hidden
 * panel for typing an ISBN, and sends each tap to a web page, a local screen, the scanner or
 * subscription content. onCreateView looks up the views first; onActivityCreated then starts and
 * binds the login service, starts push and the version check, attaches the pager adapter and
 * requests banner data. The banner JSON is parsed into BannerInfo objects, which drive both the
 * dot indicator and viewList, the list of pages the adapter shows; a Handler advances the pager
 * every 4.5 seconds. Actions that may need a login store their intent in tempIntent until
 * onActivityResult reports that the login succeeded.
 */
package com.belvoro.haicangqutushuguan.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaoxing.bookshelf.BookShelf;
import com.chaoxing.core.DroidApplication;
import com.chaoxing.core.util.StringUtil;
import com.chaoxing.core.widget.CustomerDialog;
import com.gartetor.ApplicationConfig;
import com.gartetor.WebInterfaces;
import com.gartetor.dao.SqliteCollectionsDao;
import com.gartetor.document.ClassBridge;
import com.gartetor.document.RssChannelInfo;
import com.gartetor.document.RssCollectionsInfo;
import com.gartetor.document.WebViewerParams;
import com.gartetor.image.loader.LoadingException;
import com.gartetor.image.loader.OnLoadingListener;
import com.gartetor.image.loader.SSImageLoader;
import com.gartetor.logic.RssCloudService;
import com.gartetor.message.push.PushMessageListener;
import com.gartetor.push.PushProxy;
import com.gartetor.resource.ResourcePathGenerator;
import com.gartetor.school.LoginService;
import com.gartetor.school.LoginStateListener;
import com.gartetor.school.SaveLoginInfo;
import com.gartetor.school.SchoolDistrictActivity;
import com.gartetor.task.AsyncTaskListener;
import com.gartetor.ui.ActivityIntent;
import com.gartetor.ui.BorrowingInformationLoading;
import com.gartetor.ui.CaptureISBNLoading;
import com.gartetor.ui.LoginActivity;
import com.gartetor.ui.MainHandler;
import com.gartetor.ui.UpdateVersionHandler;
import com.gartetor.ui.WebAppViewerActivity;
import com.gartetor.ui.contentcenter.ContentCenterResourceActivity;
import com.gartetor.ui.rss.RssChannelContentActivity;
import com.gartetor.util.L;
import com.gartetor.util.NetUtil;
import com.gartetor.util.ProductConfig;
import com.gartetor.util.RegexUtils;
import com.gartetor.util.StatWrapper;
import com.gartetor.util.ToastManager;
import com.gartetor.util.Utils;
import com.gartetor.widget.PagerOnMainIndicator;
import com.google.zxing.client.android.CaptureActivity2;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.belvoro.haicangqutushuguan.R;
import com.belvoro.haicangqutushuguan.document.BannerInfo;
import com.belvoro.haicangqutushuguan.logic.BannerTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own OnClickListener, so every tile, both top bars and the ISBN panel
 * controls share the single onClick switch that initView wires up.
 */
public class MainFragment extends Fragment implements View.OnClickListener{

	public MainFragment() {
	}
	/**
	 * Holds the instance most recently made by getInstance; each call replaces it.
	 */
	protected static MainFragment mainFragment;
	private static final String TAG = MainFragment.class.getSimpleName();
	private SlidingMenu slidingMenu;
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void setSlidingMenu(SlidingMenu slidingMenu) {
		this.slidingMenu = slidingMenu;
	}
	/**
	 * Created only when ApplicationConfig.isUpdateVersion is set, so it stays null otherwise.
	 */
	private UpdateVersionHandler updateVersionHandler;
	/**
	 * Set in onAttach and used as the Context for every intent, service call, dialog and toast in
	 * this class, so it is valid only after attach.
	 */
	protected Activity mActivity;
	protected SqliteCollectionsDao collectionsDao;
	
	private RelativeLayout hc_xinwen,hc_tushu,hc_shuzi,hc_shujia,hc_jieyue,hc_jiangzuo,hc_huodong,hc_gengduo,hc_duzhe;
	private ViewPager mianViewPager;
	private RelativeLayout rlviewpager;
	private PagerOnMainIndicator llpagerIndicator;//indicatorLinearLayout
	private LinearLayout ll_personal_center,ll_saoyisao;
	
	//手动输入ISBN
	private View viewManualInputISBN;
	private EditText etIsbn;
	private Button btnCancel, btnSearch;
	private TextView tvTop, tvBottom;

	private Intent intent;
	private ActivityIntent activityIntent;
	private WebViewerParams webViewerParams;
	protected MainPagerAdapter mainPagerAdapter;
	private int mCloseCount = 0;
	public static final int LOGIN_REQUEST_CODE_IN_MAIN = 666;
	/** 需要登录时使用的请求码 */
	private static final int REQUEST_CODE_NEED_LOGIN = 992;
	
	/**
	 * Message code for the banner auto-advance. onPageSelected and initPagerView post it with a
	 * delay, and the banner task removes any pending copy before a reload.
	 */
	private final int START = 1;
	
	/**
	 * Makes a new fragment on every call and records it in the static mainFragment field.
	 */
	public static MainFragment getInstance(){
		mainFragment = new MainFragment();
		return mainFragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are looked up here, before onActivityCreated, which needs mianViewPager to be set
		// already.
		View view = inflater.inflate(R.layout.haicang_main, container, false);
		initView(view);
		return view;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any service is started or bound.
		getIntentData();
		
		// 启动登录服务
		mActivity.startService(new Intent(mActivity, LoginService.class));
		// The action of each started service is also registered with the application object.
		DroidApplication droidApp = (DroidApplication) mActivity
				.getApplication();
		droidApp.addService(LoginService.ACTION);

		// 启动订阅服务
		mActivity.startService(new Intent(mActivity, RssCloudService.class));
		droidApp.addService(RssCloudService.ACTION);

		// 连接服务
		loginServiceConn = new LoginServiceConnection();
		// Binding uses flag 0, so it does not create the service. The startService call above must
		// run first, or the connection never arrives and loginServiceBinder stays null.
		mActivity.bindService(new Intent(mActivity, LoginService.class),
				loginServiceConn, 0);

		//初始化消息服务
		PushProxy.getInstance().initPushService(
				mActivity.getApplicationContext(), new PushMessageListener());

		if (ApplicationConfig.isUpdateVersion) {
			updateVersionHandler = new UpdateVersionHandler(mActivity);
			updateVersionHandler.checkVersion();
		}
		// The lists and the adapter are created before the pager listener and the banner load,
		// because both read bannerInfos and viewList.
		bannerInfos = new ArrayList<BannerInfo>();
		viewList = new ArrayList<View>();
		mainPagerAdapter = new MainPagerAdapter();
		mianViewPager.setAdapter(mainPagerAdapter);
		// 初始化员点监听器
		mianViewPager
				.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageSelected(int arg0) {
						// Positions outside the banner list are ignored. Otherwise the dot
						// highlight moves, the page is recorded, and the 4500 ms countdown
						// restarts, so a manual swipe gets a full interval before the next
						// automatic step.
						if (arg0 >= 0 && arg0 < bannerInfos.size()) {
							View view = llpagerIndicator.getContainer()
									.getChildAt(arg0);
							llpagerIndicator.changeSelectedView(view);
							curPosition = arg0;

							mHandler.removeMessages(START);
							mHandler.sendEmptyMessageDelayed(START, 4500);
						}// if end
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
		// The banner fetch runs asynchronously. collectionsDao is assigned just after it and is
		// only read when a banner is tapped.
		loadBunnerData();
		collectionsDao = SqliteCollectionsDao.getInstance(mActivity
				.getApplicationContext());
	}
	/**
	 * Finds every view and wires its listener. The ISBN field and its buttons are looked up inside
	 * viewManualInputISBN, not in the root view.
	 */
	private void initView(View view) {
		hc_xinwen = (RelativeLayout) view.findViewById(R.id.hc_xinwen);
		hc_tushu= (RelativeLayout) view.findViewById(R.id.hc_tushu);
		hc_shuzi= (RelativeLayout) view.findViewById(R.id.hc_shuzi);
		hc_shujia= (RelativeLayout) view.findViewById(R.id.hc_shujia);
		hc_jieyue= (RelativeLayout) view.findViewById(R.id.hc_jieyue);
		hc_jiangzuo= (RelativeLayout) view.findViewById(R.id.hc_jiangzuo);
		hc_huodong= (RelativeLayout) view.findViewById(R.id.hc_huodong);
		hc_gengduo= (RelativeLayout) view.findViewById(R.id.hc_gengduo);
		hc_duzhe= (RelativeLayout) view.findViewById(R.id.hc_duzhe);
		mianViewPager = (ViewPager) view.findViewById(R.id.mianViewPager);
		rlviewpager = (RelativeLayout) view.findViewById(R.id.rlviewpager);
		// This placeholder background stays until initPagerView finds more than one banner and
		// clears it.
		rlviewpager.setBackgroundResource(R.drawable.banner_bg);
		llpagerIndicator = (PagerOnMainIndicator) view.findViewById(R.id.llpagerIndicator);
		ll_personal_center= (LinearLayout) view.findViewById(R.id.ll_personal_center);
		ll_saoyisao= (LinearLayout) view.findViewById(R.id.ll_saoyisao);
		
		viewManualInputISBN = view.findViewById(R.id.manualInputIsbn);
		etIsbn = (EditText) viewManualInputISBN.findViewById(R.id.etISBN);
		btnCancel = (Button) viewManualInputISBN.findViewById(R.id.btnCancel);
		btnSearch = (Button) viewManualInputISBN.findViewById(R.id.btnSearch);
		tvTop = (TextView) viewManualInputISBN.findViewById(R.id.tvTop);
		tvBottom = (TextView) viewManualInputISBN.findViewById(R.id.tvBottom);
		
		
		hc_xinwen.setOnClickListener(this);
		hc_tushu.setOnClickListener(this);
		hc_shuzi.setOnClickListener(this);
		hc_shujia.setOnClickListener(this);
		hc_jieyue.setOnClickListener(this);
		hc_jiangzuo.setOnClickListener(this);
		hc_huodong.setOnClickListener(this);
		hc_gengduo.setOnClickListener(this);
		hc_duzhe.setOnClickListener(this);
		ll_personal_center.setOnClickListener(this);
		ll_saoyisao.setOnClickListener(this);
		
		btnCancel.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		tvTop.setOnClickListener(this);
		tvBottom.setOnClickListener(this);
		
		etIsbn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Search, done, next, or the release of an Enter key all start the ISBN search.
				// Returning true consumes every editor action, including those that do not search.
				if(actionId == EditorInfo.IME_ACTION_SEARCH
				        || actionId == EditorInfo.IME_ACTION_DONE
				        || actionId == EditorInfo.IME_ACTION_NEXT
				        ||(event != null && event.getAction()==KeyEvent.ACTION_UP && event.getKeyCode()==KeyEvent.KEYCODE_ENTER)){
					searchInputIsbn();
				}
				return true;
			}
		});
		
	}

	public RelativeLayout getRlviewpager() {
		return rlviewpager;
	}
	private LoginServiceConnection loginServiceConn;
	public LoginService.LoginServiceBinder loginServiceBinder;
	/** 记住回显位置 */
	private int curPosition;
	protected SSImageLoader mImageLoader = SSImageLoader.getInstance();
	/**
	 * Never assigned in this class, so it stays false and startSubscriptionContentCenterActivity
	 * takes the activity path.
	 */
	private boolean contentCenterIsFragment;
	/**
	 * Banners parsed from the latest non-null server reply. Their order sets the indicator dots
	 * and the range of the auto-advance.
	 */
	protected List<BannerInfo> bannerInfos;
	/**
	 * Pages shown by the adapter, filled by initPagerView. Cached images are added at once and
	 * downloaded ones as each download completes, so this list can be shorter than bannerInfos or
	 * in a different order.
	 */
	protected List<View> viewList;
	
	private void loadBunnerData() {
		BannerTask bannerTask = new BannerTask(new AsyncTaskListener() {
			@Override
			public void onPreExecute() {
				// Stops the auto-advance while the request is in flight.
				mHandler.removeMessages(START);
			}

			@Override
			public void onPostExecute(Object result) {
				// A null result keeps the current banners. A non-null result replaces them even
				// when it parses to an empty list, which hides the indicator and leaves no pages.
				if (result != null) {
					bannerInfos.clear();
					bannerInfos.addAll(getWebApps((String) result));
					initPagerIndicator();
					initPagerView();
				}
				
			}

			@Override
			public void onUpdateProgress(Object obj) {
				
			}
		});
		// Fills the BANNER_URL template with the product, school and area ids, each turned into a
		// string.
		String url = String.format(WebInterfaces.BANNER_URL, 
				ProductConfig.productId+"",
				SaveLoginInfo.getSchoolId(mActivity)+"",
				SaveLoginInfo.getAreaId(mActivity)+"");
		bannerTask.execute(url);
	}

	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START:
				// With 3 banners and curPosition 2, position becomes 3, which is not below 3, so
				// the pager wraps to page 0. handleMessage queues nothing itself; the next START
				// comes from onPageSelected once setCurrentItem selects the new page.
				int position = curPosition + 1;
				if (position < bannerInfos.size()) {
					View bottomView = llpagerIndicator.getContainer().getChildAt(position);
					llpagerIndicator.changeSelectedView(bottomView);
					mianViewPager.setCurrentItem(position, true);
					curPosition = position;
				} else {
					View bottomView = llpagerIndicator.getContainer().getChildAt(0);
					llpagerIndicator.changeSelectedView(bottomView);
					mianViewPager.setCurrentItem(0, true);
					curPosition = 0;
				}
				
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Rebuilds the dots from scratch: one child per banner, the first blue and the rest white. The
	 * indicator is hidden when there are 0 or 1 banners.
	 */
	private void initPagerIndicator() {
		llpagerIndicator.getContainer().removeAllViews();
		int number = bannerInfos.size();

		if (number <= 1) {
			llpagerIndicator.setVisibility(View.GONE);
		} else {
			llpagerIndicator.setVisibility(View.VISIBLE);
		}

		for (int i = 0; i < number; i++) {
			if (i == 0) {
				llpagerIndicator.addImgViewChild(i, R.drawable.blue_circle_shape);
			} else {
				llpagerIndicator.addImgViewChild(i, R.drawable.white_circle_shape);
			}
		}
	}

	private void initPagerView() {
		// Clearing the list and notifying the adapter first makes the pager drop the old pages
		// before new ones are added.
		viewList.clear();
		mainPagerAdapter.notifyDataSetChanged();

		for (final BannerInfo lbinfo : bannerInfos) {
			// Each banner image is cached under a local path derived from its phone logo URL.
			final String path = ResourcePathGenerator
					.getLocalIconPathByUrlMd5(lbinfo.getAndroidphonelogo());
			
			// A cached bitmap yields a page at once. Otherwise a download starts only when the
			// path is non-empty and no file exists there; an empty path, or an existing file that
			// fails to load, adds no page for that banner.
			Bitmap bitmap = mImageLoader.loadLocalImageSync(path);

			if (bitmap != null) {
				viewList.add(inflateImageView(bitmap, lbinfo));
				mainPagerAdapter.notifyDataSetChanged();
			} else {
				if (!TextUtils.isEmpty(path)) {
					File file = new File(path);
					if (!file.exists()) {
						mImageLoader.loadImage(lbinfo.getAndroidphonelogo(),
								new OnLoadingListener() {

									@Override
									public void onStarted(String imageUri,
											View view) {
										
									}

									@Override
									public void onFailed(String imageUri,
											View view, LoadingException e) {
										
									}

									@Override
									public void onComplete(String imageUri,
											View view, Bitmap bitmap) {
										// A downloaded bitmap is saved to the cache path for the
										// next launch. A null bitmap still adds a page, which
										// shows the placeholder background.
										if (bitmap != null) {

											Utils.savePNG(bitmap, path);
											viewList.add(inflateImageView(
													bitmap, lbinfo));
											mainPagerAdapter
													.notifyDataSetChanged();
										} else {
											viewList.add(inflateImageView(null,
													lbinfo));
											mainPagerAdapter
													.notifyDataSetChanged();
										}
									}

									@Override
									public void onCancelled(String imageUri,
											View view) {
										
									}
								});
					}
				}
			}
		}
		
		// Scrolling starts only with more than one banner. It also removes the placeholder
		// background and padding from the pager frame.
		if (bannerInfos.size() > 1) { // 多页才滚动
			curPosition = 0;
			rlviewpager.setBackgroundResource(0);
			rlviewpager.setPadding(0, 0, 0, 0);
			// The delayed START is sent from a new thread, but the Handler delivers it on the
			// thread it was created on.
			new Thread() {
				@Override
				public void run() {
					mHandler.sendEmptyMessageDelayed(START, 4500);
				}	
			}.start();
			
		} 
	}
	/**
	 * Intent waiting for a login. onActivityResult launches it after RESULT_OK for
	 * REQUEST_CODE_NEED_LOGIN, and each startActivity(ActivityIntent) call clears it.
	 */
	protected ActivityIntent tempIntent = null;

	/**
	 * Builds one pager page for a banner, showing the bitmap, or the banner background when the
	 * bitmap is null. Its tap handler routes by the banner's fields.
	 */
	protected View inflateImageView(final Bitmap bitmap,final BannerInfo lbinfo) {
		View ivRssContentLayout = mActivity.getLayoutInflater().inflate(
				R.layout.pageradapter_item, null);
		ImageView ivRssContent = (ImageView) ivRssContentLayout.findViewById(R.id.ivPager);

		if (bitmap != null) {
			ivRssContent.setImageBitmap(bitmap);
		} else {
			ivRssContent.setBackgroundResource(R.drawable.banner_bg);
		}
		ivRssContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a network the tap only shows a toast.
				if (!NetUtil.checkNetwork(mActivity)) {
					ToastManager.showTextToast(mActivity, "请检查您的网络连接");
				} else {
					String url = lbinfo.getAppurl();
					String appId = lbinfo.getAppId();
					// An empty appurl routes by appId through the subscription saved for the
					// current school and user. With no appId, or no saved record, the tap does
					// nothing.
					if (TextUtils.isEmpty(url)) {
						if (!TextUtils.isEmpty(appId)) {
							RssCollectionsInfo collectionsInfo = collectionsDao.getSiteInfo(
									appId,
									SaveLoginInfo.getSchoolId(mActivity),
									SaveLoginInfo.getUsername(mActivity));
							if (collectionsInfo != null) {
								RssChannelInfo channelInfo = ClassBridge
										.RssCollectionsInfo2RssChannelInfo(collectionsInfo);
								
								onItemClickPosition(channelInfo);
							}
						}
					} else {
						Intent intent = new Intent(mActivity,
								WebAppViewerActivity.class);
						WebViewerParams params = new WebViewerParams();
						params.setUrl(url);
						params.setUseClientTool(lbinfo.getUseClientTool());
						params.setScalability(true);
						params.setTitle(lbinfo.getTitle());
						intent.putExtra("webViewerParams", params);
						ActivityIntent activityIntent = new ActivityIntent(
								intent, R.anim.slide_in_right,
								R.anim.scale_out_left);
						// A needLogin of 1 asks the login binder. When it reports that a login is
						// needed, the page waits in tempIntent; when the binder is not connected
						// yet, the page opens directly.
						if (lbinfo.getNeedLogin() == 1
								&& loginServiceBinder != null
								&& loginServiceBinder
										.checkNeedLogin(
												mActivity,
												REQUEST_CODE_NEED_LOGIN)) {
							tempIntent = activityIntent;
						} else {
							startActivity(activityIntent);
						}
					}
				}
			}
		});
		return ivRssContentLayout;
	}

	/**
	 * Accepts only replies whose result is 1 and whose msg object holds a list array. A null
	 * string, malformed JSON or any other shape returns an empty list; for example {"result":0}
	 * gives no banners.
	 */
	public ArrayList<BannerInfo> getWebApps(String jsonString) {
		
		ArrayList<BannerInfo> webApps = new ArrayList<BannerInfo>();

		if (jsonString != null) {
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				int result = jsonObj.optInt("result");
				if(result == 1){
					JSONObject jsonMsg = jsonObj.optJSONObject("msg");
					if(jsonMsg!=null){
						JSONArray appList = jsonMsg.optJSONArray("list");
						parseWebAppList(webApps, appList);
					}
				}	
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return webApps;
	}

	/**
	 * app集合列表
	 * 
	 * @param webApps
	 * @param appList
	 * @throws JSONException
	 */
	public static void parseWebAppList(List<BannerInfo> webApps,
			JSONArray appList) throws JSONException {
		// A null array leaves webApps unchanged. Elements that are not objects are skipped, so the
		// output can be shorter than the array.
		if (appList != null) {
			for (int j = 0; j < appList.length(); j++) {
				JSONObject jsonApp = appList.optJSONObject(j);
				if (jsonApp != null) {
					BannerInfo appInfo = parseApp(jsonApp);
					webApps.add(appInfo);
				}
			}
		}
	}

	/**
	 * 单个应用
	 * 
	 * @param jsonApp
	 */
	private static BannerInfo parseApp(JSONObject jsonApp) {
		// Every field uses an opt getter, so a missing key becomes an empty string or zero instead
		// of throwing. A banner without needLogin therefore never asks for a login.
		BannerInfo  appInfo = new BannerInfo();
		appInfo.setAndroidpadlogo(jsonApp.optString("androidpadlogo"));
		appInfo.setAndroidphonelogo(jsonApp.optString("androidphonelogo"));
		appInfo.setAppId(jsonApp.optString("appId"));
		appInfo.setAppurl(jsonApp.optString("appurl"));
		appInfo.setAvailable(jsonApp.optInt("available"));
		appInfo.setDescription(jsonApp.optString("description"));
		appInfo.setId(jsonApp.optString("id"));
		appInfo.setInsertTime(jsonApp.optLong("insertTime"));
		appInfo.setIsWebapp(jsonApp.optInt("isWebapp"));
		appInfo.setNeedLogin(jsonApp.optInt("needLogin"));
		appInfo.setNorder(jsonApp.optInt("norder"));
		appInfo.setProductid(jsonApp.optInt("productid"));
		appInfo.setTitle(jsonApp.optString("title"));
		appInfo.setUseClientTool(jsonApp.optInt("useClientTool"));
		appInfo.setUnitid(jsonApp.optInt("unitid"));
		
		return appInfo;
	}

	/**
	 * 点击订阅
	 * 
	 * @param channelInfo
	 */
	public void onItemClickPosition(RssChannelInfo channelInfo) {
		// A null channel opens the content centre instead.
		if(channelInfo == null){
			startSubscriptionContentCenterActivity();
		}else{
			int resourceType = channelInfo.getResourceType();
			// Type 5 skips the availability check. For other types, available 0 shows msg if there
			// is one and stops; otherwise msg is shown as a notice and the flow goes on. Types 10,
			// 15 and 0 then stop without opening anything, so a type 0 channel with available 1
			// only shows its message.
			if (channelInfo.getResourceType() != 5) {
				String msg = channelInfo.getMsg();
				if (channelInfo.getAvailable() == 0) {
					if (!TextUtils.isEmpty(msg)) {
						ToastManager.showTextToast(
								mActivity.getApplicationContext(),
								channelInfo.getMsg());
					}
					return;
				} else {
					if (!TextUtils.isEmpty(msg)) {
						ToastManager.showTextToast(
								mActivity.getApplicationContext(),
								channelInfo.getMsg());
					}
				}
			}
			if (resourceType == 10 || resourceType == 15 || resourceType == 0) {
				return;
			}
			// Sets add state 2 on the channel before it goes into the intent.
			channelInfo.setAddState(2);
			Intent intent = new Intent(mActivity, RssChannelContentActivity.class);
			intent.putExtra("channelInfo", channelInfo);
			startActivity(intent);
			mActivity.overridePendingTransition(R.anim.slide_in_right,R.anim.scale_out_left);
			StatWrapper.onUseSubscribe(mActivity);
		}
		
	}
	/**
	 * 开启服务订阅，跳转到热门资源界面
	 */
	public void startSubscriptionContentCenterActivity() {
		// When contentCenterIsFragment is false, the network is checked and the activity opens;
		// when it is true, a broadcast with the forward action is sent instead.
		if (!contentCenterIsFragment) {
			// 判断网络是否连接
			if (!NetUtil.checkNetwork(mActivity)) {
				ToastManager.showNoNetWorkMessage(mActivity);
			} else {
				Intent intent = new Intent(mActivity,ContentCenterResourceActivity.class);
				startActivity(intent);
				// 切换的动画
				mActivity.overridePendingTransition(R.anim.slide_in_bottom,R.anim.hold);
			}
		} else {
			Intent intent = new Intent("action_br_forward_ContentCenterResourceFragment");
			mActivity.sendBroadcast(intent);
		}
	}
	/**按手动输入的ISBN检索*/
	private void searchInputIsbn() {
		// An empty entry shows a prompt and leaves the panel open. Any other text hides the panel
		// and goes straight to CaptureISBNLoading, without the checks that startISBNLoading
		// applies to scanned codes.
		String code = etIsbn.getText().toString();
		if (StringUtil.isEmpty(code)) {
			ToastManager.showTextToast(mActivity, R.string.scan_please_input_isbn);
			return;
		}
		setInputViewState(false);
		Intent intent = new Intent(mActivity, CaptureISBNLoading.class);
		intent.putExtra("CaptureIsbn", code);
		startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		// Each case builds its own intent. The fixed web tiles open at once; hc_shuzi and hc_tushu
		// first go through isNeedLogin, and hc_jieyue through pleaseLoginFirst.
		switch (v.getId()) {
		//--------手动输入----------------------------------
		case R.id.btnSearch:
			searchInputIsbn();
			break;
		// Cancel, tvTop and tvBottom all only close the ISBN panel.
		case R.id.btnCancel:
			setInputViewState(false);
			break;
		case R.id.tvTop:
			setInputViewState(false);
			break;
		case R.id.tvBottom:
			setInputViewState(false);
			break;
		//-----------首页-------------------------------------------
		case R.id.hc_xinwen:
			webViewerParams = new WebViewerParams();
			webViewerParams.setUseClientTool(1);
			webViewerParams.setTitle("新闻动态");
			webViewerParams.setUrl("http://m.opac.example:8080/sms/opac/news/showNewsList.action?type=1&xc=3&pageSize=20");
			intent = new Intent(mActivity, WebAppViewerActivity.class);
			intent.putExtra("webViewerParams", webViewerParams);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.scale_out_left );
			break;
		case R.id.hc_shujia:
			intent = new Intent(mActivity, BookShelf.class);
			startActivity(intent);
			mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.scale_out_left );
			break;
		case R.id.hc_shuzi:
			intent = new Intent(mActivity, ResourceActivity.class);
			activityIntent = new ActivityIntent(intent,R.anim.slide_in_right,R.anim.scale_out_left);
			if (isNeedLogin()) {
			    tempIntent = activityIntent;
			} else {
			    startActivity(activityIntent);
			}
			break;
		case R.id.hc_duzhe:
			webViewerParams = new WebViewerParams();
			webViewerParams.setUseClientTool(1);
			webViewerParams.setTitle("读者指南");
			webViewerParams.setUrl("http://m.opac.example:8080/sms/opac/news/dzznApp.action?xc=3");
			intent = new Intent(mActivity, WebAppViewerActivity.class);
			intent.putExtra("webViewerParams", webViewerParams);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.scale_out_left );
			break;
		case R.id.hc_tushu:
		    webViewerParams = new WebViewerParams();
			webViewerParams.setUseClientTool(1);
			webViewerParams.setTitle("图书查询");
			webViewerParams.setUrl("http://m.opac.example:8080/sms/opac/search/showiphoneSearch.action");
			intent = new Intent(mActivity, WebAppViewerActivity.class);
			intent.putExtra("webViewerParams", webViewerParams);
			activityIntent = new ActivityIntent(intent,R.anim.slide_in_right, R.anim.scale_out_left );
			if (isNeedLogin()) {
			    tempIntent = activityIntent;
			} else {
			    startActivity(activityIntent);
			}
			break;
		case R.id.hc_jiangzuo:
			webViewerParams = new WebViewerParams();
			webViewerParams.setUseClientTool(1);
			webViewerParams.setTitle("讲座展览");
			webViewerParams.setUrl("http://m.opac.example:8080/sms/opac/news/showNewsList.action?type=3&xc=3&pageSize=20");
			intent = new Intent(mActivity, WebAppViewerActivity.class);
			intent.putExtra("webViewerParams", webViewerParams);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.scale_out_left );
			break;
		case R.id.hc_huodong:
			webViewerParams = new WebViewerParams();
			webViewerParams.setUseClientTool(1);
			webViewerParams.setTitle("活动公告");
			webViewerParams.setUrl("http://m.opac.example:8080/sms/opac/news/showNewsList.action?type=2&xc=3&pageSize=20");
			intent = new Intent(mActivity, WebAppViewerActivity.class);
			intent.putExtra("webViewerParams", webViewerParams);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.scale_out_left );
			break;
		case R.id.hc_jieyue:
			if(pleaseLoginFirst()){
				intent = new Intent(mActivity, BorrowingInformationLoading.class);
				// Started through the activity, so the result for code 500 goes to the host
				// activity's onActivityResult, not to this fragment's.
				mActivity.startActivityForResult(intent, 500);
				mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.scale_out_left);
				StatWrapper.onOpenBorrowInfo(mActivity);
			}
			break;
		case R.id.hc_gengduo:
			intent=new Intent(mActivity,SXGarteTorMainActivity.class);
			startActivity(intent);
			mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.scale_out_left);
			break;
		// Casts the host to MainActivity, so this fragment must be hosted by that class.
		case R.id.ll_personal_center:
			((com.gartetor.ui.MainActivity)getActivity()).toggle();
			break;
		case R.id.ll_saoyisao:
			scan();
			break;
		}
	}

	/**
	 * Returns false while the login service is not bound, so callers then open their target
	 * straight away.
	 */
	private boolean isNeedLogin() {
        return loginServiceBinder != null
                && loginServiceBinder.checkNeedLogin(getActivity(),
                REQUEST_CODE_NEED_LOGIN);
    }
	private void scan() {
		Intent intent = new Intent(mActivity, CaptureActivity2.class);
		intent.putExtra("use_defualt_isbn_activity", true);
		// The result comes back to this fragment's onActivityResult under REQUEST_CODE_SCAN.
		startActivityForResult(intent, REQUEST_CODE_SCAN);
		mActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.alpha_out);
	}
	
	/**捕获二维码*/
	private static final int REQUEST_CODE_SCAN = 991;
	
	protected void getIntentData() {
		// Creates a MainHandler for the host activity, keeps it in mShareHandler, and lets it
		// process the intent data.
		mShareHandler = new MainHandler(mActivity);
		mShareHandler.getIntentData();

	}
	
	private MainHandler mShareHandler;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A scan result goes to startISBNLoading first. When the scanner also set inputIsbn, the
		// manual panel opens empty, with focus and the keyboard.
		if (requestCode == REQUEST_CODE_SCAN && data != null) {
			boolean inputIsbn = data.getBooleanExtra("inputIsbn", false);
			startISBNLoading(data);
			if (inputIsbn) {
				setInputViewState(true);
				etIsbn.setText("");
				etIsbn.requestFocus();
				openKeyboard();
				StatWrapper.onScanBarcodeManual(mActivity);
			}
		} else if (requestCode == REQUEST_CODE_NEED_LOGIN) {
			// For the login request code, RESULT_OK launches the waiting intent; any other result
			// discards it.
			if (tempIntent != null && resultCode == Activity.RESULT_OK) {
				startActivity(tempIntent);
				tempIntent = null;
			} else {
				tempIntent = null;
			}
		}
	}
	/**
	 * Each animation is loaded on first use and reused afterwards. Hiding the panel also takes the
	 * keyboard off the ISBN field when the input method is active.
	 */
	public void setInputViewState(boolean show) {
		if (show) {
			if (visible == null) {
				visible = AnimationUtils.loadAnimation(mActivity, R.anim.alpha_in);
			}
			viewManualInputISBN.setVisibility(View.VISIBLE);
			viewManualInputISBN.startAnimation(visible);
		} else {
			if (gone == null) {
				gone = AnimationUtils.loadAnimation(mActivity, R.anim.alpha_out);
			}
			viewManualInputISBN.setVisibility(View.GONE);
			viewManualInputISBN.startAnimation(gone);
			InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(etIsbn.getWindowToken(), 0);
			}
		}
	}
	private Animation visible = null;
	private Animation gone = null;

	/**
	 * Opens the intent with its own enter and exit animations and clears tempIntent, so a waiting
	 * intent is launched at most once.
	 */
	protected void startActivity(ActivityIntent activityIntent) {
        startActivity(activityIntent.getIntent());
        mActivity.overridePendingTransition(activityIntent.getEnterAnim(),
            activityIntent.getExitAnim());
        tempIntent = null;
    }
	

	/**
	 * Same as the method above, but the result returns to this fragment under requestCode.
	 */
	protected void startActivity(ActivityIntent activityIntent, int requestCode) {
		startActivityForResult(activityIntent.getIntent(), requestCode);
		mActivity.overridePendingTransition(activityIntent.getEnterAnim(),
		        activityIntent.getExitAnim());
		tempIntent = null;
	}
	/**
	 * Same value as LOGIN_REQUEST_CODE_IN_MAIN; passed to checkNeedLogin by startISBNLoading.
	 */
	private static final int LOGIN_REQUEST_CODE = 666;
	protected void startISBNLoading(Intent data) {
		String CaptureIsbn = data.getStringExtra("CaptureIsbn");
		// A result without a CaptureIsbn extra does nothing.
		if (CaptureIsbn != null) {
			L.i("CaptureIsbn : " + CaptureIsbn);
			StatWrapper.onScanBarcode(mActivity);
			Intent intent = new Intent(mActivity, CaptureISBNLoading.class);
			intent.putExtra("CaptureIsbn", CaptureIsbn);
			// A code containing either prefix goes to CaptureISBNLoading for result 993, whatever
			// else it contains.
			if (CaptureIsbn.contains("BORROWMACHINE:")
					|| CaptureIsbn.contains("GEDE:")) {
				startActivityForResult(intent, 993);
				return;
			} else if (RegexUtils.checkUrl(CaptureIsbn)) {
				intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(CaptureIsbn); 
				intent.setData(uri);    
				startActivity(intent);
			} else if (RegexUtils.getISBN(CaptureIsbn) != null) {
				ActivityIntent activityIntent = new ActivityIntent(intent,0,0);
				tempIntent=activityIntent;
				if (loginServiceBinder != null
						&& !loginServiceBinder.checkNeedLogin(mActivity,
								LOGIN_REQUEST_CODE)) {
					startActivity(activityIntent);
				}
				
			} else {
				ToastManager.showTextToast(mActivity, R.string.scan_result_cannot_process);
			}
		}
	}

	public void openKeyboard() {// 显示键盘
		
		// Waits 300 ms on a Timer thread so the panel is shown and focused before the keyboard is
		// requested. The timer cancels itself after its one run.
		final Timer timer = new Timer();
		timer.schedule(new  java.util.TimerTask(){
			@Override
			public void run(){
				InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(etIsbn, 0);
				timer.cancel();
			}
		},300);
	}
	/**
	 * Returns true only when the saved mode is not UNLOGIN. Otherwise it shows a dialog and
	 * returns false at once, whatever the user picks afterwards.
	 */
	public boolean pleaseLoginFirst() {
		boolean result = false;
		if (SaveLoginInfo.getMode(mActivity) == SaveLoginInfo.UNLOGIN) {
			new CustomerDialog(mActivity)
					.setMessage(R.string.please_login_msg)
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent();
									// A school id of -1 sends the user to choose a school first.
									// In both branches a configured action takes precedence over
									// the built-in screen.
									if (SaveLoginInfo.getSchoolId(mActivity) == -1) {
										if (ApplicationConfig.SelectSchoolAction != null) {
											intent.setAction(ApplicationConfig.SelectSchoolAction);
										} else {
											intent.setClass(mActivity,SchoolDistrictActivity.class);
										}
									} else {
										if (ApplicationConfig.LoginAction != null) {
											intent.setAction(ApplicationConfig.LoginAction);
										} else {
											intent.setClass(mActivity,LoginActivity.class);
										}
									}
									startActivity(intent);
									getActivity().overridePendingTransition(R.anim.slide_in_bottom,R.anim.hold);
								}

							})
					.setNegativeButton(R.string.no, null).show();
		} else {
			result = true;
		}
		return result;
	}
	@Override
	public void onDestroy() {
		// Unbinds the connection made in onActivityCreated, and detaches the listener if the
		// binder ever arrived.
		mActivity.unbindService(loginServiceConn);
		if (loginServiceBinder != null) {
			loginServiceBinder.removeLoginStateListener(loginStateListener);
		}
		super.onDestroy();
	}
	/**
	 * Stores the binder on connect and drops it on disconnect; isNeedLogin, the banner taps and
	 * startISBNLoading all read it.
	 */
	class LoginServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			loginServiceBinder = (LoginService.LoginServiceBinder) service;
			loginServiceBinder.addLogoinStateListener(loginStateListener);
			// In offline login mode, asks the binder to check the login, passing false as the
			// second argument.
			if (SaveLoginInfo.getMode(mActivity) == SaveLoginInfo.LOGIN_OFFLINE) {
				loginServiceBinder.checkNeedLogin(mActivity, false);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			if (loginServiceBinder != null) {
				loginServiceBinder.removeLoginStateListener(loginStateListener);
				loginServiceBinder = null;
			}
		}
	}
	/**
	 * Only loginFinish acts: it registers the activity with the push proxy after a successful
	 * login.
	 */
	private LoginStateListener loginStateListener = new LoginStateListener() {

		@Override
		public void loginStart(int entrance) {
			// 登录开始
		}

		@Override
		public void loginFinish(int entrance) {
			PushProxy.getInstance().addClient(mActivity); //登录成功之后再注册这边的
		}
		@Override
		public void loginError(int entrance, String message) {
		}

		@Override
		public void updateUI(int entrance) {
		}
		@Override
		public void onCompeleteInfoDialogDismiss(int entrance) {
		}
	};
	/**
	 * Shows viewList directly, using each page View as its own key object.
	 */
	class MainPagerAdapter extends PagerAdapter {

		public MainPagerAdapter() {

		}

		@Override
		public int getCount() {

			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The bounds check skips removal when viewList has shrunk since the page was added.
			if (position >= 0 && position < viewList.size()) {
				container.removeView(viewList.get(position));
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(viewList.get(position), 0);
			// Returns the View itself as the key, which isViewFromObject matches by identity.
			return viewList.get(position);
		}

		public int getItemPosition(Object object) {
			// POSITION_NONE makes every notifyDataSetChanged rebuild all pages, so the rebuilt
			// viewList appears instead of cached pages.
			return PagerAdapter.POSITION_NONE;
		}
	}
}
