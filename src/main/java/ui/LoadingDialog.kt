/*
 * Modal loading dialog that cannot be dismissed by touching outside or pressing back. It shows the
 * loading layout centered and dims the screen behind it by half.
 */
package ui

import android.app.Dialog
import android.content.Context
import android.view.Gravity

import com.example.ad_lib.R

class LoadingDialog : Dialog {
    constructor(context: Context) : this(context, R.style.loading_dialog)
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(R.layout.wsdk_loading_dialog)
        window!!.attributes.gravity = Gravity.CENTER
        window!!.attributes.dimAmount = 0.5f
    }
}
