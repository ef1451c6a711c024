/*
 * Hosts a MyWebView under a title bar and picks the page from the launching intent: a type extra
 * of 1 loads the particulars page for the given orderid, and any other value leaves the web view
 * empty. Views are bound in onCreate before init runs. init also installs a WebViewClient that
 * sets the title once a particulars page finishes loading. A result for request code 100 reloads
 * the current page.
 */
package com.taldario.net.gzchis.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.utils.MyHtml;
import com.taldario.net.gzchis.android.view.MyWebView;

/**
 * <p>Description :此Activity为WebView父Activity <p>
 */

public class MyBaseWebActivity extends ActivityBaseCompat
{
    /** myWebview */
    @BindView(R.id.MyBaseWebActivity_myWebview)
    MyWebView MyBaseWebActivity_myWebview;
    
    /** title */
    @BindView(R.id.MyBaseWebActivity_title)
    TextView MyBaseWebActivity_title;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_base_web);
        // Binding must come before init, since init uses both bound views.
        ButterKnife.bind(this);
        init();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 triggers a reload; the result code and data are ignored.
        if (requestCode == 100)
        {
            MyBaseWebActivity_myWebview.reload();
        }
    }
    
    /**
     * 退出
     */
    @OnClick(R.id.MyBaseWebActivity_back)
    void MyBaseWebActivity_back()
    {
        finish();
    }
    
    /**
     * 初始化WebView
     */
    private void init()
    {
        // 获取启动Intent
        Intent intent = getIntent();
        // A missing type extra yields -1, which falls to default, so nothing is loaded.
        switch (intent.getIntExtra("type", -1))
        {
            case 1:
                // Example: an orderid extra of 42 appends ?orderid=42 to HTML_PARTICULARS; with no
                // orderid extra, the string concatenation appends the text null.
                MyBaseWebActivity_myWebview.loadUrl(MyHtml.HTML_PARTICULARS + "?orderid=" + intent.getStringExtra("orderid"));
                break;
            default:
                break;
        }
        // WebViewClient
        MyBaseWebActivity_myWebview.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                // Matched by substring, so any finished URL containing particulars.html sets the
                // title, including pages reached by navigation.
                if (url.contains("particulars.html"))
                {
                    MyBaseWebActivity_title.setText("订单详情");
                }
            }
        });
    }
}
