/*
 * Shows the string given at creation in a text view. newInstance stores it in the arguments under
 * "str", and pageFlag reads it back under the same key.
 */
package com.pelvitec.cadtools.ui.cad_tutorial

import android.os.Bundle
import android.view.View
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.databinding.FragmentStencilBinding
import com.pelvitec.cadtools.global_base.BaseFragment

class StencilFragment : BaseFragment<FragmentStencilBinding>() {
    /**
     * Read lazily on first access in initView, after the arguments are attached. It is null if the
     * fragment was built without newInstance.
     */
    private val pageFlag by lazy {
        arguments?.getString("str")
    }

    companion object {
        fun newInstance(pageFlag: String): StencilFragment {
            val fragment = StencilFragment()
            val bundle = Bundle()
            bundle.putString("str", pageFlag)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_stencil

    override fun initView(view: View) {
        // A null pageFlag gives the literal text "null" rather than throwing.
        binding.testTv.text = pageFlag.toString()
    }
}
