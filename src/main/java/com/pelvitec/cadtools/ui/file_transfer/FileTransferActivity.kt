/*
 * Shows the address of a local file server while this screen is visible, and handles files
 * uploaded through that server. onResume starts the server through the view model and onPause
 * stops it, so the address can only be reached while the screen is in the foreground. Each upload
 * result arrives on the "upLoadTip" event bus channel as a file path. An svg opens in
 * PreviewActivity. A dwg or dxf is saved to the history database, then opens in the CAD viewer
 * unless isRefuseLook blocks it. A count of views kept in shared preferences decides whether the
 * viewer opens.
 */
package com.pelvitec.cadtools.ui.file_transfer

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.common.theone.interfaces.common.admodel.AdConfigs
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelvitec.cadtools.CadApp
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.database.FileBean
import com.pelvitec.cadtools.databinding.ActivityFileTransferBinding
import com.pelvitec.cadtools.expand.HeaderClickEvent
import com.pelvitec.cadtools.global_base.BaseActivity
import com.pelvitec.cadtools.global_tools.FileUtils
import com.pelvitec.cadtools.global_tools.ShareUtils
import com.pelvitec.cadtools.global_tools.SpUtils
import com.pelvitec.cadtools.global_tools.SwitchUtils
import com.pelvitec.cadtools.ui.cad_preview.PreviewActivity
import com.pelvitec.cadtools.ui.dialog.UniversalDialog
import com.pelvitec.cadtools.ui.mine.VipActivity
import com.theone.libs.netlib.utils.ToastUtils
import com.yttxsoft.cadviewer.DwgViewer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * CAD电脑文件互传
 */
class FileTransferActivity : BaseActivity<ActivityFileTransferBinding>() {
    //需要选择的文件路径
    private var selectFilePath: String? = null
    /**
     * VIP_REQUEST_CODE tags the VipActivity launch made from the free-view limit dialog.
     */
    companion object{
        const val VIP_REQUEST_CODE =  2002
    }

    //是否用于功能
    private val isUseFunction by lazy { intent.getBooleanExtra("isUseFunction",true) }

    //视图模型
    private val viewModel by lazy { ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(CadApp.instance)).get(FileTransferViewModel::class.java) }
    //初始化视图
    override fun initView(savedInstanceState: Bundle?) {
        // The layout's click bindings call into this object, including copy for the address text.
        binding.click = ClickEvent()//点击事件
        observer() //监听
        // 插屏广告
        if(!isUseFunction && SwitchUtils.getAdConfigsDisplay("home_insert_screen_ad")){
            SwitchUtils.showPlugInAdvertising(this, "YOUR_INSERT_AD_ID")
        }


    }



    private fun observer() {
        // Receives either "ip:9935" or the no-WiFi string from startService.
        viewModel.ipAddress.observe(this){
            binding.tvIpAddress.text = it
        }

        /**
         * 用于显示上传文件成功，上传文件的路径
         */
        LiveEventBus.get<String>("upLoadTip")
            .observe(this) {
                // An empty path means the transfer failed, which is a different case from a path
                // whose file is missing.
                if (it.isNotEmpty()) {
                    if (File(it).exists()) {
                        //文件传输成功 判断文件的类型
                        val suffixStr = FileUtils.getFormatName(it)
                        // The match is against lowercase literals, so "/x/plan.dwg" takes the CAD
                        // branch, and any other extension only shows a toast.
                        when (suffixStr) {

                            "svg" -> {
                                // The svg is wrapped in a FileBean of picture type and handed to
                                // PreviewActivity as JSON; it is not added to history.
                                val fileBean = FileBean(
                                    FileUtils.stringToMD5(it),
                                    File(it).name,
                                    it,
                                    FileUtils.getFileSize(it, 3).toString(),
                                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(File(it).lastModified())),
                                    "file_picture_type",
                                    System.currentTimeMillis().toString()
                                )
                                val intent = Intent(this, PreviewActivity::class.java)
                                intent.putExtra("json", Gson().toJson(fileBean))
                                startActivity(intent)
                            }

                            "dwg", "dxf" -> {
                                //这里得调用添加历史记录方法
                                insertData(
                                    FileBean(
                                        FileUtils.stringToMD5(it),
                                        FileUtils.getFileName(it),
                                        it,
                                        FileUtils.getFileSize(it, 3).toString(),
                                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(File(it).lastModified())),
                                        "file_cad_type",
                                        System.currentTimeMillis().toString()
                                    )
                                )
                                // History is written before the limit check, so a file that is
                                // blocked from viewing still appears in history; return@observe
                                // ends only this event.
                                if (isRefuseLook()) {
                                    return@observe
                                }
                                // The viewer has to be initialised with this activity before
                                // OpenDwgView is called.
                                val viewer = DwgViewer()
                                val file = File(it)
                                viewer.InitCADViewer(this)
                                viewer.OpenDwgView(this, file.absolutePath, file.name)
                            }

                            else -> ToastUtils.showToast("不支持该文件")

                        }
                    } else {
                        ToastUtils.showToast("文件不存在")
                    }
                } else {
                    ToastUtils.showToast("文件传输失败")
                }
            }
    }

    /**
     * Returns true when the free-view limit is reached, and otherwise counts one view. With the
     * switch on and the default limit of 2, counts of 0 and 1 return false and store 1 and 2. A
     * count of 2 shows the dialog and returns true without incrementing. With the switch off, each
     * call increments the count and returns false.
     */
    private fun isRefuseLook(): Boolean {
        val restCount: Int = SpUtils.getInt("free_check", 0);
        if (AdConfigs.getInstance().isAdConfigsDisplay("free_check", false)) {
            if (restCount >= AdConfigs.getInstance().getAdConfigsType("free_check", 2)) {//免费查看次数
                // A failure to show the dialog is only printed, and the view is still refused.
                try {
                    UniversalDialog.instance().showFileLookTimeLimitDialog {
                        val intent = Intent(this@FileTransferActivity, VipActivity::class.java)
                        intent.putExtra("from", "times")
                        this@FileTransferActivity.startActivityForResult(intent, VIP_REQUEST_CODE);
                    }
                } catch (e: Exception) {
                    e.printStackTrace();
                }
                return true;
            }
        }

        SpUtils.putInt("free_check", restCount + 1);
        return false;
    }

    override fun onResume() {
        super.onResume()
        // Starting the server here and stopping it in onPause ties its life to the foreground.
        viewModel.startService(this)
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopService()
    }





    /**
     * 插入文件记录
     */
     private fun insertData(fileBean: FileBean) {
        // The id is the MD5 of the path, so the same path with the same name and type is not
        // inserted twice. fileName and fileType must be non-null here. The refresh event is posted
        // only when a row is actually inserted.
        if (fileDatabase.fileDao.checkDuplicates(fileBean.fileId,fileBean.fileName!!,fileBean.fileType!!).isEmpty()){
            fileDatabase.fileDao.insertFile(fileBean)
           //通知历史记录刷新
            LiveEventBus.get<String>("refreshData").post("refreshData")
        }
    }


    //点击事件
    inner class ClickEvent: HeaderClickEvent(){
        override fun ivBack() {
            finish()
        }
        override fun getTitle(): String {
            return "电脑文件传输"
        }



        //点击复制 IP 地址
        fun copy(){
            // Copies whatever text is shown, which may be the no-WiFi message instead of an
            // address.
            ShareUtils.copyClipboard(this@FileTransferActivity,"",binding.tvIpAddress.text.toString(),true)
        }


    }


    override fun getLayoutId(): Int {
        return R.layout.activity_file_transfer
    }








}
