/*
 * Shows a remote privacy policy page in a WebView with JavaScript enabled, with a rotating loading
 * indicator over it while pages load. onCreate starts the indicator and creates the Handler before
 * calling webURLLoad. Every WebViewClient callback posts its show or hide step through that
 * handler. A page start shows the indicator, and a finished page or a load error hides it.
 */
package com.pelvolor.oldhindisongs;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.victor.loading.rotate.RotateLoading;

public class PrivacyPolicyActivity extends Activity
{
	RotateLoading loadingView;

	/**
	 * Show the loading indicator, spinning again for each page that starts loading.
	 */
	private void createDialog() 
	{
		loadingView.start();
		loadingView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Stops and hides the indicator; called when a page finishes and on either error callback.
	 */
	private void dismiss() 
	{
		loadingView.stop();
		loadingView.setVisibility(View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacypolicyactivity);
		
		loadingView = (RotateLoading)findViewById(R.id.rotateloading);
		// Started here so the spinner already runs before the first onPageStarted callback
		// arrives.
		loadingView.start();
		
		// Must be assigned before webURLLoad, whose callbacks use it.
		handler = new Handler();
		
		webURLLoad();
	}
	
	private Handler handler;
	
	public void webURLLoad() 
	{
		WebView mWebView =  (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() 
		{ 
			@Override 
			public void onPageFinished(WebView view, String url) 
			{
				super.onPageFinished(view, url);
				// Posting moves the UI change onto the thread that created the handler, the main
				// thread in onCreate.
				handler.post(new Runnable() 
				{
					public void run() 
					{
						dismiss();
					}
				});
			} 
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) 
			{
				super.onPageStarted(view, url, favicon);
				handler.post(new Runnable() 
				{
					public void run() 
					{
						createDialog() ;
					}
				});
			}
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
			{
				super.onReceivedError(view, errorCode, description, failingUrl);
				handler.post(new Runnable() 
				{
					public void run() 
					{
						dismiss();
					}
				});
			}
			@TargetApi(23) 
			@Override
			public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) 
			{
			    // Forwards to the older overload so both error paths share its code; that overload
			    // also posts dismiss, so dismiss runs twice on this path.
			    onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
			    handler.post(new Runnable() 
				{
					public void run() 
					{
						dismiss();
					}
				});
			}
		});
		
		mWebView.loadUrl("https://privacy.example/privacy-policy.html");

	}


}
