/*
 * Runs the local HTTP file server that receives uploads, and publishes its address for display.
 * startService first creates the upload directory. If WiFi is connected and a host IP is found, it
 * posts "ip:9935" and starts ServerRunner on that directory. Otherwise it posts the no-WiFi
 * string. stopService stops the server only when isStart was set.
 */
package com.pelvitec.cadtools.ui.file_transfer

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.global_base.BaseViewModel
import com.pelvitec.cadtools.global_tools.FileUtils
import com.pelvitec.cadtools.ui.file_transfer.services.FileUtils.FileExtraUtils
import com.pelvitec.cadtools.ui.file_transfer.services.FileUtils.Utils
import com.pelvitec.cadtools.ui.file_transfer.services.util.ServerRunner

//文件传输 视图模型
class FileTransferViewModel : BaseViewModel() {
    //服务的 IP 地址
    var ipAddress: MutableLiveData<String> = MutableLiveData()

    private val DIR_NAME = "cad_file_transfer"
    /**
     * Stays empty until onInitDir has run.
     */
    private var webRoot = ""
    private var isStart = false


    /**
     * 启动服务
     */
    fun startService(context: Context) {
        launch {
            onInitDir()
            // This is set before the WiFi check, so stopService calls ServerRunner.stop even when
            // no server was started.
            isStart = true
            if (Utils.isWifiConnected(context)) {
                Utils.getHostIp(context)?.apply {
                    // postValue delivers the value to observers on the main thread.
                    ipAddress.postValue("$this:9935")
                    ServerRunner.start(webRoot, 9935)
                }?:ipAddress.postValue(context.getString(R.string.no_wifi))

            } else {
                ipAddress.postValue(context.getString(R.string.no_wifi))
            }
        }
    }

    /**
     * 关闭服务
     */

    fun stopService() {
        launch {
            if (isStart) {
                ServerRunner.stop()
                isStart = false
            }
        }
    }

    /**
     * 新建存放上传文件的文件夹
     */
    private fun onInitDir() {
        // The directory path is a plain concatenation, so any path separator must already be at
        // the end of getDownloadPath's result.
        webRoot = FileUtils.getDownloadPath() + DIR_NAME
        FileExtraUtils.createDir(webRoot)
    }


}
