/*
 * Shows a bundled HTML page from the app's assets, named by the clause_html_name extra, in a
 * WebView with JavaScript enabled. It also gives the page a bridge object named Android for
 * reading the app's version.
 */
package com.tools.cleanmaster.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.smart.AppConstants;
import com.smart.AppResources.IdResources;
import com.smart.AppResources.LayoutIds;
import com.smart.SdkVersion;
import com.smart.PackageUtils;
import com.tools.cleanmaster.ui.base.SingleActivity;

public class HelperActivity extends SingleActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.help);

		Intent intent = getIntent();
		String htmlName = "";
		if (intent != null) {
			htmlName = intent.getStringExtra("clause_html_name");
		}

		// load assets html.
		WebView webView = (WebView) this.findViewById(IdResources.webview);
		webView.setVerticalScrollbarOverlay(true);
		WebSettings webset = webView.getSettings();
		webset.setJavaScriptEnabled(true);

		// On Honeycomb and later, these three interface names are removed from the page's
		// JavaScript before the app's own bridge is added.
		if (SdkVersion.hasHoneycomb()) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		webset.setSaveFormData(false);
		webset.setSavePassword(false);
		webset.setSupportZoom(false);

		// LOAD_NO_CACHE makes each visit load the asset again instead of reusing a cached copy.
		webset.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.addJavascriptInterface(new JavascriptBridge(), "Android");
		webView.setBackgroundColor(Color.BLACK);
		webView.loadUrl("file:///android_asset/" + htmlName);
	}

	public class JavascriptBridge {
		/**
		 * 获取版本
		 */
		@JavascriptInterface
        public String getVersion() {
			// Page script calls this as Android.getVersion(); it returns the version name of
			// AppConstants.PACKAGE_NAME.
			return PackageUtils.getVersionName(HelperActivity.this, AppConstants.PACKAGE_NAME);
		}
	}
}
