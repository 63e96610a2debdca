/*
 * binding is public and kept as given; dispose is an empty override, so calling it has no effect.
 */
package app.news.feed

import activity.Disposable
import app.ui.binding.RefreshListBinding

/** The presenter of a news section page: its pull-to-refresh list, which holds nothing to release. */
class RefreshListScreen(val binding: RefreshListBinding) : Disposable {
    override fun dispose() {}
}
