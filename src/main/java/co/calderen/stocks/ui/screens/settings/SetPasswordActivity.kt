package co.calderen.stocks.ui.screens.settings

import activity.BaseActivity
import android.os.Bundle
import app.ui.binding.RelativeButtonsBinding
import co.calderen.stocks.R

/**
 * Security: sets the password that locks the screens that check the app lock, or clears it. An
 * empty password leaves the lock off.
 */
class SetPasswordActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = bindContentView(RelativeButtonsBinding.inflate(layoutInflater))
        binding.noteInput.setHint(R.string.set_password_hint)
        binding.secondButton.setText(R.string.set_password_save)
        binding.firstButton.setText(R.string.set_password_remove)
        binding.secondButton.setOnClickListener {
            appConfig.legacyPrefs.setAppLock(binding.noteInput.text.toString())
            // The password just set counts as entered, so the lock starts with its timeout.
            appConfig.legacyPrefs.updateAppLockTime(true)
            finish()
        }
        binding.firstButton.setOnClickListener {
            appConfig.legacyPrefs.setAppLock(null)
            finish()
        }
    }
}
