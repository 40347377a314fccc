/*
 * Builds a PostgreSQL JDBC URL from the host, the context's database name and a login timeout, and
 * opens a connection with the stored user and password.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.DbConnection;
import unnamed.DbContext;

/**
 * Opens connections to a database of the given PostgreSQL server ("host" or "host:port").
 */
public class GatewayConnectionFactory {

    private final String host;
    private final String user;
    private final String passwd;

    public GatewayConnectionFactory(KsefPremiumGateway gateway, String host, String user, String passwd) {
        this.host = host;
        this.user = user;
        this.passwd = passwd;
    }

    DbConnection create(DbContext context, int timeout) {
        return DbConnection.open("jdbc:postgresql://" + host + "/" + context.getDatabaseName()
                + "?stringtype=unspecified&loginTimeout=" + timeout, user, passwd);
    }
}
