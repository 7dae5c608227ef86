/*
 * Shows a long, centred toast. It uses a custom layout inflated against the application held in
 * ActivityHolder, with the text placed in its tv_toast view.
 */
package app.prefs

import ad.splash.ActivityHolder
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.example.ad_lib.R

object ToastHelper {
    fun showToast(text: String) {
        val toast = Toast.makeText(ActivityHolder.mApplication, text, Toast.LENGTH_LONG)
        val layoutInflater = LayoutInflater.from(ActivityHolder.mApplication)
        val rootView = layoutInflater.inflate(R.layout.wsdk_layout_toast_custom, null, false)
        // With the !!, a layout lacking tv_toast throws here, before the toast is shown.
        rootView.findViewById<TextView>(R.id.tv_toast)!!.text = text
        toast.view = rootView
        toast.setGravity(Gravity.CENTER, 0, 0) // 设置位置
        toast.show()
    }
}
