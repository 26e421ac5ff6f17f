/*
 * Gives every ViewModel request a MainViewModel built on the one repository, whatever class is
 * asked for, through an unchecked cast.
 */
package com.pelvitec.cadtools.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelvitec.cadtools.data.net.DataRepository

class MainViewModelFactory(private val repository: DataRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MainViewModel(repository) as T
}
