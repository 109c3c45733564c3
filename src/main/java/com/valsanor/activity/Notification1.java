/*
 * Full-screen activity that opens a push notification's web link in a WebView, with a banner ad,
 * back, forward and refresh buttons, and a popup menu of fixed site pages and app screens.
 * onCreate first settles the URL in the shared static NotificationURL.link. While that link is
 * empty, the URL comes from the push JSON in the UUID extra (URL-decoded) or from a plain UUID1
 * extra; otherwise the earlier link is reused. The notification link is loaded only if it is an
 * http or https URL and the connectivity check passes; offline, an inline No Internet Connection
 * page is shown. Each network load shows a ProgressHUD that the WebView client dismisses when the
 * page finishes, and back navigation walks WebView history before leaving.
 */
package com.valsanor.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.URLDecoder;

import org.json.JSONObject;

public class Notification1 extends Activity
{

    static String msg;
    static String url;
    WebView webnot;
    /**
     * Loading indicator shown before each network load; every WebViewClient set here dismisses
     * whichever instance this field holds when its page finishes.
     */
    ProgressHUD ph;
    /**
     * Plain URL taken from the UUID1 extra; it is read only while check is 0.
     */
    String site=null;
    String link = null,pushJson = null;
    TextView n1,n2;
    LinearLayout navigation1;

    /**
     * 1 when pushJson holds the push JSON, 0 (also the default) when site holds a plain URL.
     */
    int check;
    Handler handler1;

    Runnable runnable1;

    protected static void setWebViewClient(WebViewClient myWebClient) {

    }



    AdView mAdView ;

    public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
        
    }
    

    @SuppressLint("SetJavaScriptEnabled") @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) 
    {
        // The no-title feature and the fullscreen flags are set before setContentView, because a
        // window feature must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try
        {
            // This compares references; it matches because each reset shown assigns the literal
            // "", which Java interns into one shared instance. A non-empty link means an earlier
            // screen left its URL, and the intent is then ignored.
            if (NotificationURL.link=="")
            {
                Intent i = getIntent();

                // An intent with no extras gives null from getExtras(), and the resulting
                // exception is caught below, leaving check at 0 and site null.
                if(i.getExtras().getString("UUID")!=null)
                {
                    // The whole push JSON is kept, and its url field is extracted after the layout
                    // is set.
                    pushJson = i.getExtras().getString("UUID");
                    check=1;
                }
                else if(i.getStringExtra("UUID1")!=null)
                {
                    site = i.getStringExtra("UUID1");
                    Toast.makeText(getApplicationContext(),site,Toast.LENGTH_LONG).show();
                    check=0;
                }
            }
            
        }
        catch (Exception e){
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification1);
        
        
      //ad codes---------------------------------------------------------------------------------------------------------
        mAdView = (AdView) findViewById(R.id.adView);
        // The banner stays hidden until an ad actually loads, so a failed request takes no layout
        // space.
        mAdView.setVisibility(View.GONE);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				Log.d("NOTIF", "ad failed: " + errorCode);
				mAdView.setVisibility(View.GONE);
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.d("NOTIF", "ad success");
				mAdView.setVisibility(View.VISIBLE);
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		// loadAd returns at once, and the banner's visibility changes only in the listener
		// callbacks above.
		mAdView.loadAd(adRequest);
		//end ad code----------------------------------------------------------------------------------------------------------
        
        

        RelativeLayout webback1 = (RelativeLayout) findViewById(R.id.webback1); 
        RelativeLayout webfor1 = (RelativeLayout) findViewById(R.id.webfor1);
        RelativeLayout webrefresh1 = (RelativeLayout) findViewById(R.id.webref1);
        final RelativeLayout weboption1 = (RelativeLayout) findViewById(R.id.weboption1);

        webnot = (WebView) findViewById(R.id.webnot);

        try
        {
            // The link is settled only while it is empty; a link left by an earlier instance is
            // used as is.
            if (NotificationURL.link=="")
            {

                if(check==1)
                {

                    // A payload without a url field throws JSONException before the link is set,
                    // so the link stays empty and the WebView loads nothing.
                    JSONObject jsonObj = new JSONObject( pushJson );
                    String url = jsonObj.getString("url");
                    String url1 = URLDecoder.decode(url,"UTF-8");
                    Log.d("NOTIF", url);
                    NotificationURL.link = url1;
                }
                else if(check==0)
                {
                    // With neither extra present, site is still null, so the link becomes null and
                    // fails the scheme check below.
                    NotificationURL.link = site;
                }
            }
            if (!URLUtil.isNetworkUrl(NotificationURL.link))
            {
                // Clearing the link first makes the next onCreate read the intent again rather
                // than reuse the rejected link, and the throw skips the load.
                NotificationURL.link = "";
                throw new IllegalArgumentException("Unsupported URL scheme");
            }
            if (DetectConnection.checkInternetConnection(getApplicationContext()))
            {

                // The client is installed before the load so that onPageFinished can dismiss the
                // HUD; ph is read when the page finishes, after it is assigned below.
                webnot.setWebViewClient(new android.webkit.WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {

                ph.dismiss();
                }
                });

                ph=ProgressHUD. show(Notification1.this,"Loading...",true,true);

                webnot.getSettings().setSupportZoom(true);
                webnot.getSettings().setLoadsImagesAutomatically(true);
                // An initial scale of 1, together with overview mode and wide viewport, opens the
                // page zoomed out to fit its full width.
                webnot.setInitialScale(1);
                webnot.getSettings().setBuiltInZoomControls(true);
                // Pinch zoom stays available, but no on-screen zoom buttons are drawn.
                webnot.getSettings().setDisplayZoomControls(false);
                webnot.getSettings().setJavaScriptEnabled(true);
                webnot.getSettings().setLoadWithOverviewMode(true);
                webnot.getSettings().setUseWideViewPort(true);


                // Scrollbars overlay the content and do not fade out.
                webnot.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                webnot.setScrollbarFadingEnabled(false);
                webnot.loadUrl(NotificationURL.link);
            }
            else
            {
                webnot.setInitialScale(1);

                webnot.getSettings().setLoadWithOverviewMode(true);
                webnot.getSettings().setUseWideViewPort(true);


                webnot.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                webnot.setScrollbarFadingEnabled(false);

                // Offline, nothing is fetched and an inline HTML notice is shown instead.
                String summary = "<html><body><h1 style='text-align:center'><div class='content'><font size='10'>No Internet Connection</font></div><h1><body></html>";
                webnot.loadData(summary, "text/html", "utf-8");
            }

        }

        catch (Exception e) {
            // Any failure above, including the scheme rejection, is only logged, and the button
            // listeners below are still attached.
            e.printStackTrace();
        }

      weboption1.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) 
      {
          PopupMenu popup = new PopupMenu(Notification1.this, weboption1);
          // Items are matched by their title text rather than by id, so renaming an item in the
          // popup_menu resource changes which branch it takes.
          popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
           
          popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
           
          public boolean onMenuItemClick(MenuItem item)
          {
              String id = item.getTitle().toString();

              // Returning false leaves the Notification item unhandled; each other branch ends by
              // returning true.
              if (id.equalsIgnoreCase("Notification"))
              {
                  return false;
              }
              else if(id.equalsIgnoreCase("About Us"))
              {
                  // About Us, Contact Us, Subscribe US and Updates all follow one pattern with a
                  // fixed page: when online, a new client, a new HUD, the usual settings and a
                  // load; when offline, the inline notice.
                  if(DetectConnection.checkInternetConnection(getApplicationContext()))
                  {
                      webnot.setWebViewClient(new android.webkit.WebViewClient(){
                          @Override
                          public void onPageFinished(WebView view, String url) {

                          ph.dismiss();
                          }
                          });
                      
                      ph=ProgressHUD. show(Notification1.this,"Loading...",true,true);
                      webnot.getSettings().setSupportZoom(true);
                      webnot.getSettings().setLoadsImagesAutomatically(true);
                      webnot.setInitialScale(1);
                      webnot.getSettings().setBuiltInZoomControls(true);
                      webnot.getSettings().setDisplayZoomControls(false);
                      webnot.getSettings().setJavaScriptEnabled(true);
                      webnot.getSettings().setLoadWithOverviewMode(true);
                      webnot.getSettings().setUseWideViewPort(true);


                      webnot.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                      webnot.setScrollbarFadingEnabled(false);

                      webnot.loadUrl("http://sitehost.example/about.aspx");
                  }
                  else
                  {
                      webnot.setInitialScale(1);

                      webnot.getSettings().setLoadWithOverviewMode(true);
                      webnot.getSettings().setUseWideViewPort(true);


                      webnot.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                      webnot.setScrollbarFadingEnabled(false);

                      String summary = "<html><body><h1 style='text-align:center'><div class='content'><font size='10'>No Internet Connection</font></div><h1><body></html>";
                      webnot.loadData(summary, "text/html", "utf-8");
                  }
              }
              else if (id.equalsIgnoreCase("Contact Us"))
              {
                  
                  if(DetectConnection.checkInternetConnection(getApplicationContext()))
                  {
                      webnot.setWebViewClient(new WebViewClient(){

                          @Override
                          public void onPageFinished(WebView view, String url) {

                          ph.dismiss();
                          }

                          });
                      

                      ph=ProgressHUD. show(Notification1.this,"Loading...",true,true);
                      webnot.getSettings().setSupportZoom(true);
                      webnot.getSettings().setLoadsImagesAutomatically(true);
                      webnot.setInitialScale(1);
                      webnot.getSettings().setBuiltInZoomControls(true);
                      webnot.getSettings().setDisplayZoomControls(false);
                      webnot.getSettings().setJavaScriptEnabled(true);
                      webnot.getSettings().setLoadWithOverviewMode(true);
                      webnot.getSettings().setUseWideViewPort(true);


                      webnot.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                      webnot.setScrollbarFadingEnabled(false);

                      webnot.loadUrl("http://sitehost.example/contact.aspx");
                  }
                  else
                  {
                      webnot.setInitialScale(1);

                      webnot.getSettings().setLoadWithOverviewMode(true);
                      webnot.getSettings().setUseWideViewPort(true);


                      webnot.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                      webnot.setScrollbarFadingEnabled(false);

                      String summary = "<html><body><h1 style='text-align:center'><div class='content'><font size='6'>No Internet Connection</font></div><h1><body></html>";
                      webnot.loadData(summary, "text/html", "utf-8");
                  }
              }
              else if (id.equalsIgnoreCase("Subscribe US"))
              {
                  if(DetectConnection.checkInternetConnection(getApplicationContext()))
                  {
                      webnot.setWebViewClient(new WebViewClient(){

                          @Override
                          public void onPageFinished(WebView view, String url) {

                          ph.dismiss();
                          }

                          });
                      
                      ph=ProgressHUD. show(Notification1.this,"Loading...",true,true);
                      webnot.getSettings().setSupportZoom(true);
                      webnot.getSettings().setLoadsImagesAutomatically(true);
                      webnot.setInitialScale(1);
                      webnot.getSettings().setBuiltInZoomControls(true);
                      webnot.getSettings().setDisplayZoomControls(false);
                      webnot.getSettings().setJavaScriptEnabled(true);
                      webnot.getSettings().setLoadWithOverviewMode(true);
                      webnot.getSettings().setUseWideViewPort(true);


                      webnot.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                      webnot.setScrollbarFadingEnabled(false);

                      webnot.loadUrl("http://sitehost.example/subscribe.aspx");
                  }
                  else
                  {
                      webnot.setInitialScale(1);

                      webnot.getSettings().setLoadWithOverviewMode(true);
                      webnot.getSettings().setUseWideViewPort(true);


                      webnot.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                      webnot.setScrollbarFadingEnabled(false);

                      String summary = "<html><body><h1 style='text-align:center'><div class='content'><font size='6'>No Internet Connection</font></div><h1><body></html>";
                      webnot.loadData(summary, "text/html", "utf-8");
                  }
              }
              else if (id.equalsIgnoreCase("Updates"))
              {
                  if(DetectConnection.checkInternetConnection(getApplicationContext()))
                  {
                      webnot.setWebViewClient(new WebViewClient()
                      {

                          @Override
                          public void onPageFinished(WebView view, String url)
                          {

                          ph.dismiss();
                          }

                          });
                      
                      ph=ProgressHUD. show(Notification1.this,"Loading...",true,true);
                      webnot.getSettings().setSupportZoom(true);
                      webnot.getSettings().setLoadsImagesAutomatically(true);
                      webnot.setInitialScale(1);
                      webnot.getSettings().setBuiltInZoomControls(true);
                      webnot.getSettings().setDisplayZoomControls(false);
                      webnot.getSettings().setJavaScriptEnabled(true);
                      webnot.getSettings().setLoadWithOverviewMode(true);
                      webnot.getSettings().setUseWideViewPort(true);


                      webnot.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                      webnot.setScrollbarFadingEnabled(false);

                      webnot.loadUrl("http://www.sitehost.example/site_updates.aspx");
                  }
                  else
                  {
                      webnot.setInitialScale(1);

                      webnot.getSettings().setLoadWithOverviewMode(true);
                      webnot.getSettings().setUseWideViewPort(true);


                      webnot.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                      webnot.setScrollbarFadingEnabled(false);

                      String summary = "<html><body><h1 style='text-align:center'><div class='content'><font size='6'>No Internet Connection</font></div><h1><body></html>";
                      webnot.loadData(summary, "text/html", "utf-8");
                  }
              }
              else if (id.equalsIgnoreCase("Home"))
              {
                  // Home replaces this screen: Website is started and this activity is finished,
                  // so Back does not return here.
                  Intent bth1 = new Intent(Notification1.this, Website.class);
                  startActivity(bth1);
                  finish();
              }
              else if (id.equalsIgnoreCase("Info"))
              {
                  // Info and Settings open on top of this screen, which keeps this page and its
                  // WebView history in place.
                  Intent version = new Intent(Notification1.this, Version.class);
                  startActivity(version);
              }
              else if (id.equalsIgnoreCase("Settings"))
              {
                  Intent i = new Intent(Notification1.this , NotificationSettings.class);
                  startActivity(i);
              }
              else if (id.equalsIgnoreCase("Exit"))
              {
                  // Exit wipes and destroys the WebView, sends the user to the home screen, resets
                  // the link so the next launch reads its URL from the intent again, and finishes
                  // the activity so that its destroyed WebView is not used again.
                  webnot.clearHistory();
                  webnot.clearFormData();
                  webnot.clearCache(true);
                  webnot.destroy();
                  Intent j = new Intent(Intent.ACTION_MAIN);
                  j.addCategory(Intent.CATEGORY_HOME);
                  j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  startActivity(j);
                  NotificationURL.link = "";
                  finish();

              }
              else {
                  // Any other title only echoes the item in a short toast.
                  Toast.makeText(Notification1.this, "You Clicked : " + item.getTitle(), Toast.LENGTH_SHORT).show();
                   }
                   // Returning true marks the click as consumed.
                   return true;
               }
           });
            
          popup.show();

       }

    });

webback1.setOnClickListener(new View.OnClickListener() {


    @Override
    public void onClick(View v)
    {
        // This delegates to the overridden onBackPressed, so the button steps back through WebView
        // history first.
        onBackPressed();
    }
});
webfor1.setOnClickListener(new View.OnClickListener() {

    @Override
    public void onClick(View v)
    {
        // Moves forward only when the WebView has a forward entry, so the tap does nothing at the
        // newest page.
        if (webnot.canGoForward()) {
            // go Forward
            webnot.goForward();


        }

    }
});
webrefresh1.setOnClickListener(new View.OnClickListener() {

    @Override
    public void onClick(View v)
    {
        // Refresh reloads the current page when online, showing a HUD that the new client
        // dismisses once the page finishes.
        if(DetectConnection.checkInternetConnection(getApplicationContext()))
        {
            webnot.setWebViewClient(new android.webkit.WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) 
                {

                ph.dismiss();
                }
                });
            
            ph=ProgressHUD. show(Notification1.this,"Loading...",true,true);
            webnot.getSettings().setSupportZoom(true);
            webnot.getSettings().setLoadsImagesAutomatically(true);
            webnot.setInitialScale(1);
            webnot.getSettings().setBuiltInZoomControls(true);
            webnot.getSettings().setDisplayZoomControls(false);
            webnot.getSettings().setJavaScriptEnabled(true);
            webnot.getSettings().setLoadWithOverviewMode(true);
            webnot.getSettings().setUseWideViewPort(true);


            webnot.getSettings().setBuiltInZoomControls(true);
            webnot.getSettings().setDisplayZoomControls(false);
            // Only the refresh path installs a WebChromeClient, and it stays set for later loads.
            webnot.setWebChromeClient(new WebChromeClient());
            webnot.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webnot.setScrollbarFadingEnabled(false);

            // reload fetches whatever the WebView currently shows, whether that is the
            // notification link or a menu page.
            webnot.reload();
            

        }
        else
        {
            webnot.setInitialScale(1);

            webnot.getSettings().setLoadWithOverviewMode(true);
            webnot.getSettings().setUseWideViewPort(true);


            webnot.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webnot.setScrollbarFadingEnabled(false);

            // Offline, the refresh replaces the page with the inline notice instead of reloading.
            String summary = "<html><body><h1 style='text-align:center'><div class='content'><font size='10'>No Internet Connection</font></div><h1><body></html>";
            webnot.loadData(summary, "text/html", "utf-8");
        }
        
    }
});
    }

    private boolean isNetworkAvailable() {
       return false;
    }
@Override
public void onBackPressed()
{
    // Back steps through pages visited in the WebView and leaves the activity only when no earlier
    // page remains.
    if(webnot.canGoBack())
    {
        webnot.goBack();
    }
    else
    {
        super.onBackPressed();
    }

    }

}
