package com.pelvitec.cadtools.global_tools

import android.content.Context
import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

object AppUtils {

    private var lastClickTime = 0L

    /**
     * True when the previous accepted click was less than ms ago; such a click is not remembered.
     */
    fun isFastClick(ms: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < ms) {
            return true
        }
        lastClickTime = now
        return false
    }

    fun getVersionName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    private val exChar = Regex("[`~!@#$%^&*()+=|{}\\[\\]':;\",.<>/?\\\\！￥…（）—【】‘’；：“”。，、？《》]")

    /**
     * True when s holds a punctuation mark or symbol that a file name may not carry.
     */
    fun compileExChar(s: String): Boolean = exChar.containsMatchIn(s)

    /**
     * Calls onTick with total, total - 1 ... 1, intervalMs apart, in scope; onFinish runs when the
     * count ends or the job is cancelled.
     */
    fun countDownCoroutines(
        total: Int,
        intervalMs: Long,
        onTick: (Int) -> Unit,
        onFinish: () -> Unit,
        scope: CoroutineScope
    ): Job {
        return flow {
            for (i in total downTo 1) {
                emit(i)
                delay(intervalMs)
            }
        }.onEach { onTick(it) }
            .onCompletion { onFinish() }
            .launchIn(scope)
    }
}
