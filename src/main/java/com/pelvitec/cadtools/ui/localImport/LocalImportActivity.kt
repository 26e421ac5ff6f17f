/*
 * Lists the DWG and DXF files found on device storage and lets the user view, mark up, rename,
 * share or delete each one. On start it shows the loading group and, one second later, asks
 * LocalImportViewModel to scan; the scan result comes back through resultData, which fills the
 * adapter and hides the loading group. Row taps and the per-row "more" dialog lead to toLook or
 * toEdit. Both record the file in the local database and then check a free-view counter in shared
 * preferences before launching DwgViewer. Rename and delete change the file on disk and then
 * update the adapter's list in place at the tapped position.
 */
package com.pelvitec.cadtools.ui.localImport

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.theone.interfaces.common.admodel.AdConfigs
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelvitec.cadtools.CadApp
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.database.FileBean
import com.pelvitec.cadtools.databinding.ActivityLocalImportBinding
import com.pelvitec.cadtools.expand.HeaderClickEvent
import com.pelvitec.cadtools.global_base.BaseActivity
import com.pelvitec.cadtools.global_tools.AppUtils
import com.pelvitec.cadtools.global_tools.FileUtils
import com.pelvitec.cadtools.global_tools.ShareUtils
import com.pelvitec.cadtools.global_tools.SpUtils
import com.pelvitec.cadtools.global_tools.SwitchUtils
import com.pelvitec.cadtools.ui.adapter.LocalImportAdapter
import com.pelvitec.cadtools.ui.dialog.UniversalDialog
import com.pelvitec.cadtools.ui.mine.VipActivity
import com.pelvitec.cadtools.ui.view.RvEmptyLayout
import com.theone.analytics.TheoneclickAgent
import com.theone.libs.netlib.utils.ToastUtils
import com.yttxsoft.cadviewer.DwgViewer
import java.io.File

class LocalImportActivity : BaseActivity<ActivityLocalImportBinding>() {

    /**
     * Read lazily from the launching intent and true when the extra is absent; only an explicit
     * false lets a finished scan reach the insert-screen ad check in observer.
     */
    private val isUseFunction by lazy {
        intent.getBooleanExtra("isUseFunction", true)
    }

    /**
     * Scoped to this activity through ViewModelProvider and created with the application-level
     * AndroidViewModelFactory, so later lookups in this activity return the same instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(CadApp.instance)).get(
            LocalImportViewModel::class.java
        )
    }


    /**
     * Assigned in initAdapter; every listener and the resultData observer use it, so it must be
     * set before observer runs.
     */
    lateinit var localImportAdapter: LocalImportAdapter

    override fun initView(savedInstanceState: Bundle?) {
        binding.click = ClickEvent()
        // Must stay before observer(), which attaches listeners to localImportAdapter; reversing
        // them would touch the lateinit field before it is set and throw.
        initAdapter()
        observer()

        TheoneclickAgent.onEvent(this,"home_page_preview_show")
        //显示loading
        showLoading()
        // Handler() binds to the current (main) looper, so the scan runs on the main thread one
        // second after the loading group is shown.
        Handler().postDelayed(
            {
                //本地dwg文件数据查找
                viewModel.findLocalDwgFile(this)
            },
            1000
        )
    }

    inner class ClickEvent : HeaderClickEvent() {
        override fun ivBack() {
            finish()
        }

        override fun getTitle(): String {
            return "快速预览"
        }
    }


    private fun initAdapter() {
        // Seeds the adapter with resultData's current value, which is null until the first scan
        // has posted a list.
        localImportAdapter = LocalImportAdapter(viewModel.resultData.value)
        binding.rvLocal.layoutManager = LinearLayoutManager(this)
        binding.rvLocal.adapter = localImportAdapter
        //空视图
        val emptyStr = resources.getString(R.string.no_data)
        localImportAdapter.setEmptyView(
            RvEmptyLayout.initEmptyViewEvent(
                this,
                emptyStr,
                object : RvEmptyLayout.CallBackEmptyViewEvent {
                    // Retry from the empty view repeats the same loading-then-delayed-scan
                    // sequence as initView.
                    override fun refresh() {
                        //显示loading
                        showLoading()
                        Handler().postDelayed(
                            {
                                viewModel.findLocalDwgFile(this@LocalImportActivity)
                            },
                            1000
                        )
                    }
                }
            )
        )
        //item中添加视图id
        localImportAdapter.addChildClickViewIds(R.id.rv_item_more)
    }

    private fun observer() {
        // The analytics event is sent before the fast-click check, so taps that are then ignored
        // are still counted.
        localImportAdapter.setOnItemClickListener { _, _, position ->
            TheoneclickAgent.onEvent(this,"home_page_preview_file_click")
            if (AppUtils.isFastClick(300)) return@setOnItemClickListener
            toLook(position)
        }
        localImportAdapter.setOnItemChildClickListener { _, view, position ->
            val context = this
            TheoneclickAgent.onEvent(context,"home_page_preview_file_more_click")
            if (AppUtils.isFastClick(300)) return@setOnItemChildClickListener
            when (view.id) {
                R.id.rv_item_more -> {
                    TheoneclickAgent.onEvent(context,"preview_more_show")
                    // The row object and position captured here are the ones every later dialog
                    // callback acts on, including rename and delete, which arrive after further
                    // dialogs.
                    val data = localImportAdapter.data[position]
                    val dialog = UniversalDialog.instance()
                    dialog.setOperateCallBack(object : UniversalDialog.OperateCallBack {
                        override fun operate(clickTip: String) {
                            when (clickTip) {
                                "look" -> {
                                    TheoneclickAgent.onEvent(context,"preview_more_view_click")
                                    toLook(position)
                                }
                                "edit" -> {
                                    TheoneclickAgent.onEvent(context,"preview_more_edit_click")
                                    toEdit(position)
                                }
                                "rename" -> {
                                    TheoneclickAgent.onEvent(context,"preview_more_rename_click")
                                    // Rename only opens the input dialog; the typed name comes
                                    // back through outPut below.
                                    dialog.showInputDialog()
                                }
                                "share" -> {
                                    TheoneclickAgent.onEvent(context,"preview_more_share_click")
                                    val filePath = data.filePath
                                    // A null filePath gives a null File, which is passed to
                                    // ShareUtils as is.
                                    val toFile = filePath?.let { File(it) }
                                    ShareUtils.allShareForFile(context, toFile)
                                }
                                "delete" -> {
                                    TheoneclickAgent.onEvent(context,"preview_more_delete_click")
                                    // Delete only opens a confirmation; the removal happens in
                                    // delete() below.
                                    dialog.showDeleteDialog()
                                }
                            }
                        }

                        override fun outPut(inputStr: String) {
                            Log.e(
                                "localImportAdapterTAG",
                                "outPut: " + data.filePath
                            )
                            // Logs the directory part, computed as the path minus as many trailing
                            // characters as the file name has, and only when both fields are
                            // non-null.
                            Log.e(
                                "localImportAdapterTAG",
                                "outPut: " + data.fileName?.let {
                                    data.filePath?.run {
                                        this.substring(
                                            0,
                                            this.length - it.length
                                        )
                                    }
                                })
                            // The suffix runs from the name's last dot to its end and is empty
                            // when the name has no dot, so "notes" renamed to "site" stays "site".
                            data.filePath?.let {


                                // 保留原扩展名（从最后一个点起）
                                val suffix = File(it).name.substring(File(it).name.lastIndexOf('.').takeIf { it >= 0 } ?: File(it).name.length, File(it).name.length)
                                // The new path is the parent directory plus the typed name plus
                                // the old name's suffix from its last dot. For example,
                                // "/sdcard/a/plan.dwg" renamed to "site" becomes
                                // "/sdcard/a/site.dwg".
                                val newPath: String = it.substring(0, it.length - File(it).name.length)+inputStr+suffix
                                FileUtils.renameFile(it, newPath)
                                // After renameFile the row's path and name are overwritten in
                                // place, so the list shows the new name without a rescan.
                                localImportAdapter.data[position].filePath=newPath
                                localImportAdapter.data[position].fileName=inputStr+suffix

                                // Only the tapped row is redrawn; the rest of the list is left as
                                // it is.
                                localImportAdapter.notifyItemChanged(position)
                            }
                        }

                        override fun delete() {
                            // The file is deleted first, then the row at the captured position is
                            // removed from the adapter.
                            FileUtils.deleteFile(data.filePath)
                            localImportAdapter.removeAt(position)
                        }

                    })
                    // The flag is true when fileType is "file_cad_type", which
                    // LocalImportViewModel sets on every entry it builds.
                    dialog.showOperateDialog(localImportAdapter.data[position].fileType == "file_cad_type")
                }
            }
        }

        // Each posted list replaces the adapter's contents and ends the loading state; a retry
        // scan therefore refreshes the whole list.
        viewModel.resultData.observe(this) {
            localImportAdapter.setList(it)
            //隐藏loading
            hideLoading()

            if(!isUseFunction) {
                if (SwitchUtils.getAdConfigsDisplay("local_import_insert_screen_ad")) {
                    Log.e("LOCAL_IMPORT_INSERT_SCREEN_AD", "observer: ")
                    SwitchUtils.showPlugInAdvertising(this, "YOUR_AD_PLACEMENT_ID")
                }
            }
        }
    }

    /**
     * Returns true and shows the limit dialog when the "free_check" ad switch is on (default off)
     * and the stored count has reached the configured limit (default 2); otherwise it adds one to
     * the count. With limit 2, counts 0 and 1 are allowed and raised to 1 and 2, and the third
     * open is refused. A refusal does not raise the count, and the count still grows while the
     * switch is off.
     */
    private fun isRefuseLook(): Boolean {
        val freeCheckLookCount = SpUtils.getInt("free_check", 0)
        if (AdConfigs.getInstance().isAdConfigsDisplay("free_check", false) && freeCheckLookCount >= AdConfigs.getInstance().getAdConfigsType(
                "free_check",
                2
            )
        ) {
            UniversalDialog.instance().showFileLookTimeLimitDialog {
                //弹出vip页面
                val intent = Intent(this, VipActivity::class.java)
                intent.putExtra("from", "times")
                // Opens VipActivity with "from" set to "times" under request code 2002.
                startActivityForResult(intent, 2002)
            }
            return true
        }
        SpUtils.putInt("free_check", freeCheckLookCount + 1)
        return false
    }

    //查看dwg
    fun toLook(position: Int) {
        // A null filePath becomes the string "null", so File then points at a path named "null"
        // and the existence check decides.
        val file = File(localImportAdapter.data[position].filePath.toString())
        if (!file.exists()) {
            ToastUtils.showToast("文件不存在")
            return
        }
        // The file is added to the database before the view limit is checked, so a refused open is
        // still recorded.
        insertData(localImportAdapter.data[position])
        if (isRefuseLook()) return

        // A new viewer is created and initialized on each open before the file is passed to it.
        DwgViewer().run {
            InitCADViewer(this@LocalImportActivity)
            OpenDwgView(this@LocalImportActivity,
                file.absolutePath,
                file.name)
        }

    }

    //编辑dwg
    fun toEdit(position: Int) {
        val file = File(localImportAdapter.data[position].filePath.toString())
        if (!file.exists()) {
            ToastUtils.showToast("文件不存在")
            return
        }
        insertData(localImportAdapter.data[position])
        if (isRefuseLook()) return

        DwgViewer().run {
            InitCADViewer(this@LocalImportActivity)
            // Same flow as toLook, but the file is opened through OpenDwgMarker instead of
            // OpenDwgView.
            OpenDwgMarker(this@LocalImportActivity,
                file.absolutePath,
                file.name,
                "",
                1)
        }
    }

    /**
     * 显示loading
     */
    private fun showLoading() {
        // The list is hidden while loading so stale rows are not shown during a rescan.
        binding.loadingGroup.visibility = View.VISIBLE
        binding.rvLocal.visibility = View.GONE
    }

    /**
     * 隐藏loading
     */
    private fun hideLoading() {
        binding.loadingGroup.visibility = View.GONE
        binding.rvLocal.visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_local_import
    }

    /**
     * 点查看之后添加到数据库
     */
    private fun insertData(fileBean: FileBean) {
        val fileDao = fileDatabase.fileDao
        // fileName and fileType are force-unwrapped, so a row with either field null throws here
        // before any insert.
        val dup = fileDao.checkDuplicates(
            fileBean.fileId, fileBean.fileName!!, fileBean.fileType!!
        )
        // A row is inserted only when no existing record matches id, name and type; the
        // "refreshData" event is posted only then, so other observers reload only when something
        // was added.
        if (dup.size == 0) {
            fileDatabase.fileDao.insertFile(
                fileBean
            )
            //修改通知者视图
            LiveEventBus.get<String>("refreshData")
                .post("refreshData")
        }
    }
}
