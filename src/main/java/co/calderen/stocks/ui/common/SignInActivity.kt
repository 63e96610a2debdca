/*
 * Keeps the app behind a stored lock code. The screen closes once the input matches that code,
 * whether the user is typing, presses a keyboard action or taps submit, or once a biometric prompt
 * succeeds. onCreate wires the input listeners. When the EnableFaceID debug flag is set and the
 * device supports weak biometrics, it also builds the prompt and shows it at once. Every
 * successful path ends in markSignedInAndFinish, which records the unlock time before closing.
 */
package co.calderen.stocks.ui.common

import activity.BaseActivity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import app.crash.ResourceIds
import app.portfolio2.DebugFlag
import views.setVisible
import app.ui.banner.SearchDialog
import app.ui.binding.RelativeButtonsBinding

class SignInActivity : BaseActivity() {

    /**
     * Set only when the debug flag is on and biometrics are available. The biometric button's
     * handler dereferences both fields, and that handler is attached only on the path that sets
     * them.
     */
    private var biometricPrompt: BiometricPrompt? = null
    private var promptInfo: BiometricPrompt.PromptInfo? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = setupToolbar(
            SearchDialog(this),
            false,
            false
        )
        val binding = toolbar.binding
        // Checks after every edit, so the screen closes as soon as the typed text equals the
        // stored lock, with no submit needed. A non-matching text does nothing here and shows no
        // error.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString() == appConfig.legacyPrefs.getAppLock()) {
                    completeSignIn(this@SignInActivity)
                }
            }
        }

        binding.noteInput.addTextChangedListener(watcher)
        toolbar.textWatcher = watcher
        // Keyboard actions route to the same explicit check as the submit button.
        binding.noteInput.setOnEditorActionListener { v, actionId, event -> handleEditorAction(this@SignInActivity, v, actionId, event) }
        binding.secondButton.setOnClickListener { v -> onSubmitClick(this@SignInActivity, v) }

        if (appConfig.debugFlags.isFlagSet(DebugFlag.EnableFaceID)) {
            // Only BIOMETRIC_SUCCESS counts. Any other status, such as no hardware or nothing
            // enrolled, falls through to hiding the biometric button and requests no input focus.
            val canGo = BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
            if (canGo) {
                biometricPrompt = BiometricPrompt(this, BiometricCallback(binding, this))
                promptInfo = BiometricPrompt.PromptInfo.Builder()
                    .setTitle("Biometric Login")
                    .setSubtitle("Log in using your biometric credential")
                    .setNegativeButtonText("Use password instead")
                    .setConfirmationRequired(false)
                    .build()
                // The prompt opens as soon as the screen is created. The early return keeps the
                // biometric button visible, because the last line of onCreate would otherwise hide
                // it.
                biometricPrompt?.authenticate(promptInfo!!)
                binding.firstButton.setVisible(true)
                binding.firstButton.setOnClickListener { v -> onBiometricClick(this@SignInActivity, v) }
                return
            }
        } else {
            // Without the flag, focus goes straight to the code input.
            binding.noteInput.requestFocusFromTouch()
        }
        binding.firstButton.setVisible(false)
    }

    /**
     * Explicit check used by keyboard actions and the submit button. Unlike the watcher, a
     * mismatch shows the wrong-password snackbar. If there is no current dialog, or it has no
     * binding, nothing happens.
     */
    private fun checkPassword() {
        val fragment = currentDisposable() as SearchDialog?
        if (fragment != null) {
            val binding = fragment.binding
            if (binding != null) {
                if (binding.noteInput.editableText.toString() == appConfig.legacyPrefs.getAppLock()) {
                    markSignedInAndFinish()
                } else {
                    showSnackBar(binding.layoutRoot, ResourceIds.wrongPassword, -1)
                }
            }
        }
    }

    /**
     * The unlock time is recorded before finish() so the state is saved while the activity is
     * still running.
     */
    private fun markSignedInAndFinish() {
        appConfig.legacyPrefs.updateAppLockTime(true)
        finish()
    }

    private class BiometricCallback(
        private val binding: RelativeButtonsBinding,
        private val activity: SignInActivity
    ) : BiometricPrompt.AuthenticationCallback() {

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            completeSignIn(activity)
        }

        /**
         * Any error, including the user tapping "Use password instead", moves focus to the code
         * input so the password path can continue.
         */
        override fun onAuthenticationError(errorCode: Int, errorMessage: CharSequence) {
            super.onAuthenticationError(errorCode, errorMessage)
            binding.noteInput.requestFocusFromTouch()
        }
    }

    companion object {

        private fun completeSignIn(activity: SignInActivity) {
            activity.markSignedInAndFinish()
        }

        /**
         * Any of these five IME actions triggers a check. Returning false leaves the event
         * unconsumed, so the keyboard's default handling still runs.
         */
        private fun handleEditorAction(activity: SignInActivity, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            when (actionId) {
                EditorInfo.IME_ACTION_GO,
                EditorInfo.IME_ACTION_SEARCH,
                EditorInfo.IME_ACTION_SEND,
                EditorInfo.IME_ACTION_NEXT,
                EditorInfo.IME_ACTION_DONE ->
                    activity.checkPassword()
            }
            return false
        }

        private fun onSubmitClick(activity: SignInActivity, view: View) {
            activity.checkPassword()
        }

        /**
         * Reopens the prompt with the stored info. The non-null assertions depend on onCreate
         * having set both fields before it attached this handler.
         */
        private fun onBiometricClick(activity: SignInActivity, view: View) {
            activity.biometricPrompt!!.authenticate(activity.promptInfo!!)
        }
    }
}
