/*
 * Application subclass whose onCreate runs once per process, before any activity. It installs a
 * StrictMode VM policy built from an unconfigured builder, loads the FFmpeg native library, builds
 * the Dagger component and initialises both interstitial ad managers. It keeps itself in static
 * fields so other code can reach the application context. It also owns one lazily created Volley
 * request queue, and every request added to it is tagged with TAG.
 */
package com.zensarel.videodownloaderforinstagram;

import android.content.Context;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import unnamed.AppComponent;
import unnamed.AppModule;
import unnamed.DaggerAppComponent;
import unnamed.FfmpegSupport;
import unnamed.InterstitialAdManager;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import unnamed.RetryInterstitialAdManager;

public class AppController extends MultiDexApplication {

	private AppComponent component;
	/**
	 * Static handles assigned in onCreate; they stay null until the Application has been created,
	 * so the static getters return null before that.
	 */
	private static AppController instance;
	private static Context appContext;

	public static final String TAG = AppController.class.getSimpleName();

	private RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();

		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		// Assigned before the library load, component build and ad setup, so the static getters
		// already work for every later step of onCreate.
		instance = this;
		appContext = this;

		FfmpegSupport.loadFfmpegLibrary();

		initComponent();

		// Initialize ad managers
		RetryInterstitialAdManager.getInstance().init(this);

		InterstitialAdManager.getInstance().init(this); // Khởi tạo InterstitialAdManager
	}

	/**
	 * Casts the application context back to AppController, which works because appContext is this
	 * Application; calling it before onCreate throws NullPointerException.
	 */
	public static AppController getAppInstance() {
		return (AppController) appContext.getApplicationContext();
	}

	public static synchronized AppController getInstance() {
		return instance;
	}

	public static Context getContext() {
		return appContext;
	}

	/**
	 * Created on first use from the application context, so the queue holds no activity; later
	 * calls return the same queue.
	 */
	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return requestQueue;
	}

	public <T> void addToRequestQueue(Request<T> request) {
		// All requests added here share one tag, so they can be cancelled together by that tag.
		request.setTag(TAG);

		getRequestQueue().add(request);
	}

	/**
	 * Builds the Dagger graph around this Application through AppModule and injects into it;
	 * getComponent returns null until this has run.
	 */
	public void initComponent() {
		component = DaggerAppComponent.builder()
				.appModule(new AppModule(this))
				.build();
		component.injectApplication(this);
	}

	public AppComponent getComponent() {
		return component;
	}
}
