package ads

import app.ads.loader.AdLoader

class AdsRefresher(
    private val adsRepository: AdLoader
) {

    fun refresh() {
        // This loads nothing itself; it only calls destroy() on the loader.
        adsRepository.destroy()
    }

    operator fun invoke() = refresh()

}
