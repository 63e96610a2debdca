/*
 * Shows the current user from authViewModel and signs that user out through Firebase Auth.
 */
package co.calderen.stocks.ui.screens.profile

import activity.BaseActivity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import co.calderen.stocks.R
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth

/**
 * The account: the signed-in user's e-mail and a sign-out button. Signing in is not part of this
 * screen; without a user it says so.
 */
class UserProfileActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)
        val user = appConfig.authViewModel.getCurrentUser()
        // A user without an e-mail address also shows the signed-out text.
        findViewById<TextView>(R.id.profileEmailText).text = user?.email ?: getString(R.string.profile_signed_out)
        val signOutButton = findViewById<View>(R.id.signOutButton)
        // With no user, there is nothing to sign out of, so the button is hidden.
        signOutButton.visibility = if (user == null) View.GONE else View.VISIBLE
        signOutButton.setOnClickListener {
            // After the Firebase sign-out, refreshUser updates authViewModel to the signed-out
            // state before the screen closes.
            FirebaseAuth.getInstance(FirebaseApp.getInstance()).signOut()
            appConfig.authViewModel.refreshUser()
            finish()
        }
    }
}
