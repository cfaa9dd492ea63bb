/*
 * Sets process-wide configuration by assigning static fields on shared config classes from a
 * static initializer, which runs once when the class loads, before any instance or onCreate
 * exists. Most values are built from the package name or the storage home folder, so order inside
 * the block matters: each value must be assigned before anything built from it. Other modules read
 * these intent actions, provider URIs and storage paths back from the static fields.
 */
package com.belvoro.haicangqutushuguan;

import android.net.Uri;
import android.os.Environment;

import com.chaoxing.core.util.AppGlobalConfig;
import com.chaoxing.share.Constants;
import com.chaoxing.util.ConstantModule;
import com.chaoxing.util.StatWrapper;
import com.chaoxing.video.util.VideoModuleConfig;
import com.gartetor.ApplicationConfig;
import com.gartetor.GarteTorRoboApplication;
import com.gartetor.push.PushConfig;
import com.gartetor.scholarship.ScholarshipConfig;
import com.gartetor.util.ProductConfig;
import com.gartetor.weibo.WeiboApplicationConfig;

import java.io.File;

/**
 * Settings live in the static block, so the fields already hold these values when the superclass
 * onCreate runs.
 */
public class HaiCangRoboApplication extends GarteTorRoboApplication {
	
	static {
		ProductConfig.productId = 190;
		ProductConfig.clientType = "androidphone";
		ProductConfig.version = "6.2.5";
		
		ConstantModule.packageName = "com.belvoro.haicangqutushuguan";
		// Every value built from packageName needs it assigned first. The provider authority here
		// becomes "com.belvoro.haicangqutushuguan.dao".
		ConstantModule.provider_package_name = ConstantModule.packageName + ".dao";
		// Resolved against the external storage root at class load; videoFolderPath and
		// USER_ROOT_DIR below append to it, giving for example that path plus
		// "/chaoxing/HaiCangQu/video".
		ConstantModule.homeFolder = new File(Environment.getExternalStorageDirectory(), "chaoxing/HaiCangQu");
		VideoModuleConfig.videoFolderPath = ConstantModule.homeFolder.getAbsolutePath() + "/video";
		ConstantModule.USER_AGENT = "SSREADER/3.9.4.2010_ANDROID_2.6";
		ConstantModule.SS_VER = "android2.2_SSREADER/4.0.0.0001";
		ConstantModule.oneUserDb = true;
		ConstantModule.isAutoRetryDownload = false;
		ConstantModule.isReisterShuCangShow = false;
		
		Constants.APP_ID_WEIXIN = "YOUR_WEIXIN_APP_ID";
		
		ConstantModule.ReaderExAction = ConstantModule.packageName + ".reader.ReaderEx";
		ConstantModule.PathRequestActivityAction = ConstantModule.packageName + ".pathserver.PathRequestActivity";
		// 本地书架
		ConstantModule.BookShelfAction = ConstantModule.packageName + ".bookshelf.BookShelf";
		// http服务
		ConstantModule.HttpServerAction = ConstantModule.packageName + ".HttpAsyncService";
		// 书籍下载管理器
		ConstantModule.BookDownloadManagerAction = ConstantModule.packageName + ".SsreaderBookDownloadManager";
		ConstantModule.BookUploadManagerAction = ConstantModule.packageName + ".SsreaderBookUploadManager";
		
		ConstantModule.RSSDownloadServiceAction = ConstantModule.packageName + ".logic.RssDownloadService";
		// Copies the bookshelf action string, so it must stay after BookShelfAction is assigned;
		// moved earlier it would copy null.
		ConstantModule.HostActivityAction = ConstantModule.BookShelfAction;
		
		// Each URI joins the provider authority built above with a path such as /books; the by-id
		// and md5 forms end in a slash, the list forms do not.
		ConstantModule.BooksProviderModel_ALL_BOOKS_URI = Uri.parse("content://" + ConstantModule.provider_package_name + "/books");
		ConstantModule.BooksProviderModel_BOOK_BY_ID_URI = Uri.parse("content://" + ConstantModule.provider_package_name + "/book/");
		ConstantModule.BooksProviderModel_BOOK_BY_PATH_URI = Uri.parse("content://" + ConstantModule.provider_package_name + "/bookpath");
		ConstantModule.BooksProviderModel_BOOK_BY_MD5_URI = Uri.parse("content://" + ConstantModule.provider_package_name + "/book/md5/");
		ConstantModule.ShlefProviderModel_ALL_BOOKS_URI_S = Uri.parse("content://" + ConstantModule.provider_package_name + "/shelf/simple/books");
		ConstantModule.ShlefProviderModel_BOOK_BY_ID_URI_S = Uri.parse("content://" + ConstantModule.provider_package_name + "/shelf/simple/book/");
		ConstantModule.ShlefProviderModel_ALL_BOOKS_URI = Uri.parse("content://" + ConstantModule.provider_package_name + "/shelf/books");
		ConstantModule.ShlefProviderModel_BOOK_BY_ID_URI = Uri.parse("content://" + ConstantModule.provider_package_name + "/shelf/book/");
		
		ConstantModule.USER_ROOT_DIR = ConstantModule.homeFolder.getAbsolutePath() + "/Users/";
		
		ApplicationConfig.isUpdateVersion = true;
		ApplicationConfig.isVisibleHomeButton = false;
		ApplicationConfig.isVisibleAbout = true;
		ApplicationConfig.isShowNewsNavigationActivity = false;
		ApplicationConfig.isVisibleContactUsWeibo = false;
		ApplicationConfig.isVisibleContactUsEmail = true;
		ApplicationConfig.isVisibleContactUsAddress = false;
		ApplicationConfig.isUpdateVersionInGartetor = false;
		ApplicationConfig.loadNextPageAction = ConstantModule.packageName + ".loadNextPageAction";
		ApplicationConfig.notifyDataAction = ConstantModule.packageName + ".notifyDataAction";
		
		ScholarshipConfig.isAddResourceToFavorite = true;
		ScholarshipConfig.titledWebviewerAction = ConstantModule.packageName + ".WebAppViewer";
		
		PushConfig.OPEN_PUSH = true;
		// A literal rather than built from packageName, so it will not follow a change to
		// packageName.
		PushConfig.APP_MAIN_ACTIVITY = "com.belvoro.haicangqutushuguan.ui.MainActivity";
		
		ApplicationConfig.LoginAction = ConstantModule.packageName + ".ui.HaiCangLoginActivity";
		
		//统计
		StatWrapper.proxy = StatWrapper.class;
		
		AppGlobalConfig.STARTACTIVITY = ConstantModule.packageName + ".startactivity";
		AppGlobalConfig.STOPACTIVITY = ConstantModule.packageName + ".stopactivity";
		
		// The package name becomes the query value, so packageName must already be set here.
		WeiboApplicationConfig.APP_DOWNLOAD_URL="http://apk.vendor.example/apis/other/apk.jspx?apkid="+ConstantModule.packageName;
	}
	
	@Override
	public void onCreate() {
		// The superclass does all the work here; app-specific settings were assigned at class
		// load.
		super.onCreate();
	}
	
}
