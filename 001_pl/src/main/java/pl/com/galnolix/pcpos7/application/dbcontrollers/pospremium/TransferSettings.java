/*
 * Holds what a copy run needs: source and target pools, the target's DbContext, a start key, a
 * last key with a flag for using it, and a device id. Both pools are built in the constructor from
 * the same host and credentials. They differ only in the DbContext that supplies the database
 * name, and each opens connections through its own GatewayConnectionFactory.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.DbContext;
import unnamed.RecordKey;

/**
 * A copy from a source to a target database on one PostgreSQL server ("host" or "host:port"),
 * and where it starts.
 */
public class TransferSettings {

    /**
     * Seconds; it ends up as loginTimeout in each connection URL.
     */
    private static final int LOGIN_TIMEOUT = 30;

    private final ConnectionPool sourceDatabase;
    private final ConnectionPool targetDatabase;
    private final DbContext targetDbSettings;
    private final RecordKey startKey;
    private final RecordKey lastKey;
    private final boolean useLastKey;
    private final String deviceId;

    public TransferSettings(DbContext source, DbContext target, String host, String user, String passwd,
            RecordKey startKey, RecordKey lastKey, boolean useLastKey, String deviceId) {
        this.sourceDatabase = pool(source, host, user, passwd);
        this.targetDatabase = pool(target, host, user, passwd);
        this.targetDbSettings = target;
        this.startKey = startKey;
        this.lastKey = lastKey;
        this.useLastKey = useLastKey;
        this.deviceId = deviceId;
    }

    private static ConnectionPool pool(DbContext context, String host, String user, String passwd) {
        ConnectionPool pool = ConnectionPool.create(context, LOGIN_TIMEOUT, false, "", 0);
        // Must be set before open or getConnection, both of which call the factory.
        pool.setConnectionFactory(new GatewayConnectionFactory(null, host, user, passwd));
        return pool;
    }

    // each getConnection() opens a new connection
    public ConnectionPool getSourceDatabase() {
        return sourceDatabase;
    }

    public ConnectionPool getTargetDatabase() {
        return targetDatabase;
    }

    public DbContext getTargetDbSettings() {
        return targetDbSettings;
    }

    public RecordKey getStartKey() {
        return startKey;
    }

    public RecordKey getLastKey() {
        return lastKey;
    }

    public boolean useLastKey() {
        return useLastKey;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
