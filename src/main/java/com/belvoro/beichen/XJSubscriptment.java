/*
 * A support-library fragment that shows a home grid of image buttons plus the user's avatar, and
 * routes each tap to a web page, a native screen or the login flow. It binds to LoginService in
 * onActivityCreated. The binder, once connected, decides whether the borrowing and channel entries
 * need login first. If they do, the wanted intent is parked in borrowIntent or tempIntent and
 * replayed from onActivityResult when request code 992 returns RESULT_OK. The avatar is reloaded
 * on every resume, and onDestroy unbinds the service and blanks the OPDS login info.
 */
package com.belvoro.beichen;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fanzhou.ApplicationConfig;
import com.fanzhou.BaseRoboApplication;
import com.fanzhou.bookstore.util.SaveOpdsLoginInfo;
import com.fanzhou.dao.RssSharedData;
import com.fanzhou.document.WebViewerParams;
import com.fanzhou.image.loader.DisplayOptions;
import com.fanzhou.image.loader.LoadingException;
import com.fanzhou.image.loader.SSImageLoader;
import com.fanzhou.image.loader.SimpleOnLoadingListener;
import com.fanzhou.scholarship.ScholarshipManager;
import com.fanzhou.scholarship.ui.ResourceChannelActivity;
import com.fanzhou.school.LoginService;
import com.fanzhou.school.SaveLoginInfo;
import com.fanzhou.ui.ActivityIntent;
import com.fanzhou.ui.BorrowingInformationLoading;
import com.fanzhou.ui.LoginActivity;
import com.fanzhou.ui.ScholarshipActionCallbackImpl;
import com.fanzhou.ui.UpdateVersionHandler;
import com.fanzhou.ui.WebAppViewerActivity;
import com.fanzhou.ui.settings.LoginInfoActivity;
import com.belvoro.beichen.myinterface.XJWebInterface;

import java.io.File;
import java.io.FileOutputStream;

public class XJSubscriptment extends Fragment implements
		View.OnClickListener {

	private ImageView gccx, gkjs, tzgg, yjxj, fwzn, more;
	/**
	 * Channel navigation that waits for a login to finish. It is cleared by onActivityResult,
	 * whatever the result, and by the startActivity(ActivityIntent) overload.
	 */
	ActivityIntent tempIntent = null;
	/**
	 * Borrowing-screen intent that waits for a login to finish. It is replayed with request code
	 * 500, the same code used when no login is needed.
	 */
	Intent borrowIntent = null;

	private boolean isPaused;

	protected LoginServiceConnection loginServiceConn;
	protected LoginService.LoginServiceBinder loginServiceBinder;
	/**
	 * Static reference that is overwritten on every getInstance call, so it points at the most
	 * recently created fragment.
	 */
	protected static XJSubscriptment gzSubscriptionFragment;

	private ImageView ivAvatar;
	private Activity mActivity;
	private UpdateVersionHandler updateVersionHandler;
	private long oldSubscriptionVersion = 0;

	private Bitmap mAvatarBitmap;
	private SSImageLoader mImageLoader = SSImageLoader.getInstance();

	private BaseRoboApplication app;

	/**
	 * Creates a new fragment on every call rather than reusing one, and tags its arguments with
	 * "home".
	 */
	public static XJSubscriptment getInstance() {
		gzSubscriptionFragment = new XJSubscriptment();
		Bundle arguments = new Bundle();
		arguments.putString("tag", "home");
		gzSubscriptionFragment.setArguments(arguments);
		return gzSubscriptionFragment;
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept because the later lifecycle callbacks, the service connection and the image-loader
		// listener all use mActivity; onActivityCreated relies on it already being set here.
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.gzsubscription, container, false);

		injectViews(view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		app = (BaseRoboApplication) mActivity.getApplication();

		// The connection must exist before bindLoginService passes it to bindService, and
		// onDestroy unbinds this same object.
		loginServiceConn = new LoginServiceConnection();
		bindLoginService();
		app.addService(LoginService.ACTION);

		// The version check runs only when both configuration flags are true.
		if (ApplicationConfig.isUpdateVersion
				&& ApplicationConfig.isUpdateVersionInFanzhou) {
			updateVersionHandler = new UpdateVersionHandler(mActivity);
			updateVersionHandler.checkVersion();
		}

		ScholarshipManager scholarshipManager = ScholarshipManager
				.getInstance();
		ScholarshipActionCallbackImpl scholarshipActionCallback = new ScholarshipActionCallbackImpl(
				getActivity());
		scholarshipManager.setScholarshipActionCallback(scholarshipActionCallback);

	}

	/**
	 * BIND_AUTO_CREATE starts the service if needed. The binder arrives asynchronously in
	 * onServiceConnected, so loginServiceBinder stays null until then, and onClick treats null as
	 * "no login check".
	 */
	protected void bindLoginService() {
		mActivity
				.bindService(new Intent(mActivity, LoginService.class),
						loginServiceConn, Context.BIND_AUTO_CREATE);
	}

	/*
	 * 初始化各个模块的跳转首页
	 */
	private void injectViews(View view) {
		gccx = view.findViewById(R.id.gccx);
		yjxj = view.findViewById(R.id.yjxj);
		gkjs = view.findViewById(R.id.gkjs);
		fwzn = view.findViewById(R.id.fwzn);
		tzgg = view.findViewById(R.id.tzgg);
		more = view.findViewById(R.id.more);
		ivAvatar = view.findViewById(R.id.ivAvatar);

		gccx.setOnClickListener(this);
		yjxj.setOnClickListener(this);
		gkjs.setOnClickListener(this);
		fwzn.setOnClickListener(this);
		tzgg.setOnClickListener(this);
		more.setOnClickListener(this);
		ivAvatar.setOnClickListener(this);
	}

	public void setAvatar() {
		// Lookup order is mini avatar file, then full avatar file, then mini avatar URL, then full
		// avatar URL. For example, if the mini file is missing but the full file exists, the full
		// file path is decoded locally and no URL is read.
		String avatarPath = SaveLoginInfo.getMiniAvatarPathUTF8Encode(mActivity);
		File avatarFile = new File(avatarPath);
		if (!avatarFile.exists()) {
			avatarPath = SaveLoginInfo.getAvatarPathUTF8Encode(mActivity);
			File fullAvatarFile = new File(avatarPath);
			if (!fullAvatarFile.exists()) {
				avatarPath = SaveLoginInfo.getMiniAvatarUrl(mActivity);
				if (avatarPath == null || avatarPath.trim().equals("")) {
					avatarPath = SaveLoginInfo.getAvatarUrl(mActivity);
				}
			}
		}

		if (avatarPath != null && !avatarPath.trim().equals("")) {
			// Any path starting with "http" (including https) is treated as remote. Everything
			// else is decoded synchronously, and a null decode result falls back to the default
			// drawable.
			if (!avatarPath.startsWith("http")) {
				mAvatarBitmap = BitmapFactory.decodeFile(avatarPath);
				if (mAvatarBitmap != null) {
					ivAvatar.setImageBitmap(mAvatarBitmap);
				} else {
					ivAvatar.setImageResource(R.drawable.touxiang);
				}
			} else {
				// With memory and disk caching both off, each resume that reaches this branch
				// downloads the image again.
				DisplayOptions option = new DisplayOptions.Builder()
						.cacheInMemory(false).cacheOnDisk(false).build();
				mImageLoader.loadImage(avatarPath, option,
						new SimpleOnLoadingListener() {

							@Override
							public void onFailed(String url, View view,
									LoadingException failReason) {
								ivAvatar.setImageResource(R.drawable.touxiang);
							}

							@Override
							public void onComplete(String url, View view,
									Bitmap bitmap) {
								if (bitmap == null) {
									ivAvatar.setImageResource(R.drawable.touxiang);
								} else {
									ivAvatar.setImageBitmap(bitmap);
									// The first successful download is written to the mini-avatar
									// path, so the next setAvatar finds that local file at the
									// first step and skips the network.
									File miniAvatarFile = new File(
											SaveLoginInfo.getMiniAvatarPathUTF8Encode(mActivity));
									if (!miniAvatarFile.exists()) {
										saveJPEGToSD(bitmap, miniAvatarFile);
										refreshGallery(miniAvatarFile);
									}
								}
							}

						});
			}
		} else {
			ivAvatar.setImageResource(R.drawable.touxiang);
		}
	}

	
	
	/**
	 * 将图片以JPEG格式保存到指定文件
	 */
	public boolean saveJPEGToSD(Bitmap bitmap, File saveFile) {
		// Returns true only when both arguments are non-null and the compress and flush finish
		// without an exception; any exception is printed and yields false. JPEG quality is 100,
		// the maximum.
		boolean isSaveSuccess = false;
		if (bitmap != null && saveFile != null) {
			try (FileOutputStream fos = new FileOutputStream(saveFile)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
				refreshGallery(saveFile);
				isSaveSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isSaveSuccess;
	}
	
	private void refreshGallery(File file) {
		if (file != null) {
			// ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index this one file.
			mActivity.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		}
	}

	class LoginServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// In offline login mode the service is asked to check the login as soon as the
			// connection is made, passing false as its second argument.
			loginServiceBinder = (LoginService.LoginServiceBinder) service;
			if (SaveLoginInfo.getMode(mActivity) == SaveLoginInfo.LOGIN_OFFLINE) {
				loginServiceBinder.checkNeedLogin(mActivity, false);
			}

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tzgg:
			Intent intent = new Intent(mActivity, BorrowingInformationLoading.class);
			// If the binder reports that login is needed, the intent is parked until
			// onActivityResult. If the binder is null because the service has not connected yet,
			// the screen opens at once without a check.
			if (loginServiceBinder != null
					&& loginServiceBinder.checkNeedLogin(mActivity,
							992)) {
				borrowIntent = intent;
			} else {
				mActivity.startActivityForResult(
						intent, 500);
			}
			break;

		case R.id.yjxj:
			// webview
			ActivityIntent activityIntent = getLibrarySearchIntent();
			startActivity(activityIntent);

			break;
		case R.id.gkjs:

			Intent intentChannel = new Intent(mActivity,
					ResourceChannelActivity.class);
			ActivityIntent activityIntentChannel = new ActivityIntent(intentChannel,
					R.anim.slide_in_right, R.anim.scale_out_left);
			// Same gating as the borrowing entry, except the parked value is an ActivityIntent
			// that carries its animations.
			if (loginServiceBinder != null
					&& loginServiceBinder.checkNeedLogin(mActivity,
							992)) {
				tempIntent = activityIntentChannel;
			} else {
				startActivity(activityIntentChannel);
			}

			break;
		case R.id.fwzn:
			// 跳转到馆内公告
			Intent intentGongGao = new Intent(mActivity,
					WebAppViewerActivity.class);
			WebViewerParams webViewerParamsGongGao = new WebViewerParams();
			webViewerParamsGongGao.setUseClientTool(1);
			webViewerParamsGongGao.setUrl(XJWebInterface.XJ_GNGG);
			// WebApp界面上的缩放功能按钮是否有效
			webViewerParamsGongGao.setScalability(true); // Scalability
			webViewerParamsGongGao.setTitle("馆内公告");
			intentGongGao
					.putExtra("webViewerParams", webViewerParamsGongGao);
			ActivityIntent activityIntentGongGao = new ActivityIntent(
					intentGongGao, R.anim.slide_in_right, R.anim.scale_out_left);
			startActivity(activityIntentGongGao);
			break;
		case R.id.gccx:
			// 跳转到服务指南
			Intent intentZhiNan = new Intent(mActivity,
					WebAppViewerActivity.class);
			WebViewerParams webViewerParamsZhiNan = new WebViewerParams();
			webViewerParamsZhiNan.setUseClientTool(1);
			webViewerParamsZhiNan.setUrl(XJWebInterface.XJ_Service);
			// WebApp界面上的缩放功能按钮是否有效
			webViewerParamsZhiNan.setScalability(true); // Scalability
			webViewerParamsZhiNan.setTitle("服务指南");
			intentZhiNan
					.putExtra("webViewerParams", webViewerParamsZhiNan);
			ActivityIntent activityIntentZhiNan = new ActivityIntent(
					intentZhiNan, R.anim.slide_in_right, R.anim.scale_out_left);
			startActivity(activityIntentZhiNan);
			break;
		case R.id.more:
			// Uses a plain Intent, so the transition is applied by hand right after, instead of
			// through the ActivityIntent overload.
			Intent mainIntent = new Intent(mActivity,
					XJFanZhouMainActivity.class);
			startActivity(mainIntent);
			mActivity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.scale_out_left);
			break;
		case R.id.ivAvatar:
			headerViewOnClicked();
			break;
		}
	}

	/**
	 * Builds the library-search web viewer with the client toolbar on, the XJ_GCCX URL and
	 * setShowWebHomeBtn(0). Unlike the fwzn and gccx pages, scalability is left unset.
	 */
	public ActivityIntent getLibrarySearchIntent() {
		int useClientTool = 1;

		Intent intent = new Intent(mActivity, WebAppViewerActivity.class);

		WebViewerParams webViewerParams = new WebViewerParams();
		// 设置是否使用客户端工具条 ,0表示不使用,1表示使用
		webViewerParams.setUseClientTool(useClientTool);

		webViewerParams.setUrl(XJWebInterface.XJ_GCCX);
		webViewerParams.setTitle("馆藏查询"); // 设置标题
		// 设置WebAPP界面上的第一个按钮是首页还是刷新
		webViewerParams.setShowWebHomeBtn(0);
		intent.putExtra("webViewerParams", webViewerParams);
		return new ActivityIntent(intent,
				R.anim.slide_in_right,
				R.anim.scale_out_left);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only code 992 is handled; results for 500 and 65281 are ignored here. Each pending
		// intent is launched only on RESULT_OK and cleared in every case, so a cancelled login
		// drops the navigation instead of replaying it on a later result.
		switch (requestCode) {
		case 992:
			if (tempIntent != null && resultCode == Activity.RESULT_OK) {
				startActivity(tempIntent);
				tempIntent = null;
			} else {
				tempIntent = null;
			}
			if (borrowIntent != null && resultCode == Activity.RESULT_OK) {
				mActivity.startActivityForResult(borrowIntent, 500);
				borrowIntent = null;
			} else {
				borrowIntent = null;

			}
			break;
		default:
			break;
		}
	}

	protected void headerViewOnClicked() {
		// Every mode other than UNLOGIN, offline included, counts as logged in and opens the
		// account-info screen. Otherwise the configured LoginAction is used if it is non-null,
		// else LoginActivity, with request code 65281.
		if (SaveLoginInfo.getMode(mActivity) != SaveLoginInfo.UNLOGIN) {
			mActivity.startActivity(new Intent(mActivity, LoginInfoActivity.class));
			mActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
		} else {
			Intent intent = new Intent();
			if (ApplicationConfig.LoginAction != null) {
				intent.setAction(ApplicationConfig.LoginAction);
			} else {
				intent.setClass(mActivity, LoginActivity.class);
			}
			mActivity.startActivityForResult(intent,
					65281);
			mActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
		}
	}

	protected void startActivity(ActivityIntent activityIntent) {
		startActivity(activityIntent.getIntent());
		mActivity.overridePendingTransition(activityIntent.getEnterAnim(),
				activityIntent.getExitAnim());
		// Clearing tempIntent here means a parked channel intent cannot be replayed after some
		// entry has already been launched through this overload.
		tempIntent = null;
	}

	public void onResume() {
		super.onResume();
		isPaused = false;
		// Reloading on every resume lets an avatar fetched or saved after a login show up once the
		// user comes back.
		setAvatar();

		if (updateVersionHandler != null) {
			updateVersionHandler.setPaused(isPaused);
		}
		// The stored version simply follows the current subscription version code and nothing else
		// reads it in this fragment.
		long curVersion = RssSharedData.getSubscriptionVersionCode(mActivity);
		if (curVersion != oldSubscriptionVersion) {
			oldSubscriptionVersion = curVersion;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isPaused = true;
		if (updateVersionHandler != null) {
			updateVersionHandler.setPaused(isPaused);
		}
	}

	public void onDestroy() {
		super.onDestroy();
		
		// Unbinds the connection bound in onActivityCreated and stores empty strings as the OPDS
		// login info.
		mActivity.unbindService(loginServiceConn);
		SaveOpdsLoginInfo.saveOpdsShucangLoginInfo(mActivity, "", "");
	}

}
