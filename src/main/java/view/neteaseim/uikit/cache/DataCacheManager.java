package view.neteaseim.uikit.cache;

/**
 * Builds the IM caches after login and empties them on logout.
 */
public class DataCacheManager {

    /** Starts the caches afresh for the account that logged in: they fill as users and teams are asked for. */
    public static void buildDataCacheAsync() {
        // Clearing is all the build does; entries come back on the first lookup.
        clearDataCache();
    }

    public static void clearDataCache() {
        // Both caches are emptied, so the next lookups ask the SDK again.
        NimUserInfoCache.getInstance().clear();
        TeamDataCache.getInstance().clear();
    }
}
