/*
 * Opens a file handed over as JSON in the "json" intent extra, stopping early when it is too
 * large. Picture-type files are loaded through Glide as a PictureDrawable into the zoom view and
 * recorded in the local file table. Other types start a loading timer that posts to the view
 * model's convertResult and ends with a failure toast unless isConvert is true. Orientation
 * changes and the header's fullScreen button share isFullScreen and switch the same ImmersionBar
 * settings and layoutGroup visibility.
 */
package com.pelvitec.cadtools.ui.cad_preview

import android.content.res.Configuration
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.data.net.DataRepository
import com.pelvitec.cadtools.data.net.NetworkClient
import com.pelvitec.cadtools.database.FileBean
import com.pelvitec.cadtools.databinding.ActivityPreviewBinding
import com.pelvitec.cadtools.expand.HeaderClickEvent
import com.pelvitec.cadtools.global_base.BaseActivity
import com.pelvitec.cadtools.global_tools.AppUtils
import com.pelvitec.cadtools.global_tools.FileUtils
import com.pelvitec.cadtools.global_tools.svg_load_utils.SvgSoftwareLayerSetter
import com.theone.libs.netlib.utils.ToastUtils

class PreviewActivity
    : BaseActivity<ActivityPreviewBinding>() {

    /**
     * 获取预览文件
     */
    private val fileBean: FileBean by lazy {
        // Decodes the FileBean from the "json" extra on first access; every later read in the
        // activity uses this same instance.
        Gson().fromJson(intent.getStringExtra("json"), FileBean::class.java)
    }

    /**
     * 预览vm
     */
    internal val viewModel: PreviewViewModel by lazy {
        // Built through PreviewViewModelFactory so the view model receives a DataRepository; the
        // provider keeps one instance for this activity across configuration changes.
        ViewModelProvider(this, PreviewViewModelFactory(DataRepository.getInstance(NetworkClient.getInstance())))[PreviewViewModel::class.java]
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Bound first so the header title and back button work even on the early-return path
        // below.
        binding.click = ClickEvent()

        setImmersion(true)
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init()

        // The overlay goes up before the size check; when the file is too large it stays visible
        // until the delayed finish.
        showLoading()
        //判断文件大小
        if (FileUtils.getFileSize(fileBean.filePath, 3) > 2.0) {
            // Any size above 2.0, as FileUtils.getFileSize returns it for argument 3, ends the
            // preview here with no database insert and no timer.
            ToastUtils.showToast("文件过大")
            // Waits 1000 ms before closing so the toast is visible first.
            Handler().postDelayed({ finish() }, 1000)
            return
        }

        // Only picture files are shown and recorded here; other types stay on the loading screen
        // until the loading timer ends and reports the failure.
        if (fileBean.fileType == "file_picture_type") {
            //图片直接显示
            Glide.with(this)
                    .`as`(PictureDrawable::class.java)
                    .listener(SvgSoftwareLayerSetter())
                    .load(fileBean.filePath)
                    .into(binding.zoomView)
            // Only the picture path records the file, and it does so once the load has been
            // requested.
            insertData()
            hideLoading()
        } else {
            // Non-picture files rely on the timer alone to end the loading state.
            timerJob.start()
        }
        observer()
        // Sets the zoom view's maximum zoom to 1000000.
        binding.zoomView.setMaxZoom(1000000f)
    }

    /**
     * 加载计时，每次计时刷新转换结果，结束时仍未转换则提示失败
     */
    private val timerJob by lazy {
        // Runs with lifecycleScope, so the coroutine is cancelled with the activity's lifecycle.
        // The first action posts true to convertResult, and the second is the finish step.
        AppUtils.countDownCoroutines(20, 2000, {
            viewModel.convertResult.postValue(true)
        }, {
            // Only onDestroy sets isConvert to true, so the failure toast is skipped once the
            // activity is being destroyed.
            if (!isConvert) {
                hideLoading()
                ToastUtils.showToast("文件加载失败")
            }
        }, lifecycleScope)
    }

    /**
     * 向数据库单表插入数据
     */
    private fun insertData() {
        //重复性校验
        if (fileDatabase.getFileDao()
                .checkDuplicates(fileBean.fileId, fileBean.fileName!!, fileBean.fileType!!).isEmpty()
        ) {
            // Runs only when checkDuplicates finds no row with the same id, name and type; a null
            // fileName or fileType makes the !! checks throw.
            fileDatabase.getFileDao().insertFile(fileBean)
            // Tells observers of the "refreshData" key that the table changed; nothing is posted
            // when the file was already stored.
            LiveEventBus.get<String>("refreshData").post("refreshData")
        }
    }


    /**
     * 判断是否全屏
     */
    private var isFullScreen = false
    // Portrait shows the header and status bar, and landscape hides both. isFullScreen is set to
    // match, so the next fullScreen press toggles from the applied state.
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.layoutGroup.visibility = View.VISIBLE
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.colorPrimary)
                    .fitsSystemWindows(true)
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .init()
            isFullScreen = false
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .statusBarColor(android.R.color.transparent)
                    .fitsSystemWindows(false)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init()
            binding.layoutGroup.visibility = View.GONE
            isFullScreen = true
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * 页面点击事件
     */
    inner class ClickEvent : HeaderClickEvent() {

        override fun getTitle(): String {
            return FileUtils.getFileName(fileBean.filePath)
        }

        override fun ivBack() {
            finish()
        }

        /**
         * 全屏事件
         */
        fun fullScreen() {
            // Returns with no change when AppUtils.isFastClick(300) reports true.
            if (AppUtils.isFastClick(300)) return
            // Example: after a rotation to landscape, isFullScreen is true, so a press restores
            // the header and bars and the flag flips back to false.
            if (isFullScreen) {
                binding.layoutGroup.visibility = View.VISIBLE
                ImmersionBar.with(this@PreviewActivity)
                        .statusBarDarkFont(true)
                        .statusBarColor(R.color.colorPrimary)
                        .fitsSystemWindows(true)
                        .hideBar(BarHide.FLAG_SHOW_BAR)
                        .init()
            } else {
                ImmersionBar.with(this@PreviewActivity)
                        .statusBarDarkFont(false)
                        .statusBarColor(android.R.color.transparent)
                        .fitsSystemWindows(false)
                        .hideBar(BarHide.FLAG_HIDE_BAR)
                        .init()
                binding.layoutGroup.visibility = View.GONE
            }
            isFullScreen = !isFullScreen
        }

    }

    private fun observer() {


    }

    // Read by the timer's finish step; true suppresses the failure message.
    var isConvert = false
    private fun showLoading() {
        binding.tvHint.text = resources.getString(R.string.loading)
        binding.loadingLayout.visibility = View.VISIBLE
    }

    internal fun hideLoading() {
        binding.loadingLayout.visibility = View.GONE
    }

    override fun onDestroy() {
        // Marks conversion as done before the timer is cancelled, so the finish step skips its
        // toast if it still runs.
        isConvert = true
        timerJob.cancel()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_preview
    }
}
