/*
 * Keeps the selected tab and two lists of VIP user entries for the screens to observe. Each loader
 * builds a fixed list inside viewModelScope and posts it to its LiveData, so observers get the
 * list on the main thread. All work goes through the private launch wrapper, which logs any error
 * instead of letting it escape.
 */
package com.pelvitec.cadtools.ui.main

import android.graphics.Color
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvitec.cadtools.data.net.DataRepository
import com.pelvitec.cadtools.database.UserInfoVo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainViewModel(private val repository: DataRepository) : ViewModel() {

    /**
     * Written both directly by MainActivity and through scrollLocation.
     */
    var position = MutableLiveData<Int>()
    val vipUserData = MutableLiveData<List<UserInfoVo>>()
    val vipUserDetailData = MutableLiveData<List<UserInfoVo>>()


    /**
     * Gives four entries of an avatar URL and a masked name.
     */
    fun loadVipUserData() {
        launch {
            val userInfoList = ArrayList<UserInfoVo>()
            userInfoList.add(UserInfoVo("http://images.example/cccd2f69-ddcd-49f3-b5a3-194b4be7f310.png","130****0001"))
            userInfoList.add(UserInfoVo("http://images.example/73670c27-7c84-4c67-8e6e-8fb65b2ff70c.png","用户****甲"))
            userInfoList.add(UserInfoVo("http://images.example/cccd2f69-ddcd-49f3-b5a3-194b4be7f310.png","130****0002"))
            userInfoList.add(UserInfoVo("http://images.example/a4d40980-dbc6-46ab-9e02-064a14c90890.png","用户****乙"))
            vipUserData.postValue(userInfoList)
        }
    }


    /**
     * Each entry adds a message text, a text colour parsed from hex, and a second image URL.
     */
    fun loadVipUserDetailData() {
        launch {
            val userInfoList = ArrayList<UserInfoVo>()
            userInfoList.add(
                UserInfoVo(
                    "http://images.example/429419b8-294e-4e14-9355-0467a4e7dde5.png",
                    "130****0003",
                    "看了一圈就这个软件的会员最便宜，直接开通了永久会员，全程没有广告干扰，还支持多设备同时使用，很划算~",
                    Color.parseColor("#EE992C"),
                    "http://images.example/3aea1ee3-55ed-415f-b686-76555401ed37.png",
                )
            )
            userInfoList.add(
                UserInfoVo(
                    "http://images.example/ec7769c5-30f9-4adc-87cb-7542b7113386.png",
                    "130****0004",
                    "不清楚软件怎么样，先开了月度会员体验一下。图纸打开也快，可以从微信打开图纸，使用着很方便，到期了再购买永久会员。",
                    Color.parseColor("#222222"),
                    "http://images.example/632a1df0-59c5-43a8-8154-75c0f8ce74a8.png",
                )
            )
            userInfoList.add(
                UserInfoVo(
                    "http://images.example/e25905c5-14e2-40c4-9fbd-5af18561ba6e.png",
                    "用户****丙",
                    "购买了月会员想用用看，会员到期后广告也出来了，虽然不影响使用，但很不习惯！索性又开通了永久会员，早知道还是直接购买永久会员好了！",
                    Color.parseColor("#EE992C"),
                    "http://images.example/3aea1ee3-55ed-415f-b686-76555401ed37.png",
                )
            )
            vipUserDetailData.postValue(userInfoList)
        }
    }


    /**
     * Posting from the coroutine makes this value land after any direct set made in the same
     * frame.
     */
    fun scrollLocation(currentPos: Int) {
        launch {
            position.postValue(currentPos)
        }
    }


    /**
     * Because every Throwable is caught and only logged, a failing block simply leaves its
     * LiveData unchanged.
     */
    private fun launch(block: suspend () -> Unit): Job {
        return viewModelScope.launch {
            try {
                block()
            } catch (e: Throwable) {
                Log.d("MainViewModel", "launch ${e.message}")
            }
        }
    }


}
