/*
 * Shows a bundled doctor page in a WebView built in code, fills the placeholders in the page URL
 * with three intent extras, and plays a slide-out animation when the activity closes.
 */
package com.taldario.net.gzchis.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.taldario.net.gzchis.R;

public class YuyueActivity extends ActivityBaseCompat {

	String filePath = "file:///android_asset/apps/H58A629FC/www/docbriefnew.html?docGuid=DOCGUID&docId=DOCID&hospitalId=HOSPITALID";
	WebView webView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		setContentView(webView);
		webView.setBackgroundColor(Color.WHITE);
		webView.getSettings().setJavaScriptEnabled(true);
		String docGuid = getIntent().getStringExtra("docGuid");
		String docId = getIntent().getStringExtra("docId");
		String hospitalId = getIntent().getStringExtra("hospitalId");
		// String.replace substitutes every occurrence and throws on a null replacement, so all
		// three extras must be present.
		filePath = filePath.replace("DOCGUID",docGuid);
		filePath = filePath.replace("DOCID",docId);
		filePath = filePath.replace("HOSPITALID",hospitalId);
		webView.loadUrl(filePath);
	}


	/*退出时使用滑出动画*/
	@Override
	public void finish() {
		super.finish();
		// Called right after super.finish so the exit uses the right-slide animations instead of
		// the default transition.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
}
