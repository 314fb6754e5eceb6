package com.bratania.android.db;

import android.content.Context;
import android.content.res.Resources;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 修改为支持多个OpenHelper
 */
public class MultiOpenHelperManager {
    private final static String HELPER_CLASS_RESOURCE_NAME = "open_helper_classname";
    /**
     * Per-class record. instanceCount counts getHelper calls not yet released. After closing,
     * helper is null and wasClosed is true.
     */
    static class OpenHelperState{
        Class clz;
        OrmLiteSqliteOpenHelper helper;
        boolean wasClosed = false;
        int instanceCount = 0;
    }
    private static Logger logger = LoggerFactory
            .getLogger(OpenHelperManager.class);

    /**
     * Keyed by the helper's concrete class, so each class has at most one live helper. Mutation
     * happens only inside synchronized static methods.
     */
    private static volatile HashMap<Class,OpenHelperState> helperStates = new HashMap<Class, OpenHelperState>();


    /**
     * Pass in the helper to the registry. This will keep an instance of the helper around for cases when Android
     * releases all of your instances.
     * @param helper
     */
    public synchronized static void addHelper(OrmLiteSqliteOpenHelper helper){
        // Any existing state for this class is replaced, so its instanceCount restarts at 0 and
        // earlier counts are dropped.
        OpenHelperState helperState = new OpenHelperState();
        helperState.clz = helper.getClass();
        helperState.helper = helper;
        helperStates.put(helper.getClass(), helperState);
    }

    /**
     * Get or create an helper instance. This will automatically increment a reference count to the helper when it is
     * returned.
     * @param context
     * @param clazz
     * @param <T>
     */
    synchronized public static <T extends OrmLiteSqliteOpenHelper> T getHelper(Context context,Class<T> clazz){
        // Every call adds one to the helper's count. The caller must balance it with
        // releaseHelper.
        return (T)loadHelper(context, clazz);
    }


    /**
     * Release the helper that was previously returned by a call to {@link #getHelper(android.content.Context,Class)} or
     * other helper call. This will decrement the usage counter and close the helper if the counter is 0.
     */
    @Deprecated
    public static void release(Class<? extends OrmLiteSqliteOpenHelper> clazz) {
        releaseHelper(clazz);
    }

    /**
     * This decrements only the helper of the given class, the one that getHelper returned for it;
     * the helpers of other classes stay open.
     */
    synchronized public static void releaseHelper(Class<? extends OrmLiteSqliteOpenHelper> clazz) {
        OpenHelperState open = helperStates.get(clazz);
        if (open != null) {
            --open.instanceCount;
            logger.trace("releasing helper {}, instance count = {}", open.helper,
                    open.instanceCount);
            // A closed helper keeps its entry in the map with helper null. The next getHelper for
            // that class therefore builds a new instance.
            if (open.instanceCount <= 0) {
                if (open.helper != null) {
                    logger.trace("zero instances, closing helper {}", open.helper);
                    open.helper.close();
                    open.helper = null;
                    open.wasClosed = true;
                }
                // A negative count is only logged. Reloading replaces the state through addHelper,
                // which resets the count to 0.
                if (open.instanceCount < 0) {
                    logger.error(
                            "too many calls to release helper, instance count = {}",
                            open.instanceCount);
                }
            }
        }

    }



    // not for users to call
    @SuppressWarnings("unchecked")
    private static <T extends OrmLiteSqliteOpenHelper> T loadHelper(Context context,
                                                                          Class<?> helperClass) {
        OpenHelperState openHelperState = helperStates.get(helperClass);
        // A closed helper (null) is rebuilt the same way as a class that was never seen.
        if (openHelperState == null || openHelperState.helper == null) {
            // no open helper for this class, construct a new object
            if (context == null) {
                throw new IllegalArgumentException("context argument is null");
            }
            // Using the application context keeps the long-lived helper from holding a short-lived
            // Activity.
            Context appContext = context.getApplicationContext();
            OrmLiteSqliteOpenHelper helper = constructHelper(appContext,
                    (Class<? extends OrmLiteSqliteOpenHelper>) helperClass);
            logger.trace("zero instances, created helper {}", helper);
            // clear any caches associated with this service by the previous service
            BaseDaoImpl.clearAllInternalObjectCaches();
            DaoManager.clearDaoCache();
            OpenHelperState open = new OpenHelperState();
            open.clz = helperClass;
            open.helper = helper;
            open.wasClosed = false;
            open.instanceCount = 0;
            // The helper is registered with count 0, so the increment below makes the first
            // caller's count 1.
            addHelper(helper);
        }
        // The entry is read again because addHelper may have replaced it.
        OpenHelperState helper = helperStates.get(helperClass);
        // we've now either got one that was freshly created by the above code block or the helper already existed
        ++helper.instanceCount;
        logger.trace("returning helper {}, instance count = {} ", helper.helper,
                helper.instanceCount);
        return (T) helper.helper;
    }

    /**
     * The helper class needs a public constructor taking exactly one Context. Reflection failures
     * are rethrown as IllegalStateException.
     */
    private static OrmLiteSqliteOpenHelper constructHelper(Context context,
                                                           Class<? extends OrmLiteSqliteOpenHelper> openHelperClass) {
        Constructor<?> constructor;
        try {
            constructor = openHelperClass.getConstructor(Context.class);
        } catch (Exception e) {
            throw new IllegalStateException(
                    "Could not find constructor that takes a Context argument for helper class "
                            + openHelperClass, e);
        }
        try {
            return (OrmLiteSqliteOpenHelper) constructor.newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException(
                    "Could not construct instance of helper class " + openHelperClass,
                    e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends OrmLiteSqliteOpenHelper> lookupHelperClass(
            Context context, Class<?> clazz) {
        // first we see if we have a resource set up for our helper
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(HELPER_CLASS_RESOURCE_NAME,
                "string", context.getPackageName());
        if (resourceId != 0) {
            // we found a resource id that contains the helper class name
            String className = resources.getString(resourceId);
            try {
                return (Class<? extends OrmLiteSqliteOpenHelper>) Class.forName(className);
            } catch (Exception e) {
                throw new IllegalStateException(
                        "Could not create helper instance for class " + className, e);
            }
        }

        // try walking the context class to see if we can get the OrmLiteSqliteOpenHelper parameter
        Class<?> mySuperClass;
        for (Class<?> currentClass = clazz; currentClass != null; currentClass = mySuperClass) {
            mySuperClass = currentClass.getSuperclass();
            Type superType = currentClass.getGenericSuperclass();
            if (superType == null || !(superType instanceof ParameterizedType)) {
                // if the super class is not parameterized then we can't use it to get parameter classes
                continue;
            }
            ParameterizedType paramSuperType = (ParameterizedType) superType;
            Type[] typeArguments = paramSuperType.getActualTypeArguments();
            if (typeArguments == null || typeArguments.length == 0) {
                continue;
            }
            // see if any parameter extends OrmLiteSqliteOpenHelper
            for (Type paramType : typeArguments) {
                if (!(paramType instanceof Class)) {
                    continue;
                }
                Class<?> paramClass = (Class<?>) paramType;
                if (OrmLiteSqliteOpenHelper.class.isAssignableFrom(paramClass)) {
                    return (Class<? extends OrmLiteSqliteOpenHelper>) paramClass;
                }
            }
        }

        throw new IllegalStateException(
                "Could not find OpenHelperClass because none of the generic parameters of class "
                        + clazz
                        + " extends OrmLiteSqliteOpenHelper.  You should use getHelper(Context, Class) instead.");
    }

}
