package co.calderen.stocks.ui.screens.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.util.openStoreListing

/** Has no screen of its own: it opens the app's store listing for a review and closes. */
class ReviewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openStoreListing()
        finish()
    }
}
