package pl.com.galnolix.pos72db;

import java.sql.Timestamp;

import unnamed.DateFormatter;
import unnamed.DbConnection;
import unnamed.DbException;
import unnamed.Formatters;

/**
 * The time a table was last synchronised into this database. The marks are Config rows of group
 * "___TableSync", which the config copy neither copies nor deletes.
 */
public final class ConfigTableSync
{
	private static final String GROUP = "___TableSync";

	private ConfigTableSync()
	{
	}

	// with no mark, a time before any data, so everything counts as changed
	public static DateFormatter lastSync(DbConnection conn, String table, boolean close) throws DbException
	{
		String mark = ConfigTextStore.readText(conn, GROUP, table, close);
		return Formatters.fromObject(Timestamp.valueOf(mark == null ? "1900-01-01 00:00:00" : mark));
	}

	// transacted: the mark is replaced in a transaction of its own
	public static void updateLastSync(DbConnection conn, String table, DateFormatter time, boolean transacted, boolean close) throws DbException
	{
		try
		{
			if (transacted)
				conn.beginTransaction();
			ConfigTextStore.writeText(conn, GROUP, table, time.toTimestamp().toString(), false);
			if (transacted)
				conn.commit();
		}
		finally
		{
			if (close)
				conn.close();
		}
	}

	// Drops the Config mark of the target, so the next config copy into it is a full one.
	public static void prepare(DbConnection conn, boolean close) throws DbException
	{
		ConfigTextStore.deleteText(conn, GROUP, "Config", close);
	}
}
