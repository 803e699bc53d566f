/*
 * Keeps one shared priority thread pool for the process, and installs a cookie store as the
 * process-wide default when it is built. getInstance creates the single instance lazily under the
 * class lock.
 */
package app.executor;

import java.net.CookieManager;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ExecutorManager {
    public static ExecutorManager mInstance = null;
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors this gives 8 core threads and a maximum of 16. Threads above the core
     * count stay alive for one idle second.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT * 2;
    public static final int MAX_POOL_SIZE = CORE_POOL_SIZE * 2;


    public ExecutorService mExecutorServicePri = new PriorityExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1L, TimeUnit.SECONDS);
    public CookieManager cookieManager ;
    public static final synchronized ExecutorManager getInstance() {
        if (mInstance == null) {
            mInstance = new ExecutorManager();
        }
        return mInstance;
    }
    public ExecutorManager() {
        cookieManager = new CookieManager();
        // Each call to this public constructor replaces the JVM-wide default CookieHandler with a
        // new, empty CookieManager.
        CookieManager.setDefault(cookieManager);
    }


}
