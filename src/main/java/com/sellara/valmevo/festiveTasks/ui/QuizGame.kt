/*
 * Hosts the quiz screen: on creation it reads a quiz ID from the launching intent, builds the
 * service, repository, factory and view model chain, and hands them to the composable QuizPage.
 * Back closes the activity. Completion opens FestiveTaskCompletionScreen with the value QuizPage
 * passes under "QUIZ_PERCENT", then finishes, so the quiz is not left on the back stack.
 */
package com.sellara.valmevo.festiveTasks.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.festiveTasks.repository.QuizRepository
import com.sellara.valmevo.festiveTasks.viewmodel.QuizViewModel
import com.sellara.valmevo.festiveTasks.viewmodelfactory.QuizViewModelFactory
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.ValmeVoTheme

class QuizGame : BaseActivity()  {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read ID
        val quizId = intent.getStringExtra("ID_QUIZ") ?: "gift_1"

        // ViewModel
        val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
        val repository = QuizRepository(apiService)
        val viewModelFactory = QuizViewModelFactory(repository)
        // With this activity as owner, the provider keeps one QuizViewModel across configuration
        // changes, so the factory and its repository are used only when no instance exists yet.
        val viewModel = ViewModelProvider(this, viewModelFactory).get(QuizViewModel::class.java)

        setContent {
            ValmeVoTheme(dynamicColor = true) {
                QuizPage(
                    viewModel = viewModel,
                    quizId = quizId,
                    onBack = {
                        finish()
                    },
                    onComplete = {
                        // Quiz completed -> go to completion screen with the score percent
                        val intent = Intent(this, FestiveTaskCompletionScreen::class.java)
                        intent.putExtra("QUIZ_PERCENT", it)
                        startActivity(intent)
                        finish()
                    }
                )

            }
        }
    }
}
