/*
 * Runs the feedback screen. It loads feedback types from FeedbackFactory into a four-column grid,
 * lets the user attach up to three gallery images, and sends the text, chosen type, contact and
 * images back to FeedbackFactory. Two fields are shared with the adapters. FeedbackTypeAdapter
 * reads selectType on every bind to decide which tile is highlighted. The images list is handed to
 * FeedbackImageAdapter after every change. Picking an image runs through a chain of steps: a
 * debounce, a size check, an all-files-access check on Android 11 and later, the storage
 * permission flow, and finally the system picker, whose result comes back through
 * onActivityResult.
 */
package com.pelvitec.cadtools.ui.mine

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.theone.interfaces.common.factory.FactoryCallBack
import com.common.theone.interfaces.common.factory.FeedbackFactory
import com.common.theone.interfaces.common.model.FeedBackModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.style.MaterialStyle
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.databinding.ActivityFeedBackBinding
import com.pelvitec.cadtools.expand.HeaderClickEvent
import com.pelvitec.cadtools.global_base.BaseActivity
import com.pelvitec.cadtools.global_tools.AppUtils
import com.pelvitec.cadtools.global_tools.SpUtils
import com.pelvitec.cadtools.ui.dialog.PermissionPopup
import com.pelvitec.cadtools.ui.dialog.UniversalDialog
import com.theone.libs.netlib.utils.ToastUtils

import java.io.File

import kotlin.collections.ArrayList

/**
 * 意见反馈
 */
class FeedBackActivity : BaseActivity<ActivityFeedBackBinding>() {

    /**
     * The adapter is given the activity itself so that it can call drawableFun and read selectType
     * while binding.
     */
    private val feedbackTypeAdapter by lazy { FeedbackTypeAdapter(this) }
    private val feedbackImageAdapter by lazy { FeedbackImageAdapter() }
    /**
     * Holds the value of the last tapped type model. FeedbackTypeAdapter compares each item
     * against it, and submit sends it without checking it, so feedback can go out with no type
     * chosen.
     */
    var selectType: String = ""
    /**
     * The picked image files, in the order they were picked. Both addImage and onActivityResult
     * stop adding once three are held.
     */
    private var images: ArrayList<File> = arrayListOf()

    /**
     * Places the drawable above the text. Its bounds are set from its minimum size first, because
     * setCompoundDrawables uses whatever bounds the drawable already has and does not measure it.
     */
    fun drawableFun(textView: TextView, iconId: Int) {
        val topDrawable = resources.getDrawable(iconId)
        topDrawable.setBounds(
            0,
            0,
            topDrawable.minimumWidth,
            topDrawable.minimumHeight
        )
        textView.setCompoundDrawables(
            null,
            topDrawable, null, null
        )

    }

    /**
     * The click handler is bound before the lists are set up, and the type request is sent only
     * once its adapter is attached, so the result has a place to go.
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding.click = ClickEvent()
        initFeedBackTypes()
        initFeedbackImage()
        getFeedbackTypes()
    }

    private fun initFeedBackTypes() {
        binding.rvFeedbackTypes.layoutManager = GridLayoutManager(this, 4)
        binding.rvFeedbackTypes.adapter = feedbackTypeAdapter
        // The listener ignores the adapter and view arguments and reads the tapped item from
        // feedbackTypeAdapter directly.
        feedbackTypeAdapter.setOnItemClickListener { adapter, view, position ->
            selectType = feedbackTypeAdapter.getItem(position).feedbackModel.value
            // The previously selected position is not stored, so every item is rebound. Each one
            // then re-compares itself with the new selectType, which clears the old highlight and
            // draws the new one.
            feedbackTypeAdapter.notifyItemRangeChanged(0, feedbackTypeAdapter.itemCount)
        }
    }

    private fun initFeedbackImage() {
        binding.rvFeedbackImages.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvFeedbackImages.adapter = feedbackImageAdapter
        feedbackImageAdapter.addChildClickViewIds(R.id.iv_feedback_image_close)
        // The adapter is always given the images list after a change, so the tapped position
        // indexes the same file in images, and the list is pushed again once that file is removed.
        feedbackImageAdapter.setOnItemChildClickListener { adapter, view, position ->
            images.removeAt(position)
            feedbackImageAdapter.setList(images)
        }
    }

    private fun getFeedbackTypes() {
        // The request completes asynchronously. Success only signals completion; the entries are
        // then read from the factory's feedbackList.
        FeedbackFactory.getInstance().requsetFeedbackList(object : FactoryCallBack {
            override fun onSuccess() {
                val list: MutableList<FeedBackTypeBean> = ArrayList()
                for (item in FeedbackFactory.getInstance().feedbackList) {
                    Log.d("123", "item:" + item)
                    // Labels must match one of the five literals exactly. Any other label matches
                    // no branch and is dropped, so its type never appears in the grid. Each kept
                    // entry is paired with its selected and unselected icon and keeps the order
                    // the factory returned.
                    when (item.label) {
                        "操作改进" -> list.add(
                            FeedBackTypeBean(
                                item,
                                R.drawable.ic_feedback_type_2_select,
                                R.drawable.ic_feedback_type_2
                            )
                        )

                        "功能缺陷" -> list.add(
                            FeedBackTypeBean(
                                item,
                                R.drawable.ic_feedback_type_1_select,
                                R.drawable.ic_feedback_type_1
                            )
                        )

                        "界面美观" -> list.add(
                            FeedBackTypeBean(
                                item,
                                R.drawable.ic_feedback_type_3_select,
                                R.drawable.ic_feedback_type_3
                            )
                        )

                        "增加功能" -> list.add(
                            FeedBackTypeBean(
                                item,
                                R.drawable.ic_feedback_type_4_select,
                                R.drawable.ic_feedback_type_4
                            )
                        )

                        "其他" -> list.add(
                            FeedBackTypeBean(
                                item,
                                R.drawable.ic_feedback_type_5_select,
                                R.drawable.ic_feedback_type_5
                            )
                        )
                    }
                }
                feedbackTypeAdapter.setList(list)
            }

            // On failure the grid is left empty and nothing is shown to the user.
            override fun onError() {}
        })
    }


    /**
     * Only request code 1, the picker launched by addImage, is handled. The code 0 results from
     * the all-files-access settings page fall through and do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data == null) {
                return
            }
            val path: String? = parseUri(data)
            // A path that cannot be resolved is ignored, so the picked image is silently dropped.
            if (TextUtils.isEmpty(path)) {
                return
            }
            // The limit is checked again here because addImage only checked before launching the
            // picker. With three images already held, the list stays unchanged but is still
            // re-set.
            if (images.size < 3) {
                images.add(File(path))
            }
            feedbackImageAdapter.setList(images)
        }
    }

    /**
     * 获取到数据后，解析出文件真实路径
     */
    private fun parseUri(data: Intent): String? {
        // Starts as an empty string, so a cursor with no row or no DATA column gives the caller
        // the same empty result it treats as failure.
        var result: String? = ""
        //获取文件uri
        val uri = data.data

        //系统搜索结果：content://media/external/file/155142
        // Reads the file path from the DATA column. If the resolver returns no cursor, the path
        // part of the URI is used instead; an empty cursor or one without the column gives no path.
        val cursor = contentResolver.query(
            uri!!, arrayOf(MediaStore.Images.Media.DATA),
            null,
            null,
            null
        )
        if (cursor == null) {
            result = uri.path //uri:file:///storage/emulated/0/360Download/Duokan_book_073.jpg
        } else {
            //转换为真实路径：/storage/emulated/0/360Download/Duokan_book_073.jpg
            if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
                result =
                    cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            }
            // The cursor is closed whether or not a row was read.
            cursor.close()
        }
        return result
    }

    /**
     * Bound to the layout as binding.click. The header calls ivBack and getTitle, and the add and
     * submit buttons call addImage and submit.
     */
    inner class ClickEvent : HeaderClickEvent() {
        override fun ivBack() {
            finish()
        }

        override fun getTitle(): String {
            return "意见反馈";
        }

        /**
         * Exits early on a fast repeat click or when three images are already held. On Android 11
         * and later without all-files access, it only shows the settings dialog and returns, so
         * the user must tap again after granting access.
         */
        fun addImage() {
            if (AppUtils.isFastClick(300)) {
                return
            }
            if (images.size >= 3) {
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    requestPermissionForR()
                    return
                }
            }
            // The picker is opened only from inside the permission callback. Its result returns to
            // onActivityResult under request code 1.
            requestPermission {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                startActivityForResult(intent, 1)
            }
        }

        /**
         * The checks run in order, so only the first missing field is reported. The type and
         * images are optional and are passed through as they stand.
         */
        fun submit() {
            if (AppUtils.isFastClick(300)) {
                return
            }
            if (binding.etInput.text.isEmpty()) {
                ToastUtils.showToast(resources.getString(R.string.please_input_feedback))
                return
            }
            if (binding.etFeedbackContact.text.isEmpty()) {
                ToastUtils.showToast("请留下您的联系方式")
                return
            }
            FeedbackFactory.getInstance().requestData(
                binding.etInput.text.toString(),
                selectType,
                binding.etFeedbackContact.text.toString(),
                images,
                object : FactoryCallBack {
                    override fun onSuccess() {}
                    override fun onError() {}
                })
        }

    }

    /**
     * The DialogX global style, theme, cancelable flag and background are set before each dialog
     * is shown. The same block appears in requestPermission.
     */
    private fun requestPermissionForR() {
        DialogX.init(this)
        DialogX.globalStyle = MaterialStyle.style()
        DialogX.globalTheme = DialogX.THEME.LIGHT
        DialogX.cancelable = true
        DialogX.backgroundColor = Color.WHITE
        UniversalDialog.instance().showUnopenStoragePermissionDialog {
            // The per-app all-files-access page is tried first. If starting it throws, the general
            // all-files-access settings list is opened instead.
            try {
                val intent =
                    Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:$packageName")
                startActivityForResult(intent, 0)
            } catch (e: java.lang.Exception) {
                val intent = Intent()
                intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                startActivityForResult(intent, 0)
            }
        }
    }

    /**
     * Takes one of three paths. If both storage permissions are already granted, the action runs
     * at once. If the show_permission flag was set earlier, the app's permission settings page is
     * opened. Otherwise this is the first request, so a rationale dialog leads to the system
     * request. The action runs only when the permissions end up granted.
     */
    private fun requestPermission(executionMethod: () -> Unit) {
        if (XXPermissions.isGranted(
                this,
                Permission.READ_EXTERNAL_STORAGE,
                Permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            executionMethod.invoke()
        } else {
            if (SpUtils.getBoolean("show_permission", false)) {
                DialogX.init(this)
                DialogX.globalStyle = MaterialStyle.style()
                DialogX.globalTheme = DialogX.THEME.LIGHT
                DialogX.cancelable = true
                DialogX.backgroundColor = Color.WHITE
                UniversalDialog.instance()
                    .showUnopenStoragePermissionDialog {
                        XXPermissions.startPermissionActivity(
                            this,
                            arrayListOf(
                                Permission.READ_EXTERNAL_STORAGE,
                                Permission.WRITE_EXTERNAL_STORAGE
                            ),
                            object : OnPermissionPageCallback {
                                override fun onGranted() {
                                    executionMethod.invoke()
                                }

                                override fun onDenied() {
                                    ToastUtils.showToast("请手动开启存储权限")
                                }
                            })

                    }
                return
            }
            // The flag is written before the dialog appears. Even if the first request is
            // dismissed or denied, every later attempt takes the settings-page path above.
            SpUtils.putBoolean("show_permission", true)
            UniversalDialog.instance()
                .showStoragePermissionDialog {
                    val permissionPopup = PermissionPopup(this)
                    // The popup stays on screen during the system request and is dismissed in both
                    // callbacks.
                    permissionPopup.showPopupWindow()
                    XXPermissions.with(this)
                        .permission(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                        .request(object : OnPermissionCallback {
                            override fun onGranted(
                                permissions: MutableList<String>,
                                all: Boolean
                            ) {
                                permissionPopup.dismiss()
                                // A partial grant closes the popup but does not run the action.
                                if (all) {
                                    executionMethod.invoke()
                                }
                            }

                            override fun onDenied(
                                permissions: MutableList<String>,
                                never: Boolean
                            ) {
                                permissionPopup.dismiss()
                                ToastUtils.showToast("请手动开启存储权限")
                            }
                        })
                }
        }
    }

    /**
     * Pairs a server type model with its highlighted and normal drawable ids. The pairing is fixed
     * by label in getFeedbackTypes.
     */
    class FeedBackTypeBean(
        val feedbackModel: FeedBackModel,
        val iconIdSelect: Int,
        val iconId: Int,
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back
    }
}
