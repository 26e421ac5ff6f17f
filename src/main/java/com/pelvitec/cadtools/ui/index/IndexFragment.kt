/*
 * The home screen fragment shows an interstitial ad and a banner ad when their switches are on,
 * and shows the layoutNps entry when NpsUtils allows it. Each button in ClickEvent goes through a
 * repeat-tap check, an analytics event and a storage-permission gate, then opens an import or
 * transfer screen. The local-import picker returns through onActivityResult with request code 1.
 * The picked DWG/DXF file becomes a FileBean, which is stored once and then either opened in
 * DwgViewer or, past the free-view limit, noted in selectFilePath. onResume later turns that note
 * into a time-limit dialog.
 */
package com.pelvitec.cadtools.ui.index

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.common.theone.interfaces.common.admodel.AdConfigs
import com.common.theone.interfaces.common.factory.FactoryCallBack
import com.common.theone.utils.ConfigUtils
import com.gatherad.sdk.GatherAdService
import com.gatherad.sdk.style.listeners.OnAdEventListener
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.style.MaterialStyle
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.database.FileBean
import com.pelvitec.cadtools.databinding.FragmentIndexBinding
import com.pelvitec.cadtools.global_base.BaseFragment
import com.pelvitec.cadtools.global_tools.AppUtils
import com.pelvitec.cadtools.global_tools.FileUtils
import com.pelvitec.cadtools.global_tools.NpsUtils
import com.pelvitec.cadtools.global_tools.SpUtils
import com.pelvitec.cadtools.global_tools.SwitchUtils
import com.pelvitec.cadtools.ui.cad_preview.PreviewActivity
import com.pelvitec.cadtools.ui.cad_tutorial.GuidebookActivity
import com.pelvitec.cadtools.ui.dialog.PermissionPopup
import com.pelvitec.cadtools.ui.dialog.UniversalDialog
import com.pelvitec.cadtools.ui.file_transfer.FileTransferActivity
import com.pelvitec.cadtools.ui.localImport.LocalImportActivity
import com.pelvitec.cadtools.ui.mine.VipActivity
import com.pelvitec.cadtools.ui.third_party_import.ImportGuideActivity
import com.theone.analytics.TheoneclickAgent
import com.theone.libs.netlib.utils.ToastUtils
import com.yttxsoft.cadviewer.DwgViewer
import com.zlylib.fileselectorlib.FileSelector
import com.zlylib.fileselectorlib.bean.EssFile
import java.io.File
import java.text.SimpleDateFormat

/**
 * Its layout binding exposes a ClickEvent instance, so the view's click handlers land in that
 * inner class rather than in listeners set up here.
 */
class IndexFragment : BaseFragment<FragmentIndexBinding>() {
    companion object {

        fun newInstance(): IndexFragment {
            return IndexFragment()
        }
    }


    private val layoutId = R.layout.fragment_index
    /**
     * The ViewModel is created on first access and scoped to this fragment. Because
     * NewInstanceFactory is used, IndexViewModel must have a no-argument constructor.
     */
    val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[IndexViewModel::class.java]
    }
    /**
     * Assigned only in onActivityResult, so reading it before a file has been picked throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fileBean: FileBean
    /**
     * isRefuseLook sets this when a view is refused, and onResume reads and clears it, so each
     * refusal yields one time-limit dialog.
     */
    private var selectFilePath: String? = null

    /**
     * Each launched screen receives the current value as an extra, and the flag is set to true
     * only afterwards. The first launch from this fragment instance therefore passes false and
     * later launches pass true. The flag is not persisted.
     */
    var isUseFunction = false

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * The ads are requested before the layoutNps entry is set up, and both run again whenever the
     * view is recreated.
     */
    override fun initView(view: View) {
        binding.click = ClickEvent()
        createInsertScreenAd()
        createBannerAd()
        Log.e("IndexFragmentTAG", "initView: AndroidID:${ConfigUtils.getMd5AdId()} --- oaid:${ConfigUtils.getMd5MiitXo()} --- udid:${ConfigUtils.getMd5Udid()}")
        initNps()
    }

    private fun initNps() {
        // Visibility is recomputed from NpsUtils each time initView runs.
        if (NpsUtils.isShowNpsBtn()) binding.layoutNps.visibility = View.VISIBLE else binding.layoutNps.visibility = View.GONE
        binding.layoutNps.setOnClickListener {
            // A click can arrive after the fragment has detached, and requireContext would then
            // throw, so a missing context ends the handler quietly.
            context ?: return@setOnClickListener
            NpsUtils.showNpsDialog(childFragmentManager, requireContext(), object : FactoryCallBack {
                override fun onSuccess() {
                    // Only a successful dialog hides the entry; onError leaves it visible so the
                    // user can try again.
                    binding.layoutNps.visibility = View.GONE
                }

                override fun onError() {

                }
            })
        }
        // Closing hides the entry for this view only; nothing is stored here, so initNps decides
        // again when the view is created.
        binding.ivNpsClose.setOnClickListener {
            binding.layoutNps.visibility = View.GONE
        }
    }

    /**
     * banner ad
     */
    private fun createBannerAd() {
        // The banner loads into binding.frameLayout only when the home_bottom_banner_ad switch is
        // on, with 10000 passed to setRefreshTime. Of its callbacks, only a click does anything:
        // it reports an analytics event.
        if (SwitchUtils.getAdConfigsDisplay("home_bottom_banner_ad")) {
            GatherAdService.bannerAd("YOUR_BANNER_AD_ID")
                .setRefreshTime(10000)
                .showAd(requireActivity(), binding.frameLayout, object : OnAdEventListener {
                    override fun onAdShowLoaded() {
                    }

                    override fun onAdShowLoadFail(errorCode: Int, errorMessage: String?) {
                    }

                    override fun onRenderSuccess(view: View?) {
                    }

                    override fun onRenderFail(errorCode: Int, errorMessage: String?) {
                    }

                    override fun onAdShow() {
                    }

                    override fun onAdClose() {
                    }

                    override fun onAdClick() {
                        putEvent("home_page_banner_click")
                    }
                })
        }
    }

    private fun createInsertScreenAd() {
        // The interstitial is requested at size 300 by 200 whenever the view is created and its
        // switch is on. Every callback is empty, so neither failures nor clicks are reported.
        if (SwitchUtils.getAdConfigsDisplay("home_insert_screen_ad")) {
            GatherAdService.interstitialAd("YOUR_INTERSTITIAL_AD_ID").setAdSize(300F, 200F)
                .showAd(requireActivity(), object : OnAdEventListener {
                    override fun onAdShowLoaded() {}

                    override fun onAdShowLoadFail(code: Int, message: String?) {}

                    override fun onRenderSuccess(adView: View?) {}

                    override fun onRenderFail(code: Int, message: String?) {}

                    override fun onAdShow() {}

                    override fun onAdClose() {}

                    override fun onAdClick() {}
                })
        }
    }

    /**
     * All of its handlers except bannerClick start with the same AppUtils.isFastClick(300L) check
     * and return early when it is true.
     */
    inner class ClickEvent {
        fun bannerClick() {
            requireContext().run {
                startActivity(
                    Intent(
                        requireContext(),
                        GuidebookActivity::class.java
                    )
                )
            }
        }

        fun toVip() {
            if (AppUtils.isFastClick(300L)) {
                return
            }
            Intent(context, VipActivity::class.java).apply {
                putExtra("from", "banner")
                // onActivityResult acts only on request code 1, so the result for 2002 goes no
                // further than super.
                startActivityForResult(this, 2002)
            }
        }

        //从电脑接收
        fun fromComputerReceive() {
            if (AppUtils.isFastClick(300L)) {
                return
            }
            putEvent("home_page_computer_click")
            // The launch runs only once storage permission is granted, either right away or from
            // the grant callback.
            requestPermission {
                requireContext().run {
                    startActivity(
                        Intent(requireContext(), FileTransferActivity::class.java).apply {
                            putExtra("isUseFunction", isUseFunction)
                        }
                    )
                    // The flag is set after startActivity, so the screen just opened received the
                    // earlier value.
                    isUseFunction = true
                }
            }
        }

        fun convertToImage() {
            if (AppUtils.isFastClick(300L)) {
                return
            }
            putEvent("home_page_cad_click")
            requestPermission {
                // From Android 11 the legacy read/write grant does not give broad file access, so
                // all-files access is also required. If it is missing, only the settings prompt
                // appears, and after granting the user has to tap again because nothing resumes
                // this action.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!Environment.isExternalStorageManager()) {
                        requestPermissionForR()
                    } else {
                        requireContext().run {
                            startActivity(
                                Intent(requireContext(), LocalImportActivity::class.java).apply {
                                    putExtra("isUseFunction", isUseFunction)
                                }
                            )
                            isUseFunction = true
                        }
                    }
                } else {
                    requireContext().run {
                        startActivity(
                            Intent(requireContext(), LocalImportActivity::class.java).apply {
                                putExtra("isUseFunction", isUseFunction)
                            }
                        )
                        isUseFunction = true
                    }
                }
            }
        }

        fun openQQ() {
            if (AppUtils.isFastClick(300L)) {
                return
            }
            putEvent("home_page_qq_import_click")
            requestPermission {
                requireContext().run {
                    startActivity(
                        Intent(requireContext(), ImportGuideActivity::class.java).apply {
                            // The startType extra is the only difference between this launch and
                            // openWx's.
                            putExtra("startType", "qq")
                            putExtra("isUseFunction", isUseFunction)
                        }
                    )
                    isUseFunction = true
                }
            }
        }

        fun openWx() {
            if (AppUtils.isFastClick(300L)) {
                return
            }
            putEvent("home_page_wx_import_click")
            requestPermission {
                requireContext().run {
                    startActivity(
                        Intent(requireContext(), ImportGuideActivity::class.java).apply {
                            putExtra("startType", "wx")
                            putExtra("isUseFunction", isUseFunction)
                        }
                    )
                    isUseFunction = true
                }
            }
        }

        fun fromLocalImport() {
            if (AppUtils.isFastClick(300L)) {
                return
            }
            putEvent("home_page_phone_import_click")
            requestPermission {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!Environment.isExternalStorageManager()) {
                        requestPermissionForR()
                    } else {
                        // The picker allows a single file filtered to dwg and dxf. Request code 1
                        // must match the check in onActivityResult, or the selection is ignored.
                        FileSelector.from(this@IndexFragment)
                            .isSingle()
                            .setFileTypes("dwg", "dxf")
                            .setSortType(0)
                            .requestCode(1)
                            .setTitleColor(R.color.black)
                            .setTitleLiftColor(R.color.black)
                            .start()
                    }
                } else {
                    FileSelector.from(this@IndexFragment)
                        .isSingle()
                        .setFileTypes("dwg", "dxf")
                        .setSortType(0)
                        .requestCode(1)
                        .setTitleColor(R.color.black)
                        .setTitleLiftColor(R.color.black)
                        .start()
                }
            }
        }
    }

    /**
     * Events are dropped when the fragment has no context, instead of letting the analytics call
     * receive null.
     */
    private fun putEvent(code: String) {
        context ?: return
        TheoneclickAgent.onEvent(context, code)
    }

    /**
     * The DialogX global style is reset on each call before the dialog is shown. The dialog's
     * action first tries the app-specific all-files settings page and, if starting it throws,
     * falls back to the general list. Request code 0 is not handled in onActivityResult.
     */
    fun requestPermissionForR() {
        DialogX.init(requireContext())
        DialogX.globalStyle = MaterialStyle.style()
        DialogX.globalTheme = DialogX.THEME.LIGHT
        DialogX.cancelable = true
        DialogX.backgroundColor = Color.WHITE

        UniversalDialog.instance().showUnopenStoragePermissionDialog {
            try {
                //* android11，通过intent跳到-> app的存储访问权限
                val intent = Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:" + context?.packageName)
                startActivityForResult(intent, 0)
            } catch (e: Exception) {
                //* android11，通过intent跳到-> 所有应用的存储访问权限授权列表
                val intent = Intent()
                intent.action = android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                startActivityForResult(intent, 0)
            }
        }
    }

    /**
     * If both permissions are already granted, the action runs at once. On the first request the
     * flag is stored, an explanation dialog appears, a PermissionPopup overlays the system
     * request, and the action runs only on a full grant. Later calls skip the runtime request and
     * send the user to the permission settings page, running the action when that page reports a
     * grant.
     */
    private fun requestPermission(executionMethod: () -> Unit) {
        if (XXPermissions.isGranted(requireContext(), Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)) {
            executionMethod()
            return
        }
        if (SpUtils.getBoolean("show_permission", false)) {
            DialogX.init(requireContext())
            DialogX.globalStyle = MaterialStyle.style()
            DialogX.globalTheme = DialogX.THEME.LIGHT
            DialogX.cancelable = true
            DialogX.backgroundColor = Color.WHITE

            UniversalDialog.instance().showUnopenStoragePermissionDialog {
                XXPermissions.startPermissionActivity(
                    this@IndexFragment,
                    arrayListOf(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE),
                    object : OnPermissionPageCallback {
                        override fun onGranted() {
                            executionMethod()
                        }

                        override fun onDenied() {
                            ToastUtils.showToast("请手动开启存储权限")
                        }
                    }
                )
            }
        } else {
            // The flag is written before the dialog's outcome is known, so even a dismissed first
            // dialog routes every later call to the settings-page path.
            SpUtils.putBoolean("show_permission", true)
            UniversalDialog.instance().showStoragePermissionDialog {
                val permissionPopup = PermissionPopup(requireContext())
                permissionPopup.showPopupWindow()
                XXPermissions.with(requireContext())
                    .permission(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            permissionPopup.dismiss()
                            // On a partial grant the popup is dismissed but the action does not
                            // run and no toast appears.
                            if (all) executionMethod()
                        }

                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            permissionPopup.dismiss()
                            ToastUtils.showToast("请手动开启存储权限")
                        }
                    })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks, other request codes and a null intent are all ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // The !! throws if the picker returns OK without the extra_result_selection list.
            val lstSelected: List<EssFile> = data.getParcelableArrayListExtra("extra_result_selection")!!
            for (essFile in lstSelected) {
                // The branch is chosen by FileUtils.getFormatName on the absolute path: dwg or dxf
                // go to the viewer, svg goes to PreviewActivity, and anything else stops with a
                // toast.
                when (FileUtils.getFormatName(essFile.absolutePath)) {
                    "dwg", "dxf" -> {
                        // The id is the MD5 of the path, so the same file picked twice gets the
                        // same id. The size comes from getFileSize with unit argument 3, and the
                        // modification time is formatted as yyyy-MM-dd HH:mm:ss.
                        fileBean = FileBean(
                            FileUtils.stringToMD5(essFile.absolutePath),
                            essFile.name,
                            essFile.absolutePath,
                            FileUtils.getFileSize(essFile.absolutePath, 3).toString(),
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(File(essFile.absolutePath).lastModified()),
                            "file_cad_type",
                            System.currentTimeMillis().toString()
                        )
                        // The file is stored before the quota check, so it appears in the list
                        // even when viewing is refused.
                        insertData(fileBean)

                        // The return ends the whole method, so any later entries in the selection
                        // would be skipped; the picker is single-select.
                        if (isRefuseLook(fileBean)) return
                        DwgViewer().run {
                            // InitCADViewer is called on a fresh DwgViewer before OpenDwgView, and
                            // both use the hosting activity.
                            InitCADViewer(activity)
                            OpenDwgView(activity, essFile.absolutePath, essFile.name)
                        }
                    }
                    "svg" -> {
                        fileBean = FileBean(
                            FileUtils.stringToMD5(essFile.absolutePath),
                            essFile.name,
                            essFile.absolutePath,
                            FileUtils.getFileSize(essFile.absolutePath, 3).toString(),
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(File(essFile.absolutePath).lastModified()),
                            "file_picture_type",
                            System.currentTimeMillis().toString()
                        )
                        // The svg entry is not passed to insertData. It goes to PreviewActivity as
                        // Gson JSON under the json extra, typed file_picture_type.
                        Log.e("onActivityResultTAG", "onActivityResult:${Gson().toJson(fileBean)}")
                        requireContext().run {
                            startActivity(Intent(requireContext(), PreviewActivity::class.java).apply {
                                putExtra("json", Gson().toJson(fileBean))
                            })
                        }
                    }
                    else -> {
                        ToastUtils.showToast("文件格式不支持")
                        // The return also ends the loop, so no further selected files are
                        // processed.
                        return
                    }
                }
            }
        }
    }

    /**
     * A duplicate is any row that checkDuplicates returns for the same id, name and type. Only
     * when there is none is the row inserted and refreshData posted on LiveEventBus, so observers
     * reload only after a real insert. The !! throws if the name or type is null.
     */
    private fun insertData(fileBean: FileBean) {
        val list = getFileDatabase().fileDao.checkDuplicates(
            fileBean.fileId,
            fileBean.fileName!!,
            fileBean.fileType!!
        )
        if (list.isEmpty()) {
            getFileDatabase().fileDao.insertFile(fileBean)
            LiveEventBus.get<String>("refreshData").post("refreshData")
        }
    }

    //是否拒绝查看
    private fun isRefuseLook(fileBean: FileBean): Boolean {
        // The free_check switch defaults to off and its limit defaults to 2. With the switch on:
        // i=0 opens the file and stores 1, i=1 opens it and stores 2, and i=2 refuses without
        // incrementing, so there are two free views. With the switch off, the counter still grows
        // and viewing is always allowed.
        val i = SpUtils.getInt("free_check", 0)
        return if (AdConfigs.getInstance().isAdConfigsDisplay("free_check", false) && i >= AdConfigs.getInstance().getAdConfigsType("free_check", 2)) {
            // Without a context the view is refused but selectFilePath is left unset, so onResume
            // shows no dialog.
            context ?: return true
            selectFilePath = fileBean.filePath
            return true
        } else {
            SpUtils.putInt("free_check", i + 1)
            false
        }
    }

    override fun onResume() {
        super.onResume()
        // The picker's result arrives before the fragment resumes, so a refusal made in
        // onActivityResult is picked up here right away. Clearing the path before posting keeps
        // repeated resumes from stacking dialogs.
        if (!TextUtils.isEmpty(selectFilePath)) {
            selectFilePath = null
            // The dialog is posted 500 ms later on a view of the layout, and any exception while
            // showing it is only printed.
            binding.fromLocalImport.postDelayed({
                try {
                    UniversalDialog.instance().showFileLookTimeLimitDialog {
                        Intent(context, VipActivity::class.java).run {
                            putExtra("from", "times")
                            // This uses the same request code as toVip and differs only in the
                            // from extra, so its result is not handled here either.
                            startActivityForResult(this, 2002)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 500)
        }
    }
}
