/*
 * Base class for data-binding activities. In onCreate it inflates the subclass layout, opens the
 * shared FileDatabase, and runs the subclass's initView. It then applies the default status bar
 * unless the subclass opted out, and binds the view to this lifecycle. Coroutines launched through
 * the activity run on the main thread and are cancelled in onDestroy.
 */
package com.pelvitec.cadtools.global_base

import android.app.Activity
import android.os.Bundle
import android.os.IBinder
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.gyf.immersionbar.ImmersionBar
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.database.FileDatabase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseActivity<B : ViewDataBinding> : AppCompatActivity(),
        CoroutineScope by MainScope() {

    lateinit var binding: B
    lateinit var fileDatabase: FileDatabase

    /**
     * if false, default immersion status bar，if true, inherit transparent status bar
     */
    private var immersion = false
    fun setImmersion(immersion: Boolean) { this.immersion = immersion }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding and fileDatabase are both assigned before initView runs, so subclasses can use
        // them there.
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        fileDatabase = FileDatabase.getInstance(this)
        initView(savedInstanceState)
        // immersion is read only after initView, so a subclass can call setImmersion(true) there
        // or before, and still skip the opaque status bar.
        if (!immersion) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.colorPrimary)
                    .fitsSystemWindows(true)
                    .init()
        }
        // LiveData expressions in the layout begin observing only from this point.
        binding.lifecycleOwner = this
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope, which stops every coroutine launched with this activity as its
        // scope.
        cancel()
    }

    private fun hideKeyboard(token: IBinder?) {
        if (token != null) {
            val im =
                    getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(
                    token,
                    InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)
}
