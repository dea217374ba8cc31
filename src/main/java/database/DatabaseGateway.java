package database;

import com.welvitra.multistopwatch.data.ApplicationDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs a block of repository writes as one database transaction. The block runs on the calling
 * thread, which must not be the main thread.
 */
public class DatabaseGateway {
    private final ApplicationDatabase database;

    public DatabaseGateway(ApplicationDatabase database) {
        this.database = database;
    }

    /**
     * Commits what the block wrote when it returns; a throw from the block rolls it all back.
     */
    public void runInTransaction(Function0<Unit> block) {
        database.runInTransaction(() -> {
            block.invoke();
        });
    }
}
