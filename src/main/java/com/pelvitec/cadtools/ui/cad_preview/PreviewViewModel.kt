/*
 * Holds LiveData for the preview screen: PreviewActivity's loading timer posts true to
 * convertResult, and uploadUrl carries UploadResults.
 */
package com.pelvitec.cadtools.ui.cad_preview

import androidx.lifecycle.MutableLiveData
import com.pelvitec.cadtools.data.model.UploadResults
import com.pelvitec.cadtools.data.net.DataRepository
import com.pelvitec.cadtools.global_base.BaseViewModel

class PreviewViewModel(var dataRepository: DataRepository) : BaseViewModel() {
    var uploadUrl: MutableLiveData<UploadResults> = MutableLiveData()
    var convertResult: MutableLiveData<Boolean> = MutableLiveData()
}
