package pl.com.galnolix.pos72db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.DbConnection;
import unnamed.DbException;
import unnamed.DbRecord;
import unnamed.PositionalQueries;
import unnamed.ResultIterator;
import unnamed.TextBytes;

/**
 * Texts by section and key, kept in the Config table: section = ParamGroup, key = ParamName, the
 * text in 255-character chunks over Ordinal. An empty text is stored as one empty row, so it
 * still exists. No method begins or commits a transaction.
 */
public final class ConfigTextStore
{
	private static final String TABLE = "Config";

	private ConfigTextStore()
	{
	}

	// null when the key does not exist
	public static String readText(DbConnection conn, String section, String key, boolean close) throws DbException
	{
		return ConfigDao.readParamValueOrNull(conn, TABLE, section, key, close);
	}

	public static HashMap<String, String> readAllTexts(DbConnection conn, String section, boolean close) throws DbException
	{
		HashMap<String, String> texts = new HashMap<>();
		ResultIterator it = ConfigDao.readParamGroup(conn, TABLE, section, close);
		while (it.hasNext())
		{
			// rows come ordered by name and ordinal
			DbRecord row = it.next();
			texts.merge(row.getString("name"), row.getString("value"), String::concat);
		}
		it.close();
		return texts;
	}

	/**
	 * The texts whose key starts with filter (null or "" = all); stripPrefix cuts the filter off
	 * the keys.
	 */
	public static HashMap<String, String> readEntries(DbConnection conn, String section, String filter, boolean stripPrefix, boolean close) throws DbException
	{
		String prefix = filter == null ? "" : filter;
		HashMap<String, String> entries = new HashMap<>();
		for (Map.Entry<String, String> e : readAllTexts(conn, section, close).entrySet())
		{
			if (e.getKey().startsWith(prefix))
				entries.put(e.getKey().substring(stripPrefix ? prefix.length() : 0), e.getValue());
		}
		return entries;
	}

	// replaces the text; null is stored as ""
	public static void writeText(DbConnection conn, String section, String key, String value, boolean close) throws DbException
	{
		ConfigDao.deleteParam(conn, TABLE, section, key, false);
		String[] chunks = value == null || value.isEmpty() ? new String[] { "" } : TextBytes.split(value, 255);
		ArrayList[] rows = new ArrayList[chunks.length];
		for (int i = 0; i < chunks.length; i++)
			rows[i] = PositionalQueries.paramsOf(section, key, i, chunks[i]);
		PositionalQueries.executeBatch(conn, "INSERT INTO Config(ParamGroup, ParamName, Ordinal, ParamValue, LastUpdate) VALUES(?,?,?,?,getdate())", rows, close);
	}

	public static void deleteText(DbConnection conn, String section, String key, boolean close) throws DbException
	{
		ConfigDao.deleteParam(conn, TABLE, section, key, close);
	}
}
