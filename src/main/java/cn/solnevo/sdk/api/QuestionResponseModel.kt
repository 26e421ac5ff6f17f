package cn.solnevo.sdk.api

/**
 * The survey service's questions. type is nps, ces, single, multiple, text or picture.
 */
data class QuestionResponseModel(val code: Int = 0, val data: List<QuestionModel> = emptyList()) {

    data class QuestionModel(
        val id: Int = 0,
        val type: String = "",
        val title: String = "",
        val rating_list: List<String> = emptyList(),
        val is_option_random: Int = 0,
        val is_required: Int = 0,
        val low_legend: String? = null,
        val high_legend: String? = null,
        val picRatingList: List<PicRating> = emptyList()
    )

    data class PicRating(val value: Int = 0, val content: String? = null)
}
