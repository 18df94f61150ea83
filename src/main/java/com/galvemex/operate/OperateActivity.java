/*
 * Hosts the web game full screen on a black frame with the screen kept on. It shows a logo splash
 * for two seconds before swapping in a web view. It registers itself in OperateUtils, where
 * OperateChannel and the toast and dialog helpers read it back. It forwards resume and pause to
 * analytics, and it hands the new web view to the registered channel, which loads the game.
 */
package com.galvemex.operate;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.galvemex.webkit.IWebView;
import com.galvemex.webkit.ext.WebViewFactory;

public class OperateActivity extends Activity
{
	private FrameLayout m_frame;
	private LinearLayout m_logoview;
	private IWebView m_webview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This must come first: OperateChannel's constructor reads the context from OperateUtils,
		// so a channel built before this call would hold null.
		OperateUtils.setContext(this);
		
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		m_frame = new FrameLayout(this);
		m_frame.setBackgroundColor(0xFF000000);
		m_frame.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setContentView(m_frame);
	}

	@Override
	protected void onDestroy()
	{
		// Exceptions from dispose are only printed, so super.onDestroy always runs.
		if (m_webview != null) {
			try {
				m_webview.dispose();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			m_webview = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// This needs an OperateAnalytics already registered, which happens when an OperateChannel
		// is constructed.
		OperateUtils.getAnalytics().onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		OperateUtils.getAnalytics().onPause(this);
	}

	@Override
	public void onBackPressed()
	{
		// Back goes back in the game page's history, and leaves the app when there is none.
		if (m_webview == null || !m_webview.tryGoBack()) {
			super.onBackPressed();
		}
	}

	public final int getRes(String name, String type)
	{
		// Returns 0 when no resource with that name and type exists in this package.
		return getResources().getIdentifier(name, type, getPackageName());
	}

	public final Drawable getDrawable(String name)
	{
		return getResources().getDrawable(getRes(name, "drawable"));
	}

	/**
	 * Requires onCreate to have built m_frame. The swap to the game runs after 2000 ms on the main
	 * looper and is skipped if the activity was destroyed during the wait.
	 */
	protected final void runApp() 
	{
		startSplash();
		new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (!isDestroyed()) {
					startWebGame();
				}
				return false;
			}
		}).sendEmptyMessageDelayed(0, 2000);
	}

	private void startSplash()
	{
		// Resolves the drawable named "logo" at runtime and centers it at its natural size over
		// the whole frame.
		int resFrame = getRes("logo", "drawable");
		m_logoview = new LinearLayout(this);
		m_logoview.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		m_logoview.setGravity(Gravity.CENTER);
		m_frame.addView(m_logoview);
		
		ImageView logo = new ImageView(this);
		logo.setImageResource(resFrame);
		LinearLayout.LayoutParams logoParm = new 
				LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		logo.setLayoutParams(logoParm);
		m_logoview.addView(logo);
	}

	private void stopSplash()
	{
		// The null guard makes repeated calls harmless.
		if (m_logoview != null) {
			((ViewGroup)(m_logoview.getParent())).removeView(m_logoview);
			m_logoview = null;
		}
	}

	private void startWebGame()
	{
		// The order is: remove the splash, build the web view with an optional 3-pixel
		// "webview_loadingbar" progress bar, attach it, then let the channel reset and load the
		// game URL.
		stopSplash();
		m_webview = WebViewFactory.createWebView(this);
		Drawable loadingStyle = getDrawable("webview_loadingbar");
		if (loadingStyle != null) {
			ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
			bar.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 3));
			bar.setProgressDrawable(loadingStyle);
			m_webview.addProgressBar(bar);
		}
		m_webview.addTo(m_frame, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		m_webview.noScroll();
		// Requires a channel already registered through the OperateChannel constructor.
		OperateUtils.getChannel().start(m_webview);
	}
}
