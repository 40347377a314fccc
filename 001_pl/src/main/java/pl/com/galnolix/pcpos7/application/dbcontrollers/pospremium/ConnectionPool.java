package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.DbConnection;
import unnamed.DbContext;

/**
 * Connections to one database. Each call of getConnection opens a new connection, which the
 * caller closes.
 */
public class ConnectionPool {

    private final DbContext context;
    private final int timeout;
    private GatewayConnectionFactory factory;

    private ConnectionPool(DbContext context, int timeout) {
        this.context = context;
        this.timeout = timeout;
    }

    public static ConnectionPool create(DbContext context, int timeout, boolean flag, String name, int otherValue) {
        return new ConnectionPool(context, timeout);
    }

    // connections are opened on demand and not counted
    public void setMaxConnections(int maxConnections) {
    }

    public void setConnectionFactory(GatewayConnectionFactory factory) {
        this.factory = factory;
    }

    // checks the settings with one connection
    public void open() {
        factory.create(context, timeout).close();
    }

    public DbConnection getConnection() {
        return factory.create(context, timeout);
    }
}
