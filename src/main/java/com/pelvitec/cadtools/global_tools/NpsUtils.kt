package com.pelvitec.cadtools.global_tools

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cn.solnevo.sdk.api.ConfigResponseModel
import cn.solnevo.sdk.api.QuestionResponseModel
import cn.solnevo.sdk.utils.ThanksIconManager
import cn.solnevo.sdk.view.NpsIconThanksDialog
import cn.solnevo.sdk.view.PicQuestionView
import cn.solnevo.sdk.view.SolneVoNpsView
import cn.solnevo.sdk.view.SolneVoQuestionView
import cn.solnevo.sdk.view.SolneVoSelectView
import cn.solnevo.sdk.view.SolneVoTextView
import cn.solnevo.stub.SurveyService
import com.common.theone.interfaces.common.factory.FactoryCallBack
import com.google.gson.Gson
import com.pelvitec.cadtools.CadApp

object NpsUtils {

    /** True while the survey service has a survey this device hasn't answered. */
    fun isShowNpsBtn(): Boolean = SurveyService.hasSurvey(CadApp.instance)

    /**
     * Loads the survey, starts fetching the thanks icon when the config asks for it, and shows
     * the questions in a dialog; callBack.onSuccess runs after the last answer.
     */
    fun showNpsDialog(fm: FragmentManager, context: Context, callBack: FactoryCallBack) {
        val gson = Gson()
        val config = gson.fromJson(SurveyService.getConfig(), ConfigResponseModel::class.java).data
        val questions = gson.fromJson(SurveyService.getQuestions(), QuestionResponseModel::class.java).data
        if (config == null || questions.isEmpty()) {
            callBack.onError()
            return
        }
        if (config.is_show_thanks_icon == 1) Thread { ThanksIconManager.downIcon(config.thanks_icon) }.start()
        NpsSurveyDialog.newInstance(config, questions, callBack).show(fm, "nps_survey")
    }
}

/**
 * Shows the questions one after another. nps, ces, single and picture answers are sent on the
 * tap; multiple and text ones with the button.
 */
class NpsSurveyDialog : DialogFragment() {
    private lateinit var config: ConfigResponseModel.ConfigModel
    private lateinit var questions: List<QuestionResponseModel.QuestionModel>
    private lateinit var callBack: FactoryCallBack
    private var index = 0
    private var current: SolneVoQuestionView? = null

    private lateinit var title: TextView
    private lateinit var content: FrameLayout
    private lateinit var button: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The survey is handed in by newInstance only, so a recreated dialog closes.
        if (savedInstanceState != null) {
            dismiss()
            return null
        }
        val ctx = requireContext()
        val density = resources.displayMetrics.density
        val pad = (20 * density).toInt()
        val root = LinearLayout(ctx)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(config.backgroundColor())
        root.setPadding(0, pad / 2, 0, pad)

        val header = LinearLayout(ctx)
        header.gravity = Gravity.CENTER_VERTICAL
        title = TextView(ctx)
        title.setTextColor(config.textColor())
        title.textSize = 17f
        title.setPadding(pad, pad / 2, 0, pad / 2)
        header.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val close = TextView(ctx)
        close.text = "✕"
        close.textSize = 18f
        close.setTextColor(config.textColor())
        close.setPadding(pad, pad / 2, pad, pad / 2)
        close.setOnClickListener { dismiss() }
        header.addView(close)
        root.addView(header)

        content = FrameLayout(ctx)
        root.addView(content)

        button = TextView(ctx)
        button.gravity = Gravity.CENTER
        button.textSize = 16f
        button.setTextColor(0xFFFFFFFF.toInt())
        button.background = GradientDrawable().apply {
            setColor(config.primaryColor())
            cornerRadius = 22 * density
        }
        button.setOnClickListener { current?.let { answer(it.answer()) } }
        root.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (44 * density).toInt()).apply {
            setMargins(pad, pad, pad, 0)
        })

        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(config.backgroundColor()))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        showQuestion()
        return root
    }

    private fun showQuestion() {
        val ctx = requireContext()
        val question = questions[index]
        val viewWidth = (resources.displayMetrics.widthPixels / resources.displayMetrics.density).toInt()
        title.text = question.title
        button.text = if (index == questions.size - 1) "提交" else "下一题"
        button.visibility = if (question.type == "multiple" || question.type == "text") View.VISIBLE else View.GONE
        setButton(false)
        val view = when (question.type) {
            "nps", "ces" -> SolneVoNpsView(question, ctx, config, false, viewWidth) { answer(it) }
            "single", "multiple" -> SolneVoSelectView(
                question, ctx, config, false, viewWidth, 300, question.type == "multiple",
                { setButton(it) }, { answer(it) })
            "text" -> SolneVoTextView(question, ctx, config) { setButton(it) }
            "picture" -> PicQuestionView(question, ctx, config) { answer(it) }
            else -> null
        }
        current = view
        content.removeAllViews()
        if (view == null) next() else content.addView(view)
    }

    private fun setButton(enabled: Boolean) {
        button.isEnabled = enabled
        button.alpha = if (enabled) 1f else 0.4f
    }

    private fun answer(value: Any) {
        val text = if (value is List<*>) Gson().toJson(value) else value.toString()
        SurveyService.submitAnswer(requireContext(), questions[index].id, text)
        next()
    }

    private fun next() {
        index++
        if (index < questions.size) {
            showQuestion()
            return
        }
        SurveyService.complete(requireContext())
        callBack.onSuccess()
        val icon = ThanksIconManager.getImage(config)
        if (icon != null) NpsIconThanksDialog.newInstance(config, icon).show(parentFragmentManager, "nps_thanks")
        dismiss()
    }

    companion object {
        fun newInstance(
            config: ConfigResponseModel.ConfigModel,
            questions: List<QuestionResponseModel.QuestionModel>,
            callBack: FactoryCallBack
        ): NpsSurveyDialog {
            val dialog = NpsSurveyDialog()
            dialog.config = config
            dialog.questions = questions
            dialog.callBack = callBack
            return dialog
        }
    }
}
