/*
 * Shows the connect screen: the base context goes through a locale utility first, then the layout
 * is set, the status bar is tinted with the color_1867d0 resource, and the back text closes the
 * activity.
 */
package com.syralix.teamtalk.view.connect

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.syralix.hollylib.utils.LocalManageUtil
import com.syralix.teamtalk.R
import com.jaeger.library.StatusBarUtil

class TeamTalkConnectActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context?) {
        // The context is wrapped here, before onCreate, so the layout inflated later uses
        // resources resolved through the locale utility.
        super.attachBaseContext(LocalManageUtil.applyLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connect)
        initView()
    }

    private fun initView() {
        ARouter.getInstance().inject(this)
        // The last argument, 0, is the status bar alpha value passed to the library.
        StatusBarUtil.setColor(this,ContextCompat.getColor(this, R.color.color_1867d0),0)
        // The back text only calls finish(), so the activity closes without setting a result.
        findViewById<TextView>(R.id.tv_back).setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
