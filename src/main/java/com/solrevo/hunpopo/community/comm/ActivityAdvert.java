/*
 * Screen that shows a web page inside the app. The page's URL and the header title come from the
 * intent extras "url" and "title". Both the header back icon and the system back key step back
 * through the WebView's history first, and only finish the activity once there is no history left.
 * onResume and onPause report the page to Umeng analytics under a fixed page name.
 */
package com.solrevo.hunpopo.community.comm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.utils.CheckNetUtil;
import com.solrevo.hunpopo.utils.MyToastUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 广告详情页
 */
public class ActivityAdvert extends Activity implements View.OnClickListener{

    private WebView myWebView;
    private ImageView back;
    private TextView titleText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_advert);
        myWebView = (WebView) findViewById(R.id.comm_wv_advert);
        // With a plain WebViewClient set, links the page opens load in this WebView instead of
        // being handed to an external browser.
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.getSettings().setLoadWithOverviewMode(true);
        // 开启JavaScript功能
        myWebView.getSettings().setJavaScriptEnabled(true);

        back = (ImageView) findViewById(R.id.comm_advert_back);
        titleText = (TextView) findViewById(R.id.comm_advert_title);
        back.setOnClickListener(this);

        String title = getIntent().getStringExtra("title");
        // If the title is missing or blank, the title text from the layout stays as it is.
        if(StringUtils.isNotBlank(title)){
            titleText.setText(title);
        }

        String url = getIntent().getStringExtra("url");
        // The connectivity check only shows a toast. The code still goes on to load the URL.
        if(!CheckNetUtil.isNetworkConnected(this)){
            MyToastUtils.showNetWorkAnomaly(this);
        }
        // 加载所需要的URL地址
        if(StringUtils.isNotBlank(url)){
            // If the "url" extra is missing or blank, nothing is loaded and the WebView stays
            // empty.
            myWebView.loadUrl(url);
        }

    }



    @Override
    public void onClick(View v) {
        // The only view id handled is the header back icon, which takes the same path as the
        // system back key.
        switch (v.getId()){
            case R.id.comm_advert_back:
                onBackPressed();
                break;
        }

    }
    @Override
    public void onBackPressed() {
            // Web history is consumed one page at a time. For example, after two link clicks, it
            // takes three presses to close the screen.
            if (myWebView.canGoBack()) {
                myWebView.goBack();
            } else {
                finish();
            }
    }


    /**
     * 给友盟统计使用
     */
    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, or the two calls will
        // not pair up as one visit.
        MobclickAgent.onPageStart("活动广告详情页"); //统计页面
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活动广告详情页"); //统计页面
        MobclickAgent.onPause(this);
    }


}
