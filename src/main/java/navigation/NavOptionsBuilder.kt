package navigation

class NavOptionsBuilder {
    private var launchSingleTop = false
    private var restoreState = false
    private var popUpToRoute: String? = null
    private var popUpToInclusive = false
    private var popUpToSaveState = false
    /**
     * Animations are written straight into this builder. The other values are kept here and copied
     * across only in build().
     */
    private val builder: NavOptions.Builder = NavOptions.Builder()
    private var popUpToId = -1

    /**
     * Sets whether the navigation is launched as singleTop.
     */
    fun setLaunchSingleTop(launchSingleTop: Boolean) {
        this.launchSingleTop = launchSingleTop
    }

    /**
     * Sets the destination id which should be popped up to from the back stack.
     *
     * @param popUpToBuilder       a callback for configuring PopUpToBuilder
     */
    fun popUpTo(
        popUpToId: Int,
        popUpToBuilder: (PopUpToBuilder) -> Unit
    ) {
        setPopUpToId(popUpToId)
        setPopUpToRoute(null)
        val popToBuilder = PopUpToBuilder()
        popUpToBuilder(popToBuilder)
        // These values come from the callback and replace the false written by setPopUpToId.
        popUpToInclusive = popToBuilder.isInclusive
        popUpToSaveState = popToBuilder.isSaveState
    }

    /**
     * Sets the destination id to pop up to and clears the inclusive flag.
     */
    fun setPopUpToId(popUpToId: Int) {
        this.popUpToId = popUpToId
        popUpToInclusive = false
    }

    private fun setPopUpToRoute(route: String?) {
        if (route != null) {
            // A blank route fails with IllegalArgumentException before any field changes.
            require(!route.isBlank()) { "Cannot pop up to an empty route" }
            popUpToRoute = route
            popUpToInclusive = false
        }
    }

    /**
     * Configures the resource IDs for the enter, exit, pop enter and pop exit animations.
     *
     * @param animBuilder a callback for configuring AnimBuilder
     */
    fun anim(animBuilder: (AnimBuilder) -> Unit) {
        val builder = AnimBuilder()
        animBuilder(builder)
        this.builder.setEnterAnim(builder.enterAnim)
            .setExitAnim(builder.exitAnim)
            .setPopEnterAnim(builder.popEnterAnim)
            .setPopExitAnim(builder.popExitAnim)
    }

    fun build(): NavOptions {
        builder.setLaunchSingleTop(launchSingleTop)
        builder.setRestoreState(restoreState)
        // When both a route and an id are set, the route wins.
        if (popUpToRoute != null) {
            builder.setPopUpTo(popUpToRoute!!, popUpToInclusive, popUpToSaveState)
        } else {
            builder.setPopUpTo(popUpToId, popUpToInclusive, popUpToSaveState)
        }
        return builder.build()
    }
}
