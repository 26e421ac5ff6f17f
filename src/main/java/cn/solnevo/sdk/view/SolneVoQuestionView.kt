package cn.solnevo.sdk.view

import android.content.Context
import android.widget.LinearLayout
import cn.solnevo.sdk.api.ConfigResponseModel
import cn.solnevo.sdk.api.QuestionResponseModel

/**
 * Base of the question views. Views that hand their answer to a callback keep this answer().
 */
abstract class SolneVoQuestionView(
    question: QuestionResponseModel.QuestionModel,
    context: Context,
    config: ConfigResponseModel.ConfigModel
) : LinearLayout(context) {

    init {
        orientation = VERTICAL
    }

    open fun answer(): Any = ""
}
