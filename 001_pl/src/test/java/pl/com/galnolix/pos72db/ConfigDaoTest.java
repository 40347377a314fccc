/*
 * Exercises the config store: chunked long values, group reads and deletes, mini-market settings,
 * document descriptions and footers, number formats, the server clock, table sync marks and
 * copying config between databases. All tests share one database and connection, made with the
 * instance and closed in dropDatabase, so each test keeps to its own group and parameter names.
 * Tests that change the schema, need empty tables or need two databases create their own
 * TestDatabase in try-with-resources. Where a trailing boolean is true, or the method always
 * closes, the call gets a fresh db.open() so that the shared connection stays open.
 */
package pl.com.galnolix.pos72db;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

import unnamed.DateFormatter;
import unnamed.DbConnection;
import unnamed.DbException;
import unnamed.DbRecord;
import unnamed.Formatters;
import unnamed.MutableRecord;
import unnamed.ResultIterator;
import unnamed.SqlHelper;
import unnamed.TestDatabase;
import unnamed.TypedList;
import unnamed.ValueType;

@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class ConfigDaoTest
{
	final TestDatabase db = TestDatabase.create();
	final DbConnection conn = db.open();

	@AfterAll
	void dropDatabase()
	{
		conn.close();
		db.close();
	}

	/**
	 * Drains the iterator, mapping each record to a string, so results can be compared as lists in
	 * read order.
	 */
	private static List<String> list(ResultIterator it, Function<DbRecord, String> item)
	{
		List<String> items = new ArrayList<>();
		while (it.hasNext())
			items.add(item.apply(it.next()));
		return items;
	}

	/**
	 * Identifies a row as group/name, taken from the group and name columns.
	 */
	private static String key(DbRecord row)
	{
		return row.getString("group") + "/" + row.getString("name");
	}

	/**
	 * Reads one parameter's whole value; the first test shows it joining the chunks that a group
	 * read returns separately.
	 */
	private String value(DbConnection c, String group, String name)
	{
		return ConfigDao.readParamValue(c, "config", group, name, false);
	}

	/**
	 * Builds a string TypedList. null items pass through, as the description tests need.
	 */
	private static TypedList texts(String... lines)
	{
		TypedList list = new TypedList(ValueType.STRING);
		list.addAll(Arrays.asList(lines));
		return list;
	}

	/**
	 * Fills a record from alternating name and value arguments. An odd count makes the last name
	 * read past the end of the array and throw.
	 */
	private static MutableRecord record(Object... nameValues)
	{
		MutableRecord rec = new MutableRecord();
		for (int i = 0; i < nameValues.length; i += 2)
			rec.put((String) nameValues[i], nameValues[i + 1]);
		return rec;
	}

	@Test
	void longValuesAreSavedInChunksAndReadWhole()
	{
		// a non-ASCII character ends the first chunk
		String value = "a".repeat(254) + "ż" + "b".repeat(345);
		// Saving a short value first shows that the later long save replaces it rather than adding
		// to it.
		ConfigDao.saveLongParam(conn, "Config", "long", "plain", "old");
		ConfigDao.saveLongParam(conn, "Config", "long", "plain", value);
		assertEquals(value, value(conn, "long", "plain"));
		// Chunks hold 255 characters. The 254 a's plus ż fill chunk 0, even though ż takes two
		// bytes in UTF-8. The 345 b's then split into 255 and 90, for 600 characters in all.
		assertEquals(List.of("0:255", "1:255", "2:90"), list(ConfigDao.readParamGroup(conn, "Config", "long", false),
			r -> r.getString("ordinal") + ":" + r.getString("value").length()));

		ConfigDao.saveLongParamBatchTransacted(conn, "Config", "long", "batch", value, false);
		assertEquals(value, value(conn, "long", "batch"));

		// A missing parameter reads as null, but a saved empty string reads back as empty, so the
		// two cases stay distinct.
		assertNull(ConfigDao.readParamValueOrNull(conn, "config", "long", "empty", false));
		ConfigDao.saveLongParamTransacted(conn, "Config", "long", "empty", "", false);
		assertEquals("", ConfigDao.readParamValueOrNull(conn, "config", "long", "empty", false));
		// Overwriting the empty value with a multi-chunk value still reads back whole.
		ConfigDao.saveLongParamTransacted(conn, "Config", "long", "empty", value, false);
		assertEquals(value, value(conn, "long", "empty"));
	}

	@Test
	void groupsAndDeletes() throws Exception
	{
		ConfigDao.saveLongParam(conn, "Config", "gA", "p1", "1");
		ConfigDao.saveLongParam(conn, "Config", "gA", "p2", "2");
		ConfigDao.saveLongParam(conn, "Config", "gB", "kontobankowe_1", "PL1");
		ConfigDao.saveLongParam(conn, "Config", "gB", "other", "x");
		String[] groups = { "gA", "gB" };
		// Rows come ordered by group and then by name, across both groups.
		assertEquals(List.of("gA/p1", "gA/p2", "gB/kontobankowe_1", "gB/other"), list(ConfigDao.readParamGroupValues(conn, "Config", groups, false), ConfigDaoTest::key));
		// With a prefix, only names starting with it are returned. A null prefix returns the whole
		// group.
		assertEquals(Map.of("kontobankowe_1", "PL1"), ConfigTextStore.readEntries(conn, "gB", "kontobankowe_", false, false));
		assertEquals(Map.of("kontobankowe_1", "PL1", "other", "x"), ConfigTextStore.readEntries(conn, "gB", null, false, false));

		// Removes the kontobankowe_ entry and leaves other in gB.
		ConfigDao.deleteBankAccounts(conn, "gB", false);
		ConfigDao.deleteParam(conn, "Config", "gA", "p1", false);
		assertEquals(List.of("gA/p2", "gB/other"), list(ConfigDao.readParamGroupValues(conn, "Config", groups, false), ConfigDaoTest::key));
		// closes its connection whatever the caller wants
		ConfigDao.deleteParamsByPrefix(db.open(), "Config", "gA", "p");
		assertEquals(List.of("gB/other"), list(ConfigDao.readParamGroupValues(conn, "Config", groups, false), ConfigDaoTest::key));
	}

	@Test
	void miniMarketSettings()
	{
		ConfigDao.saveLongParam(conn, "Config", "_mm", "deliveryInTransit", "1");
		ConfigDao.saveLongParam(conn, "Config", "_mm", "supportProductSerialNumbers", "0");
		ConfigDao.saveLongParam(conn, "Config", "other", "headOfficeMiniMarket", "1");
		// Both the _mm entry with value 0 and the headOfficeMiniMarket entry in group other are
		// absent from the map.
		assertEquals(Map.of("deliveryInTransit", "1"), ConfigDao.readMiniMarketSettings(conn, false));
		assertEquals("1", ConfigDao.readMiniMarketParam(conn, ConfigParam.deliveryInTransit, false).getString("value"));
		// headOfficeMiniMarket is stored only under group other, so the _mm lookup finds nothing.
		assertNull(ConfigDao.readMiniMarketParam(conn, ConfigParam.headOfficeMiniMarket, false));
		// the connection is closed twice, by the query and by the method
		assertEquals("0", ConfigDao.readParamStringValue(db.open(), ConfigParam.supportProductSerialNumbers, "_mm", true));
		assertEquals("1", ConfigDao.readParamStringValueByGroup(conn, "headOfficeMiniMarket", "other", false));
		assertNull(ConfigDao.readParamStringValueByGroup(conn, "missing", "other", false));
		// An unknown legacy key maps to an empty string, not to null.
		assertEquals("deliveryInTransit", ConfigDao.legacyKeyToParamName("dostawyWdrodze"));
		assertEquals("", ConfigDao.legacyKeyToParamName("Nieznany"));
	}

	@Test
	void documentDescriptions()
	{
		// For type 1, kw lines are kept without the prefix, even with spaces around the colon. A
		// bare kw is kept as text, and a line without a prefix, such as free text, stays. par
		// lines, empty lines and null lines are dropped.
		MutableRecord settings = record("DocumentType", 1, "CommentObligatory", true, "KSeF", "1",
			"DescriptionsTab", texts("kw: abc", "par: other", "free text", "", "kw : y", null, "kw"));
		ConfigDao.saveDocumentDescriptions(conn, "KW", settings, false);
		DbRecord read = ConfigDao.readDocumentSettings(conn, "KW", false);
		assertEquals(List.of("abc", "free text", "y", "kw"), read.getList("Texts"));
		assertTrue(read.getBoolean("CommentObligatory"));
		// KSeF set to 1 turns into isSendCommentToKsef true.
		assertTrue(read.getBoolean("isSendCommentToKsef"));

		ConfigDao.deleteDocDescription(conn, "KW", false);
		// Deleting removes the texts from the settings and leaves no rows in the description
		// group.
		assertFalse(ConfigDao.readDocumentSettings(conn, "KW", false).containsKey("Texts"));
		assertEquals(List.of(), list(ConfigDao.readParamGroup(conn, "Config", ConfigGroups.docDescription, false), ConfigDaoTest::key));
	}

	@Test
	void descriptionPrefixesDependOnDocumentType()
	{
		// type 2 keeps its own prefixed lines and lines without a known prefix
		ConfigDao.saveDocumentDescriptions(conn, "PAR", record("DocumentType", 2, "KSeF", "0",
			"DescriptionsTab", texts("kw: a", "PAR: b", "c d", "mm1008 e")), false);
		// For type 2, the kw line is dropped, PAR: b is kept as b, c d stays because it has no
		// prefix, and mm1008 e is dropped even though it has no colon.
		DbRecord read = ConfigDao.readDocumentSettings(conn, "PAR", false);
		assertEquals(List.of("b", "c d"), read.getList("Texts"));
		// CommentObligatory was not given, so it reads false. KSeF set to 0 also gives false.
		assertFalse(read.getBoolean("CommentObligatory"));
		assertFalse(read.getBoolean("isSendCommentToKsef"));

		// a type without prefixes keeps every line, trimmed
		ConfigDao.saveDocumentDescriptions(conn, "T5", record("DocumentType", 5,
			"DescriptionsTab", texts("kw: abc", "", " x ", null)), false);
		// Type 5 keeps kw: abc whole, trims x, and turns the null line into an empty string.
		assertEquals(List.of("kw: abc", "", "x", ""), ConfigDao.readDocumentSettings(conn, "T5", false).getList("Texts"));

		ConfigDao.saveDocumentDescriptions(conn, "MM", record("DocumentType", 24,
			"DescriptionsTab", texts("mm1008: z", "kw: a")), false);
		// Type 24 keeps only its mm1008 line, without the prefix.
		assertEquals(List.of("z"), ConfigDao.readDocumentSettings(conn, "MM", false).getList("Texts"));
	}

	@Test
	void documentFooter() throws Exception
	{
		String longText = "x".repeat(300);
		// The 300-character text comes back whole and the empty line keeps its place. opis;1 sets
		// isObligatory and 1 sets isSendToKsef.
		ConfigDao.saveDocumentFooter(conn, 7, texts("first", "", longText), "opis;1", "1", false);
		DbRecord footer = ConfigDao.readDocumentFooter(conn, "7", false);
		assertEquals(List.of("first", "", longText), footer.getList("Texts"));
		assertTrue(footer.getBoolean("isObligatory"));
		assertTrue(footer.getBoolean("isSendToKsef"));

		// An empty option string and a null flag turn both flags off, and this save replaces all
		// earlier texts.
		ConfigDao.saveDocumentFooter(conn, 7, texts("only"), "", null, false);
		footer = ConfigDao.readDocumentFooter(conn, "7", false);
		assertEquals(List.of("only"), footer.getList("Texts"));
		assertFalse(footer.getBoolean("isObligatory"));
		assertFalse(footer.getBoolean("isSendToKsef"));
		// Only Tekst000 is left in the footer group, so the two extra texts from the first save
		// were deleted.
		assertEquals(Map.of("Tekst000", "only"), ConfigTextStore.readEntries(conn, "TekstyDok_Stopka_t_7", "", false, false));
	}

	@Test
	void failedTransactedSavesAreRolledBackAndReported() throws Exception
	{
		// Uses its own database because the test adds a check constraint and a trigger to Config.
		try (TestDatabase own = TestDatabase.create())
		{
			DbConnection c = own.open();
			// the second footer text is refused by the table, after the first was written
			SqlHelper.execute(c, "ALTER TABLE Config ADD CHECK (ParamValue <> 'refused')", SqlHelper.newParams(), "", false);
			ConfigDao.saveDocumentFooter(c, 7, texts("old"), null, null, false);
			// The first text is written before the second is refused, and the old footer still
			// reads back afterwards, so the whole save was rolled back.
			assertThrows(DbException.class, () -> ConfigDao.saveDocumentFooter(c, 7, texts("new", "refused"), null, null, false));
			assertEquals(List.of("old"), ConfigDao.readDocumentFooter(c, "7", false).getList("Texts"));

			// a check deferred to the commit makes the commit itself fail
			SqlHelper.execute(c, "CREATE FUNCTION refuse() RETURNS trigger LANGUAGE plpgsql AS $$ BEGIN RAISE EXCEPTION 'refused'; END $$",
				SqlHelper.newParams(), "", false);
			SqlHelper.execute(c, "CREATE CONSTRAINT TRIGGER refuse AFTER INSERT ON Config DEFERRABLE INITIALLY DEFERRED"
				+ " FOR EACH ROW EXECUTE FUNCTION refuse()", SqlHelper.newParams(), "", false);
			// Every statement succeeds and only the commit fails. The error still reaches the
			// caller, and nothing is stored.
			assertThrows(DbException.class, () -> ConfigDao.saveLongParamTransacted(c, "Config", "g", "p", "v", false));
			assertNull(ConfigDao.readParamValueOrNull(c, "config", "g", "p", false));
			c.close();
		}
	}

	/**
	 * Reads the LastUpdate stamp of one number-format row, to tell whether a save touched that
	 * row.
	 */
	private Object lastUpdate(String name)
	{
		return SqlHelper.selectRow(conn, "select LastUpdate from Config where ParamGroup = 'DocFormatNumber' and ParamName = ?",
			SqlHelper.paramsOf(name), null, false).getObject("LastUpdate");
	}

	@Test
	void documentNumberFormats()
	{
		// Six document types are saved, but their names are compared as a set of five. So either
		// two of the types share a name, or one type is not stored.
		for (int type : new int[] { 30, 40, 49, 50, 51, 33 })
			ConfigDao.updateDocNumberFormat(conn, record("DocumentType", type, "DocNumberFormat", "F/" + type), false);
		assertEquals(Set.of("FAKTURA_VAT", "FAKTURA_VAT_1", "InvoiceVatCorrection_0", "InvoiceVatCorrection_1", "InvoiceVatCorrection_2"),
			new HashSet<>(list(ConfigDao.readParamGroup(conn, "Config", "DocFormatNumber", false), r -> r.getString("name"))));
		assertEquals("F/40", value(conn, "DocFormatNumber", "FAKTURA_VAT_1"));

		Object stamp = lastUpdate("FAKTURA_VAT");
		// Saving the same format again keeps the old stamp, so an unchanged value is not
		// rewritten.
		ConfigDao.updateDocNumberFormat(conn, record("DocumentType", 30, "DocNumberFormat", "F/30"), false);
		assertEquals(stamp, lastUpdate("FAKTURA_VAT"));
		// A different format does replace the value.
		ConfigDao.updateDocNumberFormat(conn, record("DocumentType", 30, "DocNumberFormat", "G/30"), false);
		assertEquals("G/30", value(conn, "DocFormatNumber", "FAKTURA_VAT"));
	}

	@Test
	void serverDate()
	{
		DbConnection other = db.open();
		// a session time zone far from the client's tells the server's time from the client's
		SqlHelper.execute(other, "SET TIME ZONE INTERVAL '+14:00' HOUR TO MINUTE", SqlHelper.newParams(), "", false);
		// The server's local time as seen from the +14:00 session.
		Timestamp server = (Timestamp) SqlHelper.selectRow(other, "select localtimestamp as t", SqlHelper.newParams(), null, false).getObject("t");
		DateFormatter date = ConfigDao.readServerDate(other, true);
		// Must be within 5 seconds of the server time, which the +14:00 offset keeps far from the
		// client's clock.
		assertEquals(server.getTime(), date.toTimestamp().getTime(), 5000);
	}

	@Test
	void syncMark()
	{
		try (TestDatabase own = TestDatabase.create())
		{
			DbConnection c = own.open();
			// With no mark yet, a table's last sync reads as a 1900 date.
			assertEquals("1900", ConfigTableSync.lastSync(c, "Config", false).format("yyyy"));
			DateFormatter time = Formatters.fromObject(Timestamp.valueOf("2024-05-06 07:08:09.123456"));
			ConfigTableSync.updateLastSync(c, "Config", Formatters.now(), false, false);
			// The later call wins even though its time is older than the one saved before it.
			ConfigTableSync.updateLastSync(c, "Config", time, false, false);
			// A mark for another table leaves the Config mark alone.
			ConfigTableSync.updateLastSync(c, "Other", Formatters.now(), false, false);
			assertEquals(time.toTimestamp(), ConfigTableSync.lastSync(c, "Config", false).toTimestamp());
			// After prepare, the Config mark reads as 1900 again. prepare is given true, and the
			// next read uses a new connection.
			ConfigTableSync.prepare(c, true);
			assertEquals("1900", ConfigTableSync.lastSync(own.open(), "Config", true).format("yyyy"));
		}
	}

	private static Set<String> keys(DbConnection c)
	{
		// The group/name keys of the whole config table, collected into a set so that read order
		// does not matter.
		return new HashSet<>(list(ConfigDao.readConfigOrdered(c, false), ConfigDaoTest::key));
	}

	@Test
	void configCopyBetweenDatabases()
	{
		try (TestDatabase sourceDb = TestDatabase.create(); TestDatabase targetDb = TestDatabase.create())
		{
			DbConnection source = sourceDb.open();
			DbConnection target = targetDb.open();
			// the source server's clock is half a day behind this one
			SqlHelper.execute(source, "SET TIME ZONE INTERVAL '-12:00' HOUR TO MINUTE", SqlHelper.newParams(), "", false);
			ConfigDao.saveLongParam(source, "Config", "g", "a", "1");
			ConfigDao.saveLongParam(source, "Config", "___local", "a", "source");
			ConfigDao.saveLongParam(target, "Config", "g", "stale", "x");
			ConfigDao.saveLongParam(target, "Config", "___local", "b", "target");
			// The source row g/a arrives and the target's g/stale stays. Source ___local/a is not
			// copied, target ___local/b is kept, and a ___TableSync mark for Config is written.
			ConfigDao.copyConfigsFromRemoteDatabase(source, target, false, false);
			assertEquals(Set.of("g/a", "g/stale", "___local/b", "___TableSync/Config"), keys(target));

			// the second copy takes only what changed since the first
			ConfigDao.saveLongParam(target, "Config", "g", "a", "changed on target");
			ConfigDao.saveLongParam(source, "Config", "g", "c", "2");
			ConfigDao.copyConfigsFromRemoteDatabase(source, target, false, false);
			// The target's own change to g/a survives because source g/a has not changed since the
			// mark, while the new source row g/c is taken.
			assertEquals("changed on target", value(target, "g", "a"));
			assertEquals("2", value(target, "g", "c"));

			// A full copy drops target rows that are missing from the source, here g/stale, and
			// keeps ___local/b. It also closes the target connection, so reading through that
			// connection throws.
			ConfigDao.copyAllConfigs(source, target, true, true);
			assertThrows(DbException.class, () -> keys(target));
			assertEquals(Set.of("g/a", "g/c", "___local/b", "___TableSync/Config"), keys(targetDb.open()));
		}
	}
}
