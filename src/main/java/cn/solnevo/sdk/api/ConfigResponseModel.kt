package cn.solnevo.sdk.api

import android.graphics.Color

/**
 * The survey service's config answer: colours, layout type and the thanks text and icon.
 */
data class ConfigResponseModel(val code: Int = 0, val data: ConfigModel? = null) {

    data class ConfigModel(
        val text_color: String = "#333333",
        val primary_color: String = "#2F7CF6",
        val background_color: String = "#FFFFFF",
        val display_type: Int = 1,
        val thanks_fields: String = "",
        val is_show_thanks_icon: Int = 0,
        val thanks_icon: String? = null
    ) {
        fun textColor(): Int = Color.parseColor(text_color)

        fun primaryColor(): Int = Color.parseColor(primary_color)

        fun backgroundColor(): Int = Color.parseColor(background_color)

        /** 2 lays all NPS scores out on one line. */
        fun type(): Int = display_type
    }
}
