/*
 * Refreshing only destroys the loader; invoking the instance does the same.
 */
package ads

import app.ads.loader.AdLoader

class AdsRefresher(
    private val adLoader: AdLoader
) {

    fun refresh() {
        adLoader.destroy()
    }

    operator fun invoke() = refresh()

}
