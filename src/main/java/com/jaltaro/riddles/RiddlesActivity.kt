/*
 * Shows a trivia question taken from the intent, lets the user pick one of three options, and
 * sends the question and option ids through RiddlesViewModel. The view model's answerResponse
 * LiveData decides the outcome: each known result shows a toast, and every result except "error"
 * also sets static flags and closes the screen. Both ids are held as strings in fields that are
 * filled before the request is sent.
 */
package com.jaltaro.riddles

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jaltaro.App
import com.jaltaro.R
import com.jaltaro.beans.TriviaBean
import com.jaltaro.home.HomeFragment
import com.jaltaro.profile.PointsActivity
import com.jaltaro.utils.GlideApp

class RiddlesActivity: AppCompatActivity() {

    /**
     * Set only when the intent carries a "trivia" extra, and null otherwise.
     */
    var trivia: TriviaBean? = null

    /**
     * Because toString on a null receiver yields "null", a missing question or id gives the string
     * "null" instead of throwing.
     */
    var questionId = ""
    var answerId = ""

    private lateinit var viewModel: RiddlesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_riddles)

        viewModel = ViewModelProviders.of(this).get(RiddlesViewModel::class.java)


        // Without the extra nothing is filled in and the answer button gets no listener, though
        // the observer and back button below are still wired.
        if (intent.hasExtra("trivia")) {
            trivia = intent.getParcelableExtra<TriviaBean>("trivia")

            questionId = trivia?.question?.id.toString()

            Log.i("Trivia--", trivia.toString() + "---------------------")

            GlideApp.with(this).load(trivia?.theme?.pointsIcon).into(findViewById<ImageView>(R.id.riddle_image))
            findViewById<TextView>(R.id.question).text = trivia?.question?.questionText

            // Expects at least three options, shown in order on buttons a, b and c.
            findViewById<RadioButton>(R.id.optio_a).text = trivia?.question?.options?.get(0)?.text
            findViewById<RadioButton>(R.id.optio_b).text = trivia?.question?.options?.get(1)?.text
            findViewById<RadioButton>(R.id.optio_c).text = trivia?.question?.options?.get(2)?.text

            findViewById<Button>(R.id.answer).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // RadioGroup reports -1 when no button is checked.
                    if (findViewById<RadioGroup>(R.id.options).checkedRadioButtonId != -1) {
                        val id = findViewById<RadioGroup>(R.id.options).checkedRadioButtonId
                        val radioButton = findViewById<RadioButton>(id)
                        // The checked button's position in the group picks the option, so the
                        // third child gives index 2 and sends the id of options[2]; this relies on
                        // the child order matching the option order.
                        val index = findViewById<RadioGroup>(R.id.options).indexOfChild(radioButton)

                        answerId = trivia?.question?.options?.get(index)?.id.toString()
                        viewModel.answerQuestion(questionId, answerId)

                    } else {
                        // Nothing selected
                        App.instance.showToast(getString(R.string.nothing_selected))
                    }
                }
            })
        }

        viewModel.answerResponse.observe(this, object : Observer<String> {
            override fun onChanged(answer: String?) {
                // Matches the strings set by RiddlesViewModel; any other value is ignored.
                when(answer) {
                    "correct" -> {
                        App.instance.showToast(getString(R.string.correct_answer))
                        App.instance.refreshUserData(this@RiddlesActivity, false)

                        // Only a correct answer sets pointsUpdated; these static flags outlive the
                        // activity.
                        HomeFragment.pointsUpdated = true
                        PointsActivity.triviaAttended = true

                        finish()
                    }
                    "wrong" -> {
                        App.instance.showToast(getString(R.string.wrong_answer))
                        PointsActivity.triviaAttended = true

                        finish()
                    }

                    "claimed" -> {
                        App.instance.showToast(getString(R.string.already_claimed))
                        PointsActivity.triviaAttended = true

                        finish()
                    }

                    "error" -> {
                        // An error keeps the screen open, so the answer button can be pressed
                        // again.
                        App.instance.showToast(getString(R.string.error))
                    }
                }
            }
        })

        // Leaves without sending an answer.
        findViewById<ImageView>(R.id.back_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }
}
