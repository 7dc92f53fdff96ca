package evberia.seeker.requester;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/***
 * Shared thread pool the requesters run on, so network calls stay off the main thread.
 */
public class BackgroundExecutor {

    private static BackgroundExecutor mInstance;
    private final ExecutorService executorService;

    private BackgroundExecutor() {
        // Threads are created as needed with no upper bound, and idle ones are reused.
        executorService = Executors.newCachedThreadPool();
    }

    /**
     * Synchronized so that two threads calling at once cannot create two pools.
     */
    public static synchronized BackgroundExecutor getInstance() {
        if (mInstance == null) {
            mInstance = new BackgroundExecutor();
        }
        return mInstance;
    }

    public void execute(Runnable runnable) {
        executorService.execute(runnable);
    }
}
