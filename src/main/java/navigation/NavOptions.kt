/*
 * Holds immutable navigation options: single-top and restore-state flags, a pop-up-to target with
 * inclusive and save-state flags, and four animation resource ids. The pop-up-to target is stored
 * as an id. The secondary constructor turns a route into that id by hashing what
 * RouteRegistry.Companion.createRoute returns, and it also keeps the route text. Builder collects
 * the values and picks which constructor to call. equals and hashCode cover every field plus that
 * route.
 */
package navigation

class NavOptions(
    val isLaunchSingleTop: Boolean,
    val isRestoreState: Boolean,
    val popUpToId: Int,
    val isPopUpToInclusive: Boolean,
    val isPopUpToSaveState: Boolean,
    val enterAnim: Int,
    val exitAnim: Int,
    val popEnterAnim: Int,
    val popExitAnim: Int
) {


    /**
     * Null unless the route constructor ran. Because it takes part in equals and hashCode, options
     * built from a route never equal options built from a numeric id that happens to be the same.
     */
    private var popUpToRoute: String? = null

    constructor(
        launchSingleTop: Boolean,
        restoreState: Boolean,
        popUpToRoute: String,
        popUpToInclusive: Boolean,
        popUpToSaveState: Boolean,
        enterAnim: Int,
        exitAnim: Int,
        popEnterAnim: Int,
        popExitAnim: Int
    ) : this(
        launchSingleTop,
        restoreState,
        RouteRegistry.Companion.createRoute(popUpToRoute).hashCode(),
        popUpToInclusive,
        popUpToSaveState,
        enterAnim,
        exitAnim,
        popEnterAnim,
        popExitAnim
    ) {
        this.popUpToRoute = popUpToRoute
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares javaClass rather than using an is-check, so a subclass instance never equals a
        // NavOptions.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as NavOptions
        return if (isLaunchSingleTop != that.isLaunchSingleTop) false else if (isRestoreState != that.isRestoreState) false else if (popUpToId != that.popUpToId) false else if (popUpToRoute != that.popUpToRoute) false else if (isPopUpToInclusive != that.isPopUpToInclusive) false else if (isPopUpToSaveState != that.isPopUpToSaveState) false else if (enterAnim != that.enterAnim) false else if (exitAnim != that.exitAnim) false else if (popEnterAnim != that.popEnterAnim) false else popExitAnim == that.popExitAnim
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier hash. Example: single-top true and restore-state false give
        // 1*31+0=31; with popUpToId -1 the next step gives 31*31-1=960, before the route term is
        // added.
        var result = (if (isLaunchSingleTop) 1 else 0) * 31 + if (isRestoreState) 1 else 0
        result = result * 31 + popUpToId
        result =
            result * 31 + (popUpToRoute?.hashCode() ?: 0)
        result = result * 31 + if (isPopUpToInclusive) 1 else 0
        result = result * 31 + if (isPopUpToSaveState) 1 else 0
        result = result * 31 + enterAnim
        result = result * 31 + exitAnim
        result = result * 31 + popEnterAnim
        result = result * 31 + popExitAnim
        return result
    }

    class Builder {
        private var launchSingleTop = false
        private var restoreState = false
        /**
         * -1 is the unset value for the pop-up-to id and for each animation id.
         */
        private var popUpToId = -1
        private var popUpToRoute: String? = null
        private var popUpToInclusive = false
        private var popUpToSaveState = false
        private var enterAnim = -1
        private var exitAnim = -1
        private var popEnterAnim = -1
        private var popExitAnim = -1
        fun setLaunchSingleTop(launchSingleTop: Boolean): Builder {
            this.launchSingleTop = launchSingleTop
            return this
        }

        fun setRestoreState(restoreState: Boolean): Builder {
            this.restoreState = restoreState
            return this
        }

        /**
         * The id form and the route form each clear the other, so the last setPopUpTo call decides
         * which target build uses.
         */
        fun setPopUpTo(popUpToId: Int, inclusive: Boolean, saveState: Boolean = false): Builder {
            this.popUpToId = popUpToId
            popUpToRoute = null
            popUpToInclusive = inclusive
            popUpToSaveState = saveState
            return this
        }

        fun setPopUpTo(route: String, inclusive: Boolean, saveState: Boolean): Builder {
            popUpToRoute = route
            popUpToId = -1
            popUpToInclusive = inclusive
            popUpToSaveState = saveState
            return this
        }

        fun setEnterAnim(enterAnim: Int): Builder {
            this.enterAnim = enterAnim
            return this
        }

        fun setExitAnim(exitAnim: Int): Builder {
            this.exitAnim = exitAnim
            return this
        }

        fun setPopEnterAnim(popEnterAnim: Int): Builder {
            this.popEnterAnim = popEnterAnim
            return this
        }

        fun setPopExitAnim(popExitAnim: Int): Builder {
            this.popExitAnim = popExitAnim
            return this
        }

        fun build(): NavOptions {
            // A non-null route selects the route constructor, which derives popUpToId from the
            // route. Otherwise the stored id, possibly -1, passes through unchanged.
            return if (popUpToRoute != null) {
                NavOptions(
                    launchSingleTop, restoreState, popUpToRoute!!, popUpToInclusive, popUpToSaveState,
                    enterAnim, exitAnim, popEnterAnim, popExitAnim
                )
            } else NavOptions(
                launchSingleTop, restoreState, popUpToId, popUpToInclusive, popUpToSaveState,
                enterAnim, exitAnim, popEnterAnim, popExitAnim
            )
        }
    }

}
