package com.pelvitec.cadtools.ui.cad_preview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelvitec.cadtools.data.net.DataRepository

class PreviewViewModelFactory(private val repository: DataRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PreviewViewModel(repository) as T
}
