/*
 * Hosts the app's three bottom tabs and opens a CAD file handed over from another app. initView
 * binds the view model and ClickProxy to the layout, builds a pager whose swiping is turned off,
 * and shows tab 0. On each resume, while the shared isOpen flag is false, the pending path in
 * CadApp is recorded in the file database and then shown in DwgViewer. Before a file is shown, a
 * counter kept in SpUtils can stop it and offer the VIP screen instead.
 */
package com.pelvitec.cadtools.ui.main

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.common.theone.interfaces.common.admodel.AdConfigs
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelvitec.cadtools.CadApp
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.data.net.DataRepository
import com.pelvitec.cadtools.data.net.NetworkClient
import com.pelvitec.cadtools.database.FileBean
import com.pelvitec.cadtools.databinding.ActivityMainBinding
import com.pelvitec.cadtools.global_base.BaseActivity
import com.pelvitec.cadtools.global_tools.FileUtils
import com.pelvitec.cadtools.global_tools.SpUtils
import com.pelvitec.cadtools.ui.adapter.ViewPagerAdapter
import com.pelvitec.cadtools.ui.dialog.UniversalDialog
import com.pelvitec.cadtools.ui.drawing.DrawingFragment
import com.pelvitec.cadtools.ui.index.IndexFragment
import com.pelvitec.cadtools.ui.mine.MineFragment
import com.pelvitec.cadtools.ui.mine.VipActivity
import com.theone.analytics.TheoneclickAgent
import com.theone.libs.netlib.utils.ToastUtils
import com.yttxsoft.cadviewer.DwgViewer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class MainActivity : BaseActivity<ActivityMainBinding>() {


    override fun getLayoutId() = R.layout.activity_main

    /**
     * Built on first use through MainViewModelFactory, so the binding in initView is what creates
     * it.
     */
    val viewModel by lazy {
        ViewModelProvider(
            this,
            MainViewModelFactory(DataRepository.getInstance(NetworkClient.getInstance()))
        ).get(MainViewModel::class.java)
    }

    private var lastPosition = 0
    private lateinit var pagerAdapter: ViewPagerAdapter
    private var showAd = false

    private lateinit var fragments: MutableList<Fragment>

    override fun initView(savedInstanceState: Bundle?) {
        binding.vm = viewModel
        val clickHandler = ClickProxy()
        binding.click = clickHandler
        setImmersion(true)
        ImmersionBar.with(this).init()
        initViewPager()
        clickHandler.switchFragment(0)


    }

    /**
     * isOpen starts true, so the import below runs only after other code clears the flag. Setting
     * it back to true means one import per reset.
     */
    override fun onResume() {
        super.onResume()
        if (isOpen) {
            return
        }
        isOpen = true
        openView(CadApp.tripartiteFilePath)
        // Cleared so that a later resume does not open the same file again.
        CadApp.tripartiteFilePath = ""
    }


    /**
     * Each allowed open adds one to "free_check". With the limit at its default of 2, the counts 0
     * and 1 pass and are stored as 1 and 2, and the third call sees 2 >= 2 and is refused. A
     * refused call does not raise the count.
     */
    private fun isRefuseLook(): Boolean {
        val timesCount = SpUtils.getInt("free_check", 0)
        if (AdConfigs.getInstance().isAdConfigsDisplay("free_check", false) && timesCount >= AdConfigs.getInstance()
                .getAdConfigsType("free_check", 2)
        ) {
            UniversalDialog.instance().showFileLookTimeLimitDialog {
                val it = Intent(this, VipActivity::class.java)
                it.putExtra("from", "times")
                // The result of this request comes back to the activity under code 2002.
                startActivityForResult(it, 2002)
            }
            return true
        }
        SpUtils.putInt("free_check", timesCount + 1)
        return false
    }

    companion object {
        @JvmStatic
        var isOpen = true
    }

    private fun openView(path: String?) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        putEvent("home_page_third_import_click")
        try {
            // The id is the MD5 of the path, so the same path always gives the same id for the
            // duplicate check.
            val fileId = FileUtils.stringToMD5(path!!)
            val fileName = File(path).name
            val fileSize = FileUtils.getFileSize(path, 3).toString()
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = Date(File(path).lastModified())
            val createTime = sdf.format(date)
            val nowTime = System.currentTimeMillis().toString()
            val fileBean = FileBean(
                fileId,
                fileName,
                path,
                fileSize,
                createTime,
                "file_cad_type",
                nowTime
            )
            // The record is saved before the limit check, so a refused file still appears in the
            // file list.
            insertData(fileBean)
            if (isRefuseLook()) {
                return
            }
            val file = File(path)
            val dwgViewer = DwgViewer()
            dwgViewer.InitCADViewer(this)
            val dwgFilePath = file.absolutePath
            val dwgFileName = file.name //dwg文件的名称
            dwgViewer.OpenDwgView(this, dwgFilePath, dwgFileName)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast("文件加载失败")
        }
    }

    private fun insertData(fileBean: FileBean) {
        val duplicates = fileDatabase.getFileDao().checkDuplicates(
            fileBean.fileId,
            fileBean.fileName!!,
            fileBean.fileType!!
        )
        // A row is added, and listeners told to refresh, only if checkDuplicates finds no match.
        if (duplicates.isEmpty()) {
            fileDatabase.getFileDao().insertFile(fileBean)
            LiveEventBus.get<String>("refreshData").post("refreshData")
        }
    }

    private fun initViewPager() {
        val tabsList: MutableList<String> = ArrayList()
        fragments = ArrayList()
        fragments.add(IndexFragment.newInstance())
        fragments.add(DrawingFragment.newInstance())
        fragments.add(MineFragment.newInstance())
        pagerAdapter = ViewPagerAdapter(supportFragmentManager, fragments, tabsList)
        binding.mainViewPager.adapter = pagerAdapter
        // A limit equal to the page count keeps all three fragments alive while switching.
        binding.mainViewPager.offscreenPageLimit = fragments.size
        // With swiping off, pages change only through ClickProxy.switchFragment.
        binding.mainViewPager.setNoScroll(true)
    }

    /**
     * Bound to the layout as "click", and also called directly in initView to show the first tab.
     */
    inner class ClickProxy {
        fun switchFragment(position: Int) {
            // Set at once here, then posted again through scrollLocation, so observers may see the
            // same value twice.
            viewModel.position.value = position
            when (position) {
                0 -> {
                    putEvent("home_page_show")
                    viewModel.scrollLocation(0)
                    binding.mainViewPager.currentItem = 0
                }
                1 -> {
                    // showAd is never reset, so the interstitial request goes out only the first
                    // time tab 1 is opened in this activity.
                    if (!showAd) {
                        showAd = true
                        LiveEventBus.get<Boolean>("show_insert_screen_ad")
                            .post(true)
                    }
                    putEvent("file_page_show")
                    viewModel.scrollLocation(1)
                    binding.mainViewPager.currentItem = 1
                    lastPosition = 1
                }

                2 -> {
                    putEvent("mine_show")
                    viewModel.scrollLocation(2)
                    binding.mainViewPager.currentItem = 2
                }
            }

        }
    }

    private fun putEvent(code: String) {
        TheoneclickAgent.onEvent(this, code)
    }
}
