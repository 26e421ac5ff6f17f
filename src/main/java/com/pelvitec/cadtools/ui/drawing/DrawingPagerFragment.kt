/*
 * Shows stored file records in a list, picking the records by the page flag given to newInstance:
 * "CAD" and "图片" each query one file type, and any other flag loads all records. initView builds
 * the adapter before observer() runs, because observer() attaches listeners to localImportAdapter,
 * which must already be initialised. Row taps and the menu's look and edit entries go through
 * toLook or toEdit. These check that the file exists, record it with insertData, apply the view
 * limit in isRefuseLook, and then pass the path to DwgViewer. Rename and delete change the file
 * and its database row, then post "refreshData", which this fragment also observes to reload its
 * own list.
 */
package com.pelvitec.cadtools.ui.drawing

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.database.FileBean
import com.pelvitec.cadtools.databinding.FragmentDrawingPageBinding
import com.pelvitec.cadtools.global_base.BaseFragment
import com.pelvitec.cadtools.global_tools.AppUtils
import com.pelvitec.cadtools.global_tools.FileUtils
import com.pelvitec.cadtools.global_tools.ShareUtils
import com.pelvitec.cadtools.global_tools.SpUtils
import com.pelvitec.cadtools.ui.adapter.LocalImportAdapter
import com.pelvitec.cadtools.ui.dialog.UniversalDialog
import com.pelvitec.cadtools.ui.mine.VipActivity
import com.pelvitec.cadtools.ui.view.RvEmptyLayout
import com.common.theone.interfaces.common.admodel.AdConfigs
import com.jeremyliao.liveeventbus.LiveEventBus
import com.theone.analytics.TheoneclickAgent
import com.theone.libs.netlib.utils.ToastUtils
import com.yttxsoft.cadviewer.DwgViewer
import java.io.File

class DrawingPagerFragment : BaseFragment<FragmentDrawingPageBinding>() {

    /**
     * Read from the "str" argument. It is null when the fragment is created without newInstance,
     * and null falls to the else branches, which show all files.
     */
    private val pageFlag by lazy {
        arguments?.getString("str")
    }

    private lateinit var localImportAdapter: LocalImportAdapter
    private var fileType: String = ".dwg"

    companion object {
        /**
         * Request code used when the view-limit dialog starts VipActivity with
         * startActivityForResult.
         */
        const val VIP_REQUEST_CODE = 2001
        fun newInstance(pageFlag: String): DrawingPagerFragment {
            val fragment = DrawingPagerFragment()
            val bundle = Bundle().apply {
                putString("str", pageFlag)
            }
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun initView(view: View) {
        initAdapter()
        observer()
    }

    private fun observer() {
        // Bound to this fragment's lifecycle. The posted payload is ignored: any post reloads the
        // list with the same flag-to-query mapping as initAdapter. This fragment's own rename,
        // delete and insertData posts trigger this reload as well.
        LiveEventBus.get<String>("refreshData").observe(this) {
            val files = when (pageFlag) {
                "CAD" -> {
                    getFileDatabase().getFileDao().findFileByType("file_cad_type")
                }
                "图片" -> {
                    getFileDatabase().getFileDao().findFileByType("file_picture_type")
                }
                "全部" -> {
                    getFileDatabase().getFileDao().findAllFile()
                }
                else -> {
                    getFileDatabase().getFileDao().findAllFile()
                }
            }
            localImportAdapter.setList(
                files
            )
        }

        localImportAdapter.setOnItemClickListener { adapter, view, position ->
            TheoneclickAgent.onEvent(context, "file_page_file_click")
            // The analytics event is logged before the fast-click check, so a tap that this check
            // drops is still counted.
            if (AppUtils.isFastClick(300))
                return@setOnItemClickListener
            toLook(position)
        }

        localImportAdapter.setOnItemChildClickListener { adapter, view, position ->
            TheoneclickAgent.onEvent(context, "file_page_file_more_click")
            if (AppUtils.isFastClick(300))
                return@setOnItemChildClickListener
            if (view.id == R.id.rv_item_more) {
                TheoneclickAgent.onEvent(context, "file_page_more_show")
                // The record and position are captured when the menu opens, and every dialog
                // callback below acts on this record.
                val fileBean = localImportAdapter.data[position]
                val dialog = UniversalDialog.instance()
                dialog.setOperateCallBack(object : UniversalDialog.OperateCallBack {
                    override fun operate(clickTip: String) {
                        when (clickTip) {
                            "look" -> {
                                TheoneclickAgent.onEvent(context, "file_page_more_view_click")
                                toLook(position)
                            }
                            "edit" -> {
                                TheoneclickAgent.onEvent(context, "file_page_more_edit_click")
                                toEdit(position)
                            }
                            "rename" -> {
                                TheoneclickAgent.onEvent(context, "file_page_more_rename_click")
                                // This only opens the input dialog; the renaming steps are in
                                // outPut below, which receives the entered text.
                                dialog.showInputDialog()
                            }
                            "delete" -> {
                                TheoneclickAgent.onEvent(context, "file_page_more_delete_click")
                                dialog.showDeleteDialog()
                            }
                            "share" -> {
                                TheoneclickAgent.onEvent(context, "file_page_more_share_click")
                                ShareUtils.openFileThirdApp(requireActivity(), fileBean.filePath)
                            }
                        }
                    }

                    override fun outPut(inputStr: String) {
                        if (fileBean.fileType == "file_cad_type") {
                            fileType = ".dwg"
                        } else if (fileBean.fileType == "file_picture_type") {
                            fileType = ".svg"
                        }
                        Log.e("localImportAdapterTAG", "outPut: ${fileBean.filePath}")
                        Log.e("localImportAdapterTAG", "outPut: ${fileBean.fileName?.let {
                            fileBean.filePath?.let { path ->
                                path.substring(0,
                                    path.length - it.length)
                            }
                        }}")
                        val absolutePath = fileBean.filePath

                        if (absolutePath != null) {
                            val oldName = File(absolutePath).name
                            // Takes the old name's suffix from its last dot, so "plan.dwg" gives
                            // ".dwg"; a name without a dot has no suffix.
                            val suffix = oldName.substring(oldName.lastIndexOf('.').takeIf { it >= 0 } ?: oldName.length, oldName.length) // .dwg
                            // Keeps the directory by cutting the old name off the end of the path.
                            // For example, "/sdcard/a/plan.dwg" with input "floor" gives
                            // "/sdcard/a/floor.dwg". The input text is used as typed, with the old
                            // suffix appended.
                            val filePath = absolutePath.substring(0, absolutePath.length - oldName.length)+inputStr+suffix  //重命名后的完整路径

                            FileUtils.renameFile(absolutePath, filePath)

                            // The row gets the new name with its suffix and the new path, so the
                            // record keeps pointing at the renamed file.
                            getFileDatabase().getFileDao().updateFileById(fileBean.fileId, inputStr + suffix, filePath)

                            ToastUtils.showToast("重命名成功")
                            //重命名成功后需要通知重命名的fragment刷新数据
                            LiveEventBus.get<String>("refreshData").post("refreshData")
                        }
                    }

                    override fun delete() {
                        FileUtils.deleteFile(fileBean.filePath)
                        getFileDatabase().getFileDao().deleteFileById(fileBean.fileId)
                        // Removes the row from the visible list at once; the refresh posted below
                        // then reloads it from the database.
                        localImportAdapter.removeAt(position)

                        ToastUtils.showToast("删除成功")
                        LiveEventBus.get<String>("refreshData").post("refreshData")
                    }
                })
                // Tells the menu dialog whether the selected record is of the CAD type.
                dialog.showOperateDialog(localImportAdapter.data[position].fileType == "file_cad_type")
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_drawing_page
    }

    /**
     * Returns true to block viewing. The "free_check" counter in SpUtils counts allowed views. The
     * limit applies only when the "free_check" ad config is switched on (default off), with a
     * threshold from getAdConfigsType that defaults to 2. With the limit on and threshold 2,
     * counts 0 and 1 pass and become 1 and 2, and the third call sees 2 >= 2 and refuses.
     */
    private fun isRefuseLook(): Boolean {
        //限制看图的检测
        val free_check = SpUtils.getInt("free_check", 0)
        if (AdConfigs.getInstance().isAdConfigsDisplay("free_check",false)
            && free_check >= AdConfigs.getInstance().getAdConfigsType("free_check", 2)
        ) {
            // Without a context the dialog is not shown, but viewing is still refused.
            if (context == null) {
                return true
            }
            UniversalDialog.instance().showFileLookTimeLimitDialog {
                val intent = Intent(context, VipActivity::class.java)
                intent.putExtra("from", "times")
                startActivityForResult(intent, VIP_REQUEST_CODE)
            }
            return true
        }

        // Every allowed view increments the counter, even while the limit is switched off, so
        // turning the limit on later takes earlier views into account.
        SpUtils.putInt("free_check", free_check + 1)
        return false
    }

    fun toLook(position: Int) {
        // The string template turns a null filePath into the text "null", so the existence check
        // fails and shows the toast instead of throwing.
        val path: String = "${localImportAdapter.data[position].filePath}"
        //判断path是否存在
        if (!File(path).exists()) {
            ToastUtils.showToast("文件不存在")
            return
        }
        // The record is added before the limit check, so a refused view still stores the file.
        insertData(localImportAdapter.data[position])
        if (isRefuseLook())
            return

        val dwgViewer = DwgViewer()
        //通过该方法初次初始CAD视图加载
        dwgViewer.InitCADViewer(activity)
        //打开看图模式
        dwgViewer.OpenDwgView(activity, File(path).absolutePath, File(path).name)
    }

    /**
     * Follows the same existence, record and limit steps as toLook, so opening in annotation mode
     * uses up the same free_check counter as viewing.
     */
    fun toEdit(position: Int) {
        val path: String = "${localImportAdapter.data[position].filePath}"
        //判断path是否存在
        if (!File(path).exists()) {
            ToastUtils.showToast("文件不存在")
            return
        }
        insertData(localImportAdapter.data[position])
        if (isRefuseLook())
            return

        val dwgViewer = DwgViewer()
        //通过该方法初次初始CAD视图加载
        dwgViewer.InitCADViewer(activity)
        //打开批注模式
        dwgViewer.OpenDwgMarker(
            activity,
            File(path).absolutePath,
            File(path).name,
            "",
            1,
        )
    }

    private fun initAdapter() {
        // Same flag-to-query mapping as the refreshData observer; the two must be kept in step or
        // a refresh would change which records the page shows.
        val files = when (pageFlag) {
            "CAD" -> {
                getFileDatabase().getFileDao().findFileByType("file_cad_type")
            }
            "图片" -> {
                getFileDatabase().getFileDao().findFileByType("file_picture_type")
            }
            "全部" -> {
                getFileDatabase().getFileDao().findAllFile()
            }
            else -> {
                getFileDatabase().getFileDao().findAllFile()
            }
        }
        localImportAdapter = LocalImportAdapter(files)

        binding.rvDrawing.layoutManager = LinearLayoutManager(requireContext())
        binding.rvDrawing.adapter = localImportAdapter
        // Registers the more button so that setOnItemChildClickListener in observer() receives its
        // clicks.
        localImportAdapter.addChildClickViewIds(R.id.rv_item_more)
        localImportAdapter.setEmptyView(
            RvEmptyLayout.initEmptyView(
                requireContext(),
                requireActivity().resources.getString(R.string.no_data)
            )
        )
    }

    /**
     * Inserts the record only if no row matches its id, name and type, so opening the same file
     * again adds no duplicate. fileName and fileType are asserted non-null, so a record missing
     * either throws here.
     */
    private fun insertData(entity: FileBean) {
        //判断该文件ID，名称，类型是否重复
        val duplicates = getFileDatabase().getFileDao()
            .checkDuplicates(entity.fileId, entity.fileName!!, entity.fileType!!)
        if (duplicates.isEmpty()) {
            getFileDatabase().getFileDao().insertFile(entity)

            //打开了某一个图纸，需要通知最近使用fragment的刷新数据
            LiveEventBus.get<String>("refreshData").post("refreshData")
        }
    }
}
