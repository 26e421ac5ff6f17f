/*
 * Answers login state by reading one AdConfigs switch, holding no state itself.
 */
package com.pelvitec.cadtools.global_tools

import com.common.theone.interfaces.common.admodel.AdConfigs

object UserInfoHelper {
    // 默认 token 标志开启时视为未登录
    fun isLogin(): Boolean {
       return !AdConfigs.getInstance().isAdConfigsDisplay("defaultTokenFlag")
    }

}
