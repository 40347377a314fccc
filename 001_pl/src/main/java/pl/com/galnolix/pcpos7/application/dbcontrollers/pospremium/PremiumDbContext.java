/*
 * One shared PostgreSQL DbContext whose database name is read from the settings on each call, so a
 * changed setting is seen without a new instance.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import pl.com.galnolix.pcpos7.application.main.AppSettings;

import unnamed.DbContext;
import unnamed.DbEngine;

/**
 * The premium database; its name is the setting premium.db.name.
 */
public class PremiumDbContext extends DbContext {

    private static final PremiumDbContext instance = new PremiumDbContext();

    private PremiumDbContext() {
        super(DbEngine.POSTGRESQL, null);
    }

    public static PremiumDbContext get() {
        return instance;
    }

    @Override
    public String getDatabaseName() {
        // null when the setting is absent.
        return AppSettings.getProperty("premium.db.name");
    }
}
