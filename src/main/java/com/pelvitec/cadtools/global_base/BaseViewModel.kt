package com.pelvitec.cadtools.global_base

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    /**
     * Runs block in viewModelScope; a Throwable from it is only logged, and the Job ends when the
     * view model is cleared.
     */
    fun launch(block: suspend () -> Unit): Job {
        return viewModelScope.launch {
            try {
                block()
            } catch (e: Throwable) {
                Log.d("BaseViewModel", "launch ${e.message}")
            }
        }
    }
}
