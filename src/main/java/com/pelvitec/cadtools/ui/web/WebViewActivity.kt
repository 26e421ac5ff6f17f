/*
 * Shows one web page in an in-app WebView, taking the URL and the header title from intent extras
 * that newInstance sets. initView configures the settings, then loads the URL only if it is
 * non-empty, and installs a client for that page. The client keeps http and https links inside the
 * view, hands other schemes to another app, cancels loads on SSL errors, and calls the page's
 * webViewReady() JavaScript function after each page finishes. finish() empties the window before
 * closing, and onDestroy then destroys the WebView.
 */
package com.pelvitec.cadtools.ui.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.databinding.ActivityWebViewBinding
import com.pelvitec.cadtools.expand.HeaderClickEvent
import com.pelvitec.cadtools.global_base.BaseActivity

class WebViewActivity : BaseActivity<ActivityWebViewBinding>() {

    private val url by lazy {
        intent.getStringExtra(WEB_VIEW_URL)
    }

    private val pageTitle by lazy {
        intent.getStringExtra(WEB_VIEW_TITLE)
    }

    companion object{
        private const val WEB_VIEW_TITLE="title"
        private const val WEB_VIEW_URL="url"

        /**
         * Starts the activity itself instead of returning an intent or fragment.
         */
        fun newInstance(context: Context, title:String, url:String){
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(WEB_VIEW_URL, url)
            intent.putExtra(WEB_VIEW_TITLE, title)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_web_view

    override fun initView(savedInstanceState: Bundle?) {
        binding.click=ClickEvent()

        val webSetting = findViewById<WebView>(R.id.webView).settings
        // mixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        // Every load goes to the network instead of the cache.
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        webSetting.javaScriptEnabled = true
        webSetting.pluginState = WebSettings.PluginState.ON
        webSetting.loadsImagesAutomatically = true
        webSetting.useWideViewPort = true
        webSetting.loadWithOverviewMode = true
        webSetting.mediaPlaybackRequiresUserGesture = false
        webSetting.domStorageEnabled = true
        // Keeps page text at 100 percent regardless of the default zoom.
        webSetting.textZoom = 100
        // With an empty or null url, nothing loads and no client is installed, so the view stays
        // blank and webViewReady is never called.
        if (!TextUtils.isEmpty(url)) {
            findViewById<WebView>(R.id.webView).loadUrl(url!!)
            findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    // Returning true tells the WebView the app handled the URL. For example,
                    // "https:..." is reloaded in this same view, while "tel:123" is sent out as
                    // ACTION_VIEW.
                    return try {
                        //控制跳转
                        if (url.startsWith("http:") || url.startsWith("https:")) {
                            view.loadUrl(url)
                        } else {
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url)
                            )
                            // This throws when no installed app handles the scheme, and the catch
                            // below absorbs that.
                            startActivity(intent)
                        }
                        true
                    } catch (e: Exception) {
                        // No app opens this link: the page stays as it is.
                        true
                    }

                }

                override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError
                ) {
                    // Cancelling stops the load, so a page with a certificate error is not shown.
                    handler.cancel()
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // This runs for every finished page, including the ones reloaded in
                    // shouldOverrideUrlLoading.
                    callJsFunction("webViewReady")
                }
            }
        }

    }

    private fun callJsFunction(functionName: String) {
        // After finish() has emptied the decor view, findViewById returns null, so this check
        // skips the call on a closing screen.
        if (!TextUtils.isEmpty(functionName) && findViewById<WebView>(R.id.webView) != null) {
            // A "javascript:" URL runs the named global function with no arguments in the current
            // page.
            findViewById<WebView>(R.id.webView).loadUrl("javascript:$functionName()")
        }
    }

    /**
     * The header back button closes the screen through this override as well.
     */
    override fun finish() {
        (window.decorView as ViewGroup).removeAllViews()
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed after super.onDestroy() so it releases its resources. It is
        // reached through the binding, as finish() has already taken it out of the window.
        binding.webView.destroy()
    }

    inner class ClickEvent:HeaderClickEvent(){
        override fun getTitle(): String {
            // pageTitle is nullable, so a missing title extra shows as the text "null".
            return pageTitle.toString()
        }

        override fun ivBack() {
            finish()
        }

    }

}
