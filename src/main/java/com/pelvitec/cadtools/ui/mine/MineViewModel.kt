/*
 * Holds a title LiveData, created empty with no initial value.
 */
package com.pelvitec.cadtools.ui.mine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MineViewModel:ViewModel() {

    var title: MutableLiveData<String> = MutableLiveData()

}
