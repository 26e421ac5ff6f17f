/*
 * Base class for data-binding fragments. onCreateView inflates the subclass layout, binds it, sets
 * this fragment as the binding's lifecycle owner, and opens the shared FileDatabase. It then hands
 * the view to initView. Coroutines launched through the fragment use a main-thread scope that is
 * cancelled in onDestroy.
 */
package com.pelvitec.cadtools.global_base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import com.pelvitec.cadtools.database.FileDatabase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseFragment<B : ViewDataBinding> : Fragment(),CoroutineScope by MainScope() {

    lateinit var binding: B
    private lateinit var fileDatabase: FileDatabase
    fun getFileDatabase() = fileDatabase

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(getLayoutId(), container, false)
        // The !! throws if the layout has no data-binding root tag.
        binding = DataBindingUtil.bind(view)!!
        binding.lifecycleOwner = this
        // The fragment is attached during onCreateView, so requireContext succeeds here.
        fileDatabase = FileDatabase.getInstance(requireContext())
        initView(view)
        return view
    }

    abstract fun getLayoutId(): Int

    /**
     * 初始化控件
     */
    abstract fun initView(view: View)

    override fun onDestroy() {
        super.onDestroy()
        // The scope ends with the fragment itself, not its view, so coroutines keep running across
        // view destruction and recreation.
        cancel()
    }

}
