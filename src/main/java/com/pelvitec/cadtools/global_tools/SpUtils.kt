package com.pelvitec.cadtools.global_tools

import android.content.Context
import android.content.SharedPreferences

object SpUtils {

    private lateinit var sp: SharedPreferences

    /**
     * Called once by CadApp before any screen reads or writes a value.
     */
    fun init(context: Context) {
        sp = context.getSharedPreferences("cad_tools", Context.MODE_PRIVATE)
    }

    fun getBoolean(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun getInt(key: String, default: Int): Int = sp.getInt(key, default)

    fun putInt(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }
}
