/*
 * Shows a password lock screen and clears the lock when the typed text equals the stored password,
 * either as the user types or when they submit it with a keyboard action or the unlock button.
 * When the EnableFaceID setting is on and the status check returns 0, a prompt built from the
 * biometric string resources opens at once and can be reopened from a button. Whichever route
 * succeeds ends in onUnlocked, which records the unlocked state and finishes the activity.
 */
package co.calderen.stocks.ui.common

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import base.BaseActivity
import databinding.PasswordLockBinding
import lock.PasswordLockScreen
import resources.R
import settings.SettingKey
import t.e_2
import t.f_2
import views.setVisible

class PasswordLockActivity : BaseActivity() {
    private lateinit var biometricPrompt: f_2
    private lateinit var promptInfo: f_2.d_2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val screen = setScreen(PasswordLockScreen(this), false, false) as PasswordLockScreen
        val binding = screen.binding

        val listener = object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Runs after every edit, so a matching password unlocks without any submit action.
            override fun afterTextChanged(text: Editable?) {
                if (text.toString() == appComponent().preferences().password()) {
                    onUnlocked()
                }
            }
        }

        binding.passwordEditText.addTextChangedListener(listener)
        // The same watcher object is also handed to the screen, so text changes the screen reports
        // run the same comparison.
        screen.addTextWatcher(listener)

        binding.passwordEditText.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
            when (actionId) {
                EditorInfo.IME_ACTION_GO,
                EditorInfo.IME_ACTION_SEARCH,
                EditorInfo.IME_ACTION_SEND,
                EditorInfo.IME_ACTION_NEXT,
                EditorInfo.IME_ACTION_DONE -> checkPassword()
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs after the check.
            false
        }

        binding.unlockButton.setOnClickListener { checkPassword() }

        if (appComponent().settings().isEnabled(SettingKey.EnableFaceID)) {
            val biometricManger = e_2.g(this)
            val faceIdAuthStatus = biometricManger.a(255)
            // 0 means biometric authentication can be used
            if (faceIdAuthStatus == 0) {
                biometricPrompt = f_2(this, BiometricCallback(binding, this))
                promptInfo = f_2.d_2.a_2()
                    .e(getString(R.string.biometric_prompt_title))
                    .d(getString(R.string.biometric_prompt_subtitle))
                    .c(getString(R.string.biometric_prompt_cancel))
                    .b(false)
                    .a()

                // The prompt opens as soon as the screen is created; the button below lets the
                // user open it again after dismissing it.
                biometricPrompt.b(promptInfo)

                binding.biometricsButton.setVisible(true)
                binding.biometricsButton.setOnClickListener { biometricPrompt.b(promptInfo) }
            } else {
                binding.biometricsButton.setVisible(false)
            }
        } else {
            // Without the setting, the password field takes focus and the extra button stays
            // hidden.
            binding.passwordEditText.requestFocusFromTouch()
            binding.biometricsButton.setVisible(false)
        }
    }

    private class BiometricCallback(
        private val binding: PasswordLockBinding,
        private val activity: PasswordLockActivity,
    ): f_2.a_2() {
        /**
         * When a is called back, focus returns to the password field so the user can type instead.
         */
        override fun a(errorCode: Int, errString: CharSequence) {
            super.a(errorCode, errString)
            binding.passwordEditText.requestFocusFromTouch()
        }

        /**
         * Unlocking through c uses the same onUnlocked path as a correct password.
         */
        override fun c(result: f_2.b_2) {
            super.c(result)
            activity.onUnlocked()
        }
    }

    private fun checkPassword() {
        // Reads the screen again rather than keeping the one from onCreate; a missing screen or
        // binding makes the check do nothing.
        val screen = this.currentScreen() as PasswordLockScreen?
        if (screen != null) {
            val binding = screen.binding
            if (binding != null) {
                val isAccurate = binding.passwordEditText.editableText.toString() == appComponent().preferences().password()
                if (isAccurate) {
                    onUnlocked()
                } else {
                    // -1 is the snackbar duration
                    showSnackbar(binding.container, R.string.wrong_password, -1)
                }
            }
        }
    }

    private fun onUnlocked() {
        // The unlocked flag is saved before finish so it is already stored when the activity
        // closes.
        appComponent().preferences().setUnlocked(true)
        this.finish()
    }
}
