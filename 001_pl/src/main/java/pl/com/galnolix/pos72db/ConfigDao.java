/*
 * Stores and reads key/value configuration rows identified by ParamGroup, ParamName and Ordinal.
 * One logical value can span several ordinal rows of at most 255 characters, and readers join them
 * back together in ordinal order. Private builders produce the SQL text, and PositionalQueries or
 * NamedQueries run it. Readers either return a ResultIterator or fold the rows into strings, maps
 * or MutableRecords. Document descriptions, document footers and table synchronisation between two
 * connections are built on these primitives. Most public methods take a flag that closes the
 * connection, either passed to the query helper or applied in a finally block, and multi-step
 * writes go through beginTx, commitTx and rollbackTx.
 */
package pl.com.galnolix.pos72db;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.TdFakturaVariant;
import unnamed.ReceiptRefundVariant;
import unnamed.TurnoverVariant;
import unnamed.BeginTransactionException;
import unnamed.DbConnection;
import unnamed.DbException;
import unnamed.DbRecord;
import unnamed.DbRecordException;
import unnamed.MutableRecord;
import unnamed.NamedQueries;
import unnamed.PositionalQueries;
import unnamed.ResultIterator;
import unnamed.TransactionException;
import unnamed.TypedList;
import unnamed.ValueList;
import unnamed.ValueType;
import unnamed.TextBytes;
import unnamed.DateFormatter;
import unnamed.Formatters;

/**
 * Only static methods and static query strings, so it keeps no per-instance state and every call
 * works on the connection it is given.
 */
public class ConfigDao
{
	/**
	 * Selects rows changed after the bound time and skips groups whose first three characters are
	 * "___". deleteConfigListExcept applies the same exclusion, so those groups are left alone by
	 * both the incremental and the full copy.
	 */
	private static String changedConfigQuery =
		"SELECT * FROM Config WHERE LastUpdate > ? AND SUBSTRING(ParamGroup,1,3)!='___' ";
	
	private static String posConfigParamQuery =
		"SELECT * FROM PosConfigParam pcp WHERE pcp.LastUpdate > :lastUpdate AND pcp.PosGroupId = :posGroupId ORDER BY pcp.ParamGroup, pcp.ParamName";
	
	/**
	 * The trailing space lets buildAllConfigOrderedQuery append its ORDER BY directly, while
	 * readAllConfig runs the text unordered.
	 */
	private static String allConfigQuery =
		"SELECT * FROM Config ";
	
	/**
	 * Matches a legacy key case-insensitively and returns the matching ConfigParam's toString().
	 * For example, "zakupykwotybrutto" yields typeOfEnteredPurchaseAmount.toString(). An unknown
	 * key returns the empty string, and a null key throws NullPointerException on the first
	 * equalsIgnoreCase call.
	 */
	public static String legacyKeyToParamName(String key)
	{
		// The empty default means callers test for length, not null, to find an unmapped key.
		String paramName = "";
		
		if(key.equalsIgnoreCase("ZakupyVatDetalicznyOdWartosci")) {
			paramName = ConfigParam.vatInRetailPriceCalculatedType.toString();
		} else if(key.equalsIgnoreCase("ZakupyVatDetalicznyOdBrutto")) {
			paramName = ConfigParam.vatInRetailPriceCalculatedFrom.toString();
		} else if(key.equalsIgnoreCase("CenaDetNaZwIRozbZDostawy")) {
			paramName = ConfigParam.retailPriceInItemOnReturnAndDiscrepancy.toString();
		} else if(key.equalsIgnoreCase("ZakupyAktualizacjaCenSprzedazy")) {
			paramName = ConfigParam.updateOfRetailPriceByDeliveries.toString();
		} else if(key.equalsIgnoreCase("ZakupyAktualizacjaCenZakupu")) {
			paramName = ConfigParam.updateOfPurchasePriceByDeliveries.toString();
		} else if(key.equalsIgnoreCase("ZakupyKwotyBrutto")) {
			paramName = ConfigParam.typeOfEnteredPurchaseAmount.toString();
		} else if(key.equalsIgnoreCase("KorDostAnalizaJuzWpisanych")) {
			paramName = ConfigParam.analyzeExistsDocumentsOnDiscrepancyAndReturn.toString();
		} else if(key.equalsIgnoreCase("SprzedazPodatekOdBrutto")) {
			paramName = ConfigParam.vatOnDocumentSaleCalculatedFrom.toString();
		} else if(key.equalsIgnoreCase("SupportProductSerialNumbers")) {
			paramName = ConfigParam.supportProductSerialNumbers.toString();
		} else if(key.equalsIgnoreCase("DostawyWDrodze")) {
			paramName = ConfigParam.deliveryInTransit.toString();
		} else if(key.equalsIgnoreCase("WyszukiwaniePoNrPartiiDrukFisk")) {
			paramName = ConfigParam.findProductByLotNumberOnTheReceipt.toString();
		} else if(key.equalsIgnoreCase("WyszukiwaniePoNrPartiiPozostDokRozch")) {
			paramName = ConfigParam.findProductByLotNumberOnTheOtherDocuments.toString();
		} else if(key.equalsIgnoreCase("CentralaDlaMinimarketa")) {
			paramName = ConfigParam.headOfficeMiniMarket.toString();
		} else if(key.equalsIgnoreCase("ZakupyEdycjaIloscWZgrzewceNaPozycji")) {
			paramName = ConfigParam.editableMultiplierOnItem.toString();
		}
		
		return paramName;
	}
	
	private static String buildAllConfigOrderedQuery()
	{
		// Ordinal is the last sort key, so the chunks of one multi-row value arrive in the order
		// they were saved.
		return allConfigQuery + " ORDER BY ParamGroup,ParamName,Ordinal ";
	}
	
	private static String buildParamGroupNameQuery(String configTable)
	{
		// The table name is spliced into the text and only group and name are bound. Sorting by
		// ordinal is what lets readParamValue join chunks in their saved order.
		return "SELECT * FROM "+configTable+" WHERE ParamGroup = ?  AND ParamName=? order by ordinal";		
	}
	
	private static String buildInParamGroupsQuery(String tableName, int totalParamGroups)
	{
		// Creates one named placeholder per group, numbered from zero. With three groups the IN
		// list is "(:dParGroup0,:dParGroup1,:dParGroup2)", and readParamGroupValues must bind
		// exactly those names.
		String query = "select ParamGroup, ParamName, ParamValue, Ordinal from "+tableName+" where ParamGroup in (";
		
		for(int i=0;i<totalParamGroups;i++)
		{
			// Puts a comma before every placeholder except the first.
			if(i>0) query = query+",";
			query = query+":dParGroup"+i;
		}
			
		query += ") Order by ParamGroup, ParamName, Ordinal";
		
		return query; 
	}
	
	private static String buildParamGroupQuery(String tableName)
	{
		// Sorting by name and then ordinal keeps the chunks of each parameter together and in
		// sequence.
		return "SELECT * FROM "+tableName+" WHERE ParamGroup= ?  ORDER BY ParamGroup,ParamName,Ordinal";
	}
	
	private static String buildInsertQuery(String tableName)
	{
		// LastUpdate comes from the database server's getDate(), not a bound value, so rows
		// written here carry the server clock that readChangedConfigSince compares against.
		return "INSERT INTO "+tableName+"(ParamGroup, ParamName, Ordinal, ParamValue, LastUpdate) VALUES(?,?,?,?,getDate())";
	}
	
	private static String buildDeleteParamQuery(String tableName)
	{		
		// An exact name match removes every ordinal row of the parameter, which is why save
		// methods call this before inserting new chunks.
		return "DELETE FROM "+tableName+" WHERE ParamGroup= ? AND ParamName= ? ";		
	}
	
	private static String buildDeleteParamLikeQuery(String tableName)
	{		
		// The wildcard must already be part of the bound name value, as deleteParamsByPrefix adds
		// "%" itself.
		return "DELETE FROM "+tableName+" WHERE ParamGroup= ? AND ParamName like ? ";		
	}
	
	/**
	 * Returns the group's rows mapped by ConfigRowMapper. The caller reads and closes the
	 * iterator.
	 */
	public static ResultIterator readParamGroup(DbConnection conn, String configTable, String paramGroup, boolean closeAfterProcessing) throws DbException {
		return PositionalQueries.query(conn, buildParamGroupQuery(configTable), PositionalQueries.paramsOf(paramGroup), new ConfigRowMapper(), closeAfterProcessing);
	}
	
	/**
	 * Appends the mapper's "value" field from each ordinal row, so chunks of 255 and 45 characters
	 * come back as one 300-character string. With no rows it returns "", so a missing parameter
	 * and an empty one look the same here. Use readParamValueOrNull to tell them apart.
	 */
	public static String readParamValue(DbConnection conn, String configTable, String paramGroup, String paramName, boolean closeAfterProcessing) throws DbException
	{
		ArrayList params = new ArrayList<>();
		params.add(PositionalQueries.positionalParam(1, paramGroup));
		params.add(PositionalQueries.positionalParam(2, paramName));
		ResultIterator it = PositionalQueries.query(conn, buildParamGroupNameQuery(configTable), params, new ConfigRowMapper(), closeAfterProcessing);
		StringBuilder value = new StringBuilder("");
		while(it.hasNext()){
			DbRecord rs = it.next();
			value.append(rs.getString("value"));
		}
		// The iterator is closed once all rows are read, independently of closeAfterProcessing.
		it.close();
		return value.toString();
	}
	
	/**
	 * Joins the chunks the same way as readParamValue but returns null when no row exists. A
	 * single row holding an empty value still returns "".
	 */
	public static String readParamValueOrNull(DbConnection conn, String configTable, String paramGroup, String paramName, boolean closeAfterProcessing) throws DbException
	{
		ArrayList params = new ArrayList<>();
		params.add(PositionalQueries.positionalParam(1, paramGroup));
		params.add(PositionalQueries.positionalParam(2, paramName));
		ResultIterator it = PositionalQueries.query(conn, buildParamGroupNameQuery(configTable), params, new ConfigRowMapper(), closeAfterProcessing);
		StringBuilder value = null;
		while(it.hasNext()){
			// The builder is created lazily on the first row, so null survives only when the query
			// returned nothing.
			if (value == null)
				value = new StringBuilder("");
			DbRecord rs = it.next();
			value.append(rs.getString("value"));
		}
		it.close();
		if (value == null)
			return null;
		else
			return value.toString();
	}
	
	
	/**
	 * Binds each array element to dParGroupN, matching the placeholders from
	 * buildInParamGroupsQuery by index. Any failure, including a null array, is wrapped in a plain
	 * Exception that carries the connection info.
	 */
	public static ResultIterator readParamGroupValues(DbConnection conn, String configTable, String[] param_groups, boolean closeAfterProcessing) throws Exception
	{
		try {
			String query = buildInParamGroupsQuery(configTable, param_groups.length);
			ArrayList params = NamedQueries.newParamList();
			for(int i=0;i<param_groups.length;i++){
				params.add(NamedQueries.namedParam("dParGroup"+i, param_groups[i]));
			}
			return NamedQueries.query(conn, query, params, new ConfigRowMapper(), closeAfterProcessing);
		} catch (Throwable thrw) {
			throw new Exception("[PosPremium:TDbLibPosConfig:configValuesRead]"+conn.getConnectionInfo()+" Wystąpił błąd przy odczycie wartości parametrów ", thrw);
		}
	}
	
	// values longer than 255 characters are stored as consecutive ordinals
	public static void saveLongParam(DbConnection conn, String configTable, String groupval, String paramval, String longValue) throws DbException
	{
		// i is the ordinal of the next chunk. A 600-character value becomes ordinals 0, 1 and 2
		// holding 255, 255 and 90 characters. An empty value inserts nothing, so after the delete
		// the parameter no longer exists.
		int i = 0;
		// Deleting first stops a shorter new value from leaving higher-ordinal rows of the old
		// one. Each statement runs without a transaction of its own unless the caller has opened
		// one.
		deleteParam(conn, configTable, groupval, paramval, false);
		String value;
		while (longValue.length() > 0)
		{
			// Each pass cuts off the first 255 characters until the remainder fits in one row.
			if (longValue.length() > 255)
			{
				value = longValue.substring(0, 255);
				longValue = longValue.substring(255);
			}
			else
			{
				value = longValue.substring(0);
				longValue = "";
			}
			ArrayList params = new ArrayList<>();
			params.add(PositionalQueries.positionalParam(1, groupval));
			params.add(PositionalQueries.positionalParam(2, paramval));
			params.add(PositionalQueries.positionalParam(3, i));
			params.add(PositionalQueries.positionalParam(4, value));
			PositionalQueries.execute(conn, buildInsertQuery(configTable), params, "", false);
			i++;
		}
	}
	
	public static void saveLongParamBatch(DbConnection conn, String configTable, String groupval, String paramval, String longValue) throws DbException
	{
		// Same chunking as saveLongParam but without the delete, so the caller must remove old
		// rows first, as saveDocumentDescriptionsRaw does with deleteDocDescription. Each chunk is
		// sent as its own INSERT.
		int i = 0;

		String value;
		while (longValue.length() > 0)
		{
			if (longValue.length() > 255)
			{
				value = longValue.substring(0, 255);
				longValue = longValue.substring(255);
			}
			else
			{
				value = longValue.substring(0);
				longValue = "";
			}
			ArrayList params = new ArrayList<>();
			params.add(PositionalQueries.positionalParam(1, groupval));
			params.add(PositionalQueries.positionalParam(2, paramval));
			params.add(PositionalQueries.positionalParam(3, i));
			params.add(PositionalQueries.positionalParam(4, value));
			
			PositionalQueries.execute(conn, buildInsertQuery(configTable), params, "", false);
			i++;
		}
	}
	
	/**
	 * Asks the database for getDate(), so the timestamp matches the clock that stamps LastUpdate.
	 * The connection is closed only when the flag is set and the connection is not null.
	 */
	public static DateFormatter readServerDate(DbConnection conn, boolean closeConnection) throws DbException
	{
		try {
			// The query helper is told not to close, so the finally block alone decides whether
			// the connection is closed.
			return Formatters.fromObject(NamedQueries.queryRecord(conn, "select getDate() as Date", NamedQueries.newParamList(), new DateRowMapper(), "", false).getObject("Date"));
		} finally {
			if (closeConnection && conn != null) conn.close();
		}
	}
	
	public static void saveLongParamTransacted(DbConnection conn, String configTable, String groupval, String paramval, String longValue, boolean closeConn) throws DbException
	{
		try
		{
			// The delete and all inserts form one transaction, so a failure rolls the parameter
			// back to its previous rows.
			beginTx(conn);
			deleteParam(conn, configTable, groupval, paramval, false);
		
			String query = buildInsertQuery(configTable);
			
			String[] sValues = new String[1];
			
			// A value of up to 255 characters, even an empty one, is written as a single row at
			// ordinal 0. Unlike saveLongParam, an empty value therefore still leaves a row. Longer
			// values are split by TextBytes.split with a limit of 255.
			if(longValue.length() > 255){
				sValues = TextBytes.split(longValue, 255);
			}else{
				sValues[0] = longValue;
			}
			
			ArrayList params = new ArrayList<>(4);
	
			for(int i=0; i<sValues.length;i++){
				params.add(PositionalQueries.positionalParam(1, groupval));
				params.add(PositionalQueries.positionalParam(2, paramval));
				params.add(PositionalQueries.positionalParam(3, i));
				params.add(PositionalQueries.positionalParam(4, sValues[i]));			
				PositionalQueries.execute(conn, query, params, "", false);
				// Clearing after each execute stops the next chunk from appending positions 1 to 4
				// a second time to the reused list.
				params.clear();
			}
			commitTx(conn);
		}catch(BeginTransactionException e){
			// Rolls back before wrapping the error, then the finally block closes the connection
			// if requested.
			rollbackTx(conn);
			throw new DbException("Zapis parametru do tabeli konfiguracji", e);
		}catch(DbException de){
			rollbackTx(conn);
			throw new DbException("Zapis parametru do tabeli konfiguracji", de);
		}finally{
			if(closeConn) conn.close();
		}
	}
	
	public static void saveLongParamBatchTransacted(DbConnection conn, String configTable, String groupval, String paramval, String longValue, boolean closeConn) throws DbException
	{
		try
		{
			// Same transaction and chunking as saveLongParamTransacted, but all inserts are sent
			// together through executeBatch.
			beginTx(conn);
			deleteParam(conn, configTable, groupval, paramval, false);
		
			String query = buildInsertQuery(configTable);
			
			String[] sValues = new String[1];
			
			if(longValue.length() > 255){
				sValues = TextBytes.split(longValue, 255);
			}else{
				sValues[0] = longValue;
			}
			
			ArrayList[] aPositionalParams = new ArrayList[sValues.length];
	
			for(int i=0; i<sValues.length;i++){
				// Each chunk gets its own list because the batch keeps every parameter set until
				// executeBatch runs.
				ArrayList params = new ArrayList<>(4);
				params.add(PositionalQueries.positionalParam(1, groupval));
				params.add(PositionalQueries.positionalParam(2, paramval));
				params.add(PositionalQueries.positionalParam(3, i));
				params.add(PositionalQueries.positionalParam(4, sValues[i]));	
				aPositionalParams[i] = params;
			}
			PositionalQueries.executeBatch(conn, query, aPositionalParams, false);
			commitTx(conn);
		}catch(BeginTransactionException e){
			rollbackTx(conn);
			throw new DbException("Zapis parametru do tabeli konfiguracji", e);
		}catch(DbException de){
			rollbackTx(conn);
			throw new DbException("Zapis parametru do tabeli konfiguracji", de);
		}finally{
			if(closeConn) conn.close();
		}
	}
	
	/**
	 * Removes every ordinal row of one parameter in the given table.
	 */
	public static void deleteParam(DbConnection conn, String configTable, String groupval, String paramval, boolean closeConn) throws DbException
	{
		ArrayList params = new ArrayList<>();
		params.add(PositionalQueries.positionalParam(1, groupval));
		params.add(PositionalQueries.positionalParam(2, paramval));
		PositionalQueries.execute(conn, buildDeleteParamQuery(configTable), params, "", closeConn);
	}
		
	public static void deleteDocDescription(DbConnection conn, String docKey, boolean closeConn) throws DbException
	{
		// The LIKE pattern is docKey followed by "%", so it matches the count row docKey and the
		// text rows docKey0, docKey1 and so on, but also any other key that starts with docKey.
		String q = "delete from Config where ParamGroup = '_docDescription' and ParamName like ?";
		
		// INTERNAL_DELIVERY is a prefix of INTERNAL_DELIVERY_CORRECTION, so without this clause
		// deleting one would also delete the other's descriptions.
		if (docKey.equalsIgnoreCase("INTERNAL_DELIVERY"))
		{
			q += " and ParamName not like 'INTERNAL_DELIVERY_CORRECTION%'";
		}
		
		ArrayList params = new ArrayList();
		params.add(PositionalQueries.positionalParam(1, docKey + "%"));
		PositionalQueries.execute(conn, q, params, "", closeConn);
	}
	
	/**
	 * Deletes every name beginning with the literal prefix kontobankowe_ within the bound group.
	 */
	public static void deleteBankAccounts(DbConnection conn, String groupParamValue, boolean closeConn) throws DbException {
		final String paramNamePrefix = "kontobankowe_";
		ArrayList params = new ArrayList();
		params.add(PositionalQueries.positionalParam(1, groupParamValue));
		PositionalQueries.execute(conn, "DELETE FROM Config WHERE ParamGroup = ? AND ParamName LIKE '"+paramNamePrefix+"%'", params, "", closeConn);
	}
	
	public static void deleteParamsByPrefix(DbConnection conn, String configTable, String groupval, String paramPrefix) throws DbException
	{
		// Appends the wildcard so every name beginning with paramPrefix matches.
		String paramval = paramPrefix+"%";
		ArrayList params = new ArrayList<>();
		params.add(PositionalQueries.positionalParam(1, groupval));
		params.add(PositionalQueries.positionalParam(2, paramval));
		try {
			// Passes true as the close flag, so the caller gets no choice about the connection
			// after this call.
			PositionalQueries.execute(conn, buildDeleteParamLikeQuery(configTable), params, "", true);
		} catch (DbException e) {
			throw new DbException(e.getMessage(), e);
		}
	}
	
	/**
	 * Reads the CommentObligatory and KSeF flags and the DescriptionsTab lines from the record,
	 * filters the lines by the record's DocumentType, and hands the result to
	 * saveDocumentDescriptionsRaw inside a transaction. A missing CommentObligatory leaves the
	 * flag false. The KSeF flag is true when its string starts with "1". A missing required field
	 * surfaces as a DbRecordException and is wrapped in DbException.
	 */
	public static void saveDocumentDescriptions(
			DbConnection conn, 
			String docKey, 
			DbRecord docSettings, 
			boolean closeConnection) throws DbException
	{
		try
		{
			boolean commentObligatory = false;
			boolean isSendCommentToKsef = false;
			
			if (docSettings.containsKey("CommentObligatory"))
				commentObligatory = docSettings.getBoolean("CommentObligatory");
			
			if (docSettings.hasValue("KSeF"))
				isSendCommentToKsef = docSettings.getString("KSeF").startsWith("1");
			
			ValueList valueList = docSettings.getList("DescriptionsTab");
			int docType = docSettings.getInt("DocumentType");
			List list = new ArrayList();
			
			for (int i = 0; i < valueList.size(); i++)
			{
				String line = (String)valueList.get(i);
				
				// Null entries become empty strings, so they are treated like blank lines.
				if (line == null)
					line = "";
				
				boolean parsed = false;
				
				// Each call acts only when docType equals its prefix type, so at most one of the
				// nine can accept the line, and |= keeps true once any call accepts it. With
				// docType 18, only the third call looks at the line.
				parsed |= addDescriptionForDocType(list, line, docType, 1);
				parsed |= addDescriptionForDocType(list, line, docType, 2);
				parsed |= addDescriptionForDocType(list, line, docType, 18);
				parsed |= addDescriptionForDocType(list, line, docType, 19);
				parsed |= addDescriptionForDocType(list, line, docType, 20);
				parsed |= addDescriptionForDocType(list, line, docType, 21);
				parsed |= addDescriptionForDocType(list, line, docType, 22);
				parsed |= addDescriptionForDocType(list, line, docType, 23);
				parsed |= addDescriptionForDocType(list, line, docType, 24);
				
				// When DocDescriptionPrefixes.isPrefixedDocType reports the type as prefixed,
				// lines that no call accepted are dropped. For other types they are stored
				// trimmed.
				if (!parsed && !DocDescriptionPrefixes.isPrefixedDocType(docType))
					list.add(line.trim());
			}
			
			String[] descriptions = (String[])list.toArray(new String[0]);
			
			// Passes true so the delete and all inserts share one transaction opened by the raw
			// method.
			saveDocumentDescriptionsRaw(conn, docKey, commentObligatory, descriptions, isSendCommentToKsef, true, closeConnection);
		}
		catch (DbRecordException ex)
		{
			throw new DbException("Zapis opisu dokumentu do bazy brak wymaganego pola  ", ex);
		}
		catch(DbException ex)
		{
			throw new DbException("Nie mozna zapisac parametru dokumentu  ", ex);
		}
	}
		
	// splits "prefix: content" (or "prefix content") and adds the content when the prefix belongs to the document type
	private static boolean addDescriptionForDocType(List list, String line, int docType, int prefixDocType)
	{	
		// Returns true only when the line was added. A different docType or a blank line returns
		// false without touching the list.
		boolean added = false;
		if (docType == prefixDocType)
		{
			String trimmed = line.trim();
				
			if (trimmed.length() > 0)
			{
				// The split point is the earlier of the first colon and the first space. With
				// "abc: Hello world" the colon is at 3 and the space at 4, so the split is at 3.
				// With "abc Hello: x" the space at 3 comes before the colon at 9 and wins.
				int splitAt = trimmed.indexOf(':');
				int spaceAt = trimmed.indexOf(' ');
				
				if (splitAt == -1 && spaceAt > 0)
					splitAt = spaceAt;
				else if (spaceAt > 0 && spaceAt < splitAt)
					splitAt = spaceAt;
				
				// With neither a colon nor a space the split is 0, so the prefix is empty and the
				// whole line becomes content.
				if (splitAt == -1)
					splitAt = 0;

				// The prefix is lowercased before it is compared with
				// DocDescriptionPrefixes.prefixFor.
				String docDescPrefix = trimmed.substring(0, splitAt).trim().toLowerCase();
				String content = trimmed.substring(splitAt).trim();
				
				// The content starts at the split point, so a colon separator is still its first
				// character. ": Hello world" trims down to "Hello world".
				if (content.startsWith(":"))
					content = content.substring(1).trim();
				
				// When the prefix belongs to this document type, only the content after it is
				// stored.
				if (docDescPrefix.equals(DocDescriptionPrefixes.prefixFor(prefixDocType)))			
				{
					list.add(content);
					added = true;
				}
				else if (!DocDescriptionPrefixes.isKnownPrefix(docDescPrefix))
				{
					list.add(trimmed);
					added = true;
				}		
			}
		}
		return added;
	}
	
	/**
	 * Writes the count row docKey as count, obligatory flag and KSeF flag joined by ";". Three
	 * descriptions that are obligatory and not sent to KSeF give "3;1;0". The texts go to rows
	 * docKey0 to docKey2, each chunked to 255 characters. readDocumentSettings parses this layout.
	 * When isTransactionAllowed is false, the work joins whatever transaction the caller holds.
	 */
	public static void saveDocumentDescriptionsRaw(
		DbConnection conn, 
		String docKey, 
		boolean commentObligatory, 
		String[] descriptions,
		boolean isSendCommentToKsef,
		boolean isTransactionAllowed, 
		boolean closeConnection) throws DbException
	{
		try {
			if (isTransactionAllowed)
				beginTx(conn);
			
			String suffix = (commentObligatory ? ";1" : ";0") + (isSendCommentToKsef ? ";1" : ";0");
			
			// saveLongParamBatch does not delete, so all old rows are cleared first. The prefix
			// delete also drops text rows whose index is beyond the new count.
			deleteDocDescription(conn, docKey.toString(), false);
			
			saveLongParamBatch(conn, "Config", ConfigGroups.docDescription, docKey.toString(), descriptions.length+suffix);
			
			for(int i=0; i<descriptions.length;i++)
			{	
				saveLongParamBatch(conn, "Config", ConfigGroups.docDescription, docKey.toString()+i, descriptions[i]);
			}
			
			if(isTransactionAllowed) commitTx(conn);
		} catch(BeginTransactionException e) {
			// A begin failure means no transaction was opened, so nothing is rolled back.
			throw new DbException("Blad przy zapisie parametrow dokumentu", e);
		} catch(DbException de) {
			if(isTransactionAllowed) rollbackTx(conn);
			throw new DbException("Blad przy zapisie parametrow dokumentu", de);
		} finally {
			if(closeConnection) conn.close();
		}		
	}

	/**
	 * Reverses saveDocumentDescriptionsRaw. The first field of the count row gives how many texts
	 * to read, and the second and third fields set the two flags. A DbException yields a default
	 * record with CommentObligatory false and an empty Texts list. A count that is not an integer
	 * throws NumberFormatException, which is not caught here.
	 */
	public static DbRecord readDocumentSettings( 
			DbConnection conn, 
			String docKey,
			boolean closeConnection)
	{
		try
		{
			MutableRecord rec = new MutableRecord();
			String paramValue = readParamValue(conn, "config", ConfigGroups.docDescription, docKey.toString(), false);
			boolean obligatory = false;
			boolean isSendCommentToKsef = false;
			
			// A value without ";" is taken as the count alone, and both flags stay false.
			if (paramValue.contains(";"))
			{
				String[] splitted = paramValue.split("[;]");
				
				paramValue = splitted[0];
				
				// Only the exact strings "0" and "1" change a flag, so any other content leaves it
				// false.
				if (splitted[1].equalsIgnoreCase("0"))
				{
					obligatory = false;
				}
				else
				if (splitted[1].equalsIgnoreCase("1"))
				{
					obligatory = true;
				}
				
				if (splitted.length >= 3)
				{
					if (splitted[2].equalsIgnoreCase("0"))
					{
						isSendCommentToKsef = false;
					}
					else
					if (splitted[2].equalsIgnoreCase("1"))
					{
						isSendCommentToKsef = true;
					}
				}
			}
			
			rec.put("CommentObligatory", obligatory);
			rec.put("isSendCommentToKsef", isSendCommentToKsef);
			
			TypedList list = new TypedList(ValueType.STRING);
			
			// readParamValue returns "" when the count row is missing, in which case the record
			// gets no Texts entry at all.
			if (paramValue.length() > 0)
			{
				int count = new Integer(paramValue);
				
				for (int i = 0; i < count; i++)
				{
					// Each text is read on its own, and readParamValue joins that text's chunks
					// back together.
					String s = readParamValue(conn, "config", ConfigGroups.docDescription, docKey.toString() + i, false);
					list.add(s);
				}
				
				rec.put("Texts", list);
			}
			
			return rec;
		}
		catch (DbException ex)
		{
			MutableRecord rec = new MutableRecord();
			rec.put("CommentObligatory", false);
			rec.put("Texts", new TypedList(ValueType.STRING));
			
			return rec;
		}
		finally
		{
			if(closeConnection) conn.close();
		}
	}

	
	/**
	 * Reads footer texts from the section "TekstyDok_Stopka_t_" plus docKey through
	 * ConfigTextStore, together with the Opis and KSeF options. The text keys are Tekst000,
	 * Tekst001 and so on, read until the first missing one. Any error is wrapped in an Exception,
	 * and the connection is closed afterwards if requested.
	 */
	public static DbRecord readDocumentFooter(
			DbConnection conn, 
			String docKey, 
			boolean closeAfterProcessing) throws Exception
	{
		MutableRecord docPrint = null;
		int i = 0;

		try
		{
			docPrint = new MutableRecord();
			String optionValue = null;
			TypedList footerTextList = new TypedList(ValueType.STRING);
			
			final String section = "TekstyDok_Stopka_t_" + docKey;
			
			do
			{
				// %03d pads the index to three digits, so i = 0 gives Tekst000 and i = 12 gives
				// Tekst012. The loop stops at the first null, so a gap in the numbering ends the
				// list there.
				optionValue = ConfigTextStore.readText(conn, section, String.format("Tekst%03d", i), false);
				if (optionValue != null)
					footerTextList.add(optionValue);
				i++;
			}
			while(optionValue != null);

			docPrint.put("Texts", footerTextList);
						
			//kolejna opcja
			docPrint.put("isObligatory", false);
			optionValue = ConfigTextStore.readText(conn, section, "Opis", false);
			if (optionValue != null && !optionValue.isBlank()) 
			{
				// Only the second ";" field is checked. "x;1" marks the footer obligatory, while
				// "x" or "x;0" leaves it false.
				String[] tmp = optionValue.split(";");
				if(tmp.length>=2){
					if(tmp[1].equalsIgnoreCase("1"))
						docPrint.put("isObligatory", true);
				}
			}
			
			//kolejna opcja
			docPrint.put("isSendToKsef", false);
			optionValue = ConfigTextStore.readText(conn, section, "KSeF", false);
			// Only a value equal to "1", ignoring case, turns the KSeF option on.
			if (optionValue != null && !optionValue.isBlank())
				if(optionValue.equalsIgnoreCase("1"))
					docPrint.put("isSendToKsef", true);
		}
		catch(Throwable e)
		{
			throw new Exception("Blad podczas odczytu stopek dokumentu: " + e.getMessage(), e);
		}
		finally
		{
			if(closeAfterProcessing)
				conn.close();
		}
		return docPrint;
	}
	
	/**
	 * Within one transaction, writes the list entries as Tekst000, Tekst001 and onward, writes the
	 * Opis and KSeF options when they are not blank, then deletes every other key already in the
	 * section. The section name uses the numeric docType, so readDocumentFooter finds it when its
	 * docKey is that number's string.
	 */
	public static void saveDocumentFooter(
			DbConnection conn, 
			int docType,
			ValueList footerTextList,
			String optionDescription,
			String optionSendToKSeF,
			boolean closeConnection) throws DbException
	{
		try{
			beginTx(conn);
			final String section = "TekstyDok_Stopka_t_" + docType;
			// The snapshot of existing keys is taken before writing, and each key written is
			// removed from it, so only stale keys remain. If five texts existed and three are
			// saved, Tekst003 and Tekst004 are deleted. A blank Opis or KSeF value deletes the
			// stored option.
			HashMap<String, String> existingEntries = ConfigTextStore.readAllTexts(conn, section, false);
			for (int i=0; i<footerTextList.size(); i++)
			{
				String key = String.format("Tekst%03d", i);
				ConfigTextStore.writeText(conn, section, key, (String) footerTextList.get(i), false);
				existingEntries.remove(key);
			}
			
			if (optionDescription != null && !optionDescription.isBlank())
			{
				final String optionDescriptionKey = "Opis";
				ConfigTextStore.writeText(conn, section, optionDescriptionKey, optionDescription, false);
				existingEntries.remove(optionDescriptionKey);
			}
			
			if (optionSendToKSeF != null && !optionSendToKSeF.isBlank())
			{
				final String optionSendToKSeFKey = "KSeF";
				ConfigTextStore.writeText(conn, section, optionSendToKSeFKey, optionSendToKSeF, false);
				existingEntries.remove(optionSendToKSeFKey);
			}

			for (String key: existingEntries.keySet())
			{
				ConfigTextStore.deleteText(conn, section, key, false);
			}
			
			commitTx(conn);
		}catch(Throwable e){
			// Any Throwable rolls back, so a failed save leaves the previous footer in place.
			rollbackTx(conn);
			throw new DbException("Blad zapisu stopki dokumentu do konfiguracji:  " + e.getMessage(), e);
		}
		finally
		{
			if(closeConnection){
				conn.close();
			}
		}
	}
	
	/**
	 * Returns the rows changed after lastUpdate, mapped with ConfigListMapper. Their records are
	 * later read by the ParamGroup, ParamName, Ordinal, ParamValue and LastUpdate fields. The
	 * query helper is told not to close, and the close flag is applied in finally.
	 */
	public static ResultIterator readChangedConfigSince(DbConnection conn, DateFormatter lastUpdate, boolean closeConnection) throws DbException
	{
		try {
			return PositionalQueries.query(conn, changedConfigQuery, PositionalQueries.paramsOf(lastUpdate), new ConfigListMapper(), false);			
		}catch(DbException e){
			throw new DbException(e.getMessage(), e);
		}finally{
			if(closeConnection){
				conn.close();
			}
		}
	}
	
	/**
	 * Builds one DELETE with an OR term per record, binding three positional parameters each at
	 * i*3+1 to i*3+3. Two records use parameters 1 to 6. An empty array runs no statement.
	 */
	public static void deleteConfigList(DbRecord[] aConfig, DbConnection conn, boolean closeConnection) throws DbException
	{
		try{
			String query = "DELETE FROM Config WHERE ";
			ArrayList params = new ArrayList<>();
			for(int i=0; i<aConfig.length; i++){
				if(i>0)query += " OR ";
				query += " (ParamGroup = ?  AND ParamName = ? AND Ordinal = ?) ";
				params.add(PositionalQueries.positionalParam(i*3+1, aConfig[i].getString("ParamGroup")));
				params.add(PositionalQueries.positionalParam(i*3+2, aConfig[i].getString("ParamName")));
				params.add(PositionalQueries.positionalParam(i*3+3, aConfig[i].getInt("Ordinal")));
			}
			if(aConfig.length > 0) PositionalQueries.execute(conn, query, params, "", false);
		}catch(DbRecordException e){
			throw new DbException("Błąd w metodzie deleteConfigList  "+e.getMessage(), e);
		}catch(DbException e){
			throw new DbException("Błąd w metodzie deleteConfigList  "+e.getMessage(), e);
		}finally{
			if(closeConnection) conn.close();
		}
	}
	
	/**
	 * Deletes every row, outside the "___" groups, whose key matches none of the records. Each AND
	 * term is true when a row differs from that record in any of the three columns. An empty array
	 * removes all rows outside the "___" groups.
	 */
	public static void deleteConfigListExcept(DbRecord[] aConfig, DbConnection conn, boolean closeConnection) throws DbException
	{
		try{
			String query = "DELETE FROM Config WHERE SUBSTRING(ParamGroup,1,3)!='___' ";
			ArrayList params = new ArrayList<>();
			for(int i=0; i<aConfig.length; i++){
				query += " AND ";
				query += " (ParamGroup != ?  OR ParamName != ? OR Ordinal != ?) ";
				params.add(PositionalQueries.positionalParam(i*3+1, aConfig[i].getString("ParamGroup")));
				params.add(PositionalQueries.positionalParam(i*3+2, aConfig[i].getString("ParamName")));
				params.add(PositionalQueries.positionalParam(i*3+3, aConfig[i].getInt("Ordinal")));
			}			
			PositionalQueries.execute(conn, query, params, "", false);
		}catch(DbRecordException e){
			throw new DbException("Błąd w metodzie deleteConfigList  "+e.getMessage(), e);
		}catch(DbException e){
			throw new DbException("Błąd w metodzie deleteConfigList  "+e.getMessage(), e);
		}finally{
			if(closeConnection) conn.close();
		}
	}
	
	/**
	 * Joins one INSERT per record, separated by ";", and runs them as a single statement with
	 * parameters numbered i*5+1 to i*5+5. LastUpdate is copied from the record, not from
	 * getDate(), so copied rows keep their source timestamps.
	 */
	public static void insertConfigList(DbRecord[] aConfig, DbConnection conn, boolean closeAfterProcessing) throws DbException
	{
		try{
			ArrayList params = new ArrayList<>();
			String query = "";
			for(int i=0; i<aConfig.length; i++){
				query += "INSERT INTO Config(ParamGroup,ParamName,Ordinal,ParamValue,LastUpdate)  VALUES (?,?,?,?,?);";
				params.add(PositionalQueries.positionalParam(i*5+1,aConfig[i].getString("ParamGroup")));
				params.add(PositionalQueries.positionalParam(i*5+2,aConfig[i].getString("ParamName")));
				params.add(PositionalQueries.positionalParam(i*5+3,aConfig[i].getInt("Ordinal")));
				params.add(PositionalQueries.positionalParam(i*5+4,aConfig[i].getString("ParamValue")));
				params.add(PositionalQueries.positionalParam(i*5+5,aConfig[i].getObject("LastUpdate")));
			}
			PositionalQueries.execute(conn, query, params, "", closeAfterProcessing);
		}catch(DbRecordException e){
			throw new DbException("Błąd w metodzie deleteConfigList  "+e.getMessage(), e);
		}catch(DbException e){
			throw new DbException("Błąd w metodzie deleteConfigList  "+e.getMessage(), e);
		}
	}
	
	/**
	 * Returns every Config row unordered through ConfigListMapper, as copyAllConfigs expects.
	 */
	public static ResultIterator readAllConfig(DbConnection conn, boolean closeAfterProcessing) throws DbException
	{
		try {
			return PositionalQueries.query(conn, allConfigQuery, PositionalQueries.paramsOf(), new ConfigListMapper(), closeAfterProcessing);
		}catch(DbException e){
			throw new DbException(e.getMessage(), e);
		}
	}
	
	public static DbRecord readMiniMarketParam(DbConnection conn, ConfigParam param, boolean closeAfterProcessing) throws DbException
	{
		// The group "_mm" is bound, while the parameter name from the enum's toString() is spliced
		// into the SQL text.
		String query = "SELECT * FROM config WHERE ParamGroup= :dParamGroup AND  ParamName ='"+param.toString()+"';";
		ArrayList params = NamedQueries.newParamList();
		params.add(NamedQueries.namedParam("dParamGroup", "_mm"));
		try{
			return NamedQueries.querySingle(conn, query, params, new ConfigRowMapper(), closeAfterProcessing);
		}finally{
			if(closeAfterProcessing) conn.close();
		}
	}
	
	/**
	 * Returns the "value" field of the single matching row, or null when there is no row. Database
	 * and record errors are printed and also produce null, so callers cannot tell a failure from a
	 * missing parameter.
	 */
	public static String readParamStringValue(DbConnection conn, ConfigParam param, String paramGroup, boolean closeAfterProcessing){
		String result = null;
		String query = "SELECT * FROM config WHERE ParamGroup= :dParamGroup AND  ParamName= :dParamName";
		ArrayList params = NamedQueries.newParamList();
		params.add(NamedQueries.namedParam("dParamGroup", paramGroup));		
		params.add(NamedQueries.namedParam("dParamName", param.toString()));
		try{
			DbRecord record = NamedQueries.querySingle(conn, query, params, new ConfigRowMapper(), closeAfterProcessing);
			if(record!=null){
				result = record.getString("value");
			}
		} catch (DbRecordException e) {		
			e.printStackTrace();
		} catch (DbException e) {
			e.printStackTrace();
		}finally{
			if(closeAfterProcessing) conn.close();
		}
		return result;
	}
	
	/**
	 * Same as readParamStringValue, but the parameter name is passed as a plain string.
	 */
	public static String readParamStringValueByGroup(DbConnection conn, String param, String paramGroup, boolean closeAfterProcessing){
		String result = null;
		String query = "SELECT * FROM config WHERE ParamGroup= :dParamGroup AND  ParamName= :dParamName";
		ArrayList params = NamedQueries.newParamList();
		params.add(NamedQueries.namedParam("dParamGroup", paramGroup));		
		params.add(NamedQueries.namedParam("dParamName", param));
		try{
			DbRecord record = NamedQueries.querySingle(conn, query, params, new ConfigRowMapper(), closeAfterProcessing);
			if(record!=null){
				result = record.getString("value");
			}
		} catch (DbRecordException e) {		
			e.printStackTrace();
		} catch (DbException e) {
			e.printStackTrace();
		}finally{
			if(closeAfterProcessing) conn.close();
		}
		return result;
	}
	
	/**
	 * The IN list names thirteen parameters, which are the targets of legacyKeyToParamName except
	 * supportProductSerialNumbers. Any exception is printed, and the map collected so far is
	 * returned, so an empty map may mean either no rows or a failure.
	 */
	public static HashMap<String, String> readMiniMarketSettings(DbConnection conn, boolean closeAfterProcessing)
	{
		HashMap<String, String> resultMap = new HashMap<>();
		String query = "SELECT * FROM config WHERE ParamGroup= :dParamGroup AND  ParamName In "
			+"('"+ConfigParam.vatInRetailPriceCalculatedType.toString()+"','"+ConfigParam.vatInRetailPriceCalculatedFrom.toString()+
			"','"+ConfigParam.retailPriceInItemOnReturnAndDiscrepancy.toString()+"','"+ConfigParam.updateOfRetailPriceByDeliveries.toString()+
			"','"+ConfigParam.updateOfPurchasePriceByDeliveries.toString()+"','"+ConfigParam.vatOnDocumentSaleCalculatedFrom.toString()+
			"','"+ConfigParam.analyzeExistsDocumentsOnDiscrepancyAndReturn.toString()+"','"+ConfigParam.deliveryInTransit.toString()+
			"','"+ConfigParam.typeOfEnteredPurchaseAmount.toString()+"','"+ConfigParam.findProductByLotNumberOnTheReceipt.toString()+
			"','"+ConfigParam.findProductByLotNumberOnTheOtherDocuments.toString()+"','"+ConfigParam.editableMultiplierOnItem.toString()+
			"','"+ConfigParam.headOfficeMiniMarket.toString()+"') ORDER BY ParamGroup,ParamName,Ordinal";
		
		ArrayList params = NamedQueries.newParamList();
		params.add(NamedQueries.namedParam("dParamGroup", "_mm"));
		try{
			ResultIterator iterator = NamedQueries.query(conn, query, params, new ConfigRowMapper(), closeAfterProcessing);
			while(iterator.hasNext()){
				DbRecord line = iterator.next();
				resultMap.put(line.getString("name"), line.getString("value"));
			}
			iterator.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return resultMap;
	}
	
	/**
	 * Incremental copy. It takes the source server time, reads source rows changed since the
	 * target's recorded sync time, deletes the matching keys on the target and reinserts them in
	 * one target transaction, then records the new sync time. Delete followed by insert acts as an
	 * upsert keyed by group, name and ordinal.
	 */
	public static void copyConfigsFromRemoteDatabase(DbConnection fromConn, DbConnection toConn, boolean closeFrom, boolean closeTo) throws DbException
	{
		try{
			try{
				beginTx(toConn);
				// The mark is the source server's time before the read, so a row changed during the
				// copy is taken again next time.
				DateFormatter syncTime = readServerDate(fromConn, false);
		
				List<DbRecord> remoteConfig = new ArrayList<>();
				ResultIterator resultFrom = readChangedConfigSince(fromConn, ConfigTableSync.lastSync(toConn, "Config", false), closeFrom);
				while(resultFrom.hasNext()){
					remoteConfig.add(resultFrom.next());
				}
				resultFrom.close();
				// Copies the list into a typed array one element at a time, because the list
				// methods give back Object[].
				DbRecord[] aRemoteConfig = new DbRecord[remoteConfig.toArray().length];
				Object[] aoRemoteConfig = remoteConfig.toArray();
				for(int h=0; h<aoRemoteConfig.length; h++){
					aRemoteConfig[h] = (DbRecord)aoRemoteConfig[h];
				}
				// Both statements are skipped when nothing has changed since the last sync.
				if(aRemoteConfig.length > 0){
					deleteConfigList(aRemoteConfig, toConn, false);
					insertConfigList(aRemoteConfig, toConn, false);
				}
				commitTx(toConn);
				// The sync mark is updated only after the commit, so a failure before this point
				// keeps the old mark and the next run takes the same rows again. This call also
				// closes the target connection when closeTo is set.
				ConfigTableSync.updateLastSync(toConn, "Config", syncTime, false, closeTo);
			}catch(DbException de){
				// A DbException rolls back and is rethrown unchanged. A begin failure is wrapped
				// without a rollback because no transaction is open.
				rollbackTx(toConn);
				throw de;
			}catch(BeginTransactionException tn){
				throw new DbException("Blad przy otwieraniu transakcji copyConfigsFromRemoteDatabases", tn);
			}
		}catch(DbRecordException e){
			rollbackTx(toConn);
			throw new DbException(e.getMessage(), e);
		}			
	}
	
	/**
	 * Reads every source row and removes the target rows whose key is absent from the source,
	 * sparing the "___" groups. This method writes no rows itself.
	 */
	public static void copyAllConfigs(DbConnection fromConn, DbConnection toConn, boolean closeFrom, boolean closeTo) throws DbException
	{
		try{
			List<DbRecord> local = new ArrayList<>();
			ResultIterator resultLocal = readAllConfig(fromConn, closeFrom);
			while(resultLocal.hasNext()){
				local.add(resultLocal.next());
			}
			resultLocal.close();
			DbRecord[] aLocal = new DbRecord[local.toArray().length];
			Object[] aoLocal = local.toArray();
			for(int t=0; t<aoLocal.length; t++){
				aLocal[t] = (DbRecord)aoLocal[t];
			}
			deleteConfigListExcept(aLocal, toConn, closeTo);
		}catch(DbRecordException e){
			throw new DbException(e.getMessage(), e);
		}
	}
	
	/**
	 * Maps the record's DocumentType code to a number-format parameter name, then rewrites the
	 * DocFormatNumber entry with saveLongParam only when the stored value differs. Codes with no
	 * case, such as 32 to 37, 43, 46, 47 or above 52, leave the name empty and nothing is written.
	 */
	public static void updateDocNumberFormat(DbConnection toConn, DbRecord docSettings, boolean closeConn) throws DbException
	{
		try{
			String paramName = "";
			int docType = docSettings.getInt("DocumentType");
			
			switch(docType){
			case 0:
				paramName = DocumentFormatNames.nameOf(DocumentType.PAY_IN);
				break;
			case 1:
				paramName = DocumentFormatNames.nameOf(DocumentType.PAY_OUT);
				break;
			case 2:
				paramName = DocumentFormatNames.nameOf(DocumentType.NON_CANCEL_RECEIPT);
				break;
			case 3:
				paramName = DocumentFormatNames.nameOf(DocumentType.INVOICEFORRECEIPT);
				break;
			case 4:
				paramName = DocumentFormatNames.nameOf(DocumentType.RECEIPTREFUND);
				break;
			case 5:
				paramName = "CashierClearing";
				break;
			case 6:
				paramName = "CashierPartClearing";
				break;
			case 7:
				paramName = "FiscalDaily";
				break;
			case 8:
				paramName = DocumentFormatNames.nameOf(DocumentType.FORMULA);
				break;
			case 9:
				paramName = DocumentFormatNames.nameOf(DocumentType.FORMULA_CORRECTION);
				break;
			case 10:
				paramName = "MiniMarektDoc1001";
				break;
			case 11:
				paramName = DocumentFormatNames.nameOf(DocumentType.DOMESTIC_RELEASE);
				break;
			case 12:
				paramName = DocumentFormatNames.nameOf(DocumentType.RECEIPTEXTERNALRELEASE);
				break;
			case 13:
				paramName = DocumentFormatNames.nameOf(DocumentType.EXTERNALRELEASE);
				break;
			case 14:
				paramName = DocumentFormatNames.nameOf(DocumentType.NOTAOBCIAZENIOWA);
				break;
			case 15:
				paramName = DocumentFormatNames.nameOf(DocumentType.WYDANIE_PREZENTU);
				break;
			case 16:
				paramName = DocumentFormatNames.nameOf(DocumentType.PRZYJECIE_ZUZYTYCH_OPAKOWAN);
				break;
			case 17:
				paramName = DocumentFormatNames.nameOf(DocumentType.PRZESUNIECIE_TOWARU);
				break;
			case 18:
				paramName = "MiniMarektDoc1002";
				break;
			case 19:
				paramName = "MiniMarektDoc1003";
				break;
			case 20:
				paramName = "MiniMarektDoc1004";
				break;
			case 21:
				paramName = "MiniMarektDoc1005";
				break;
			case 22:
				paramName = "MiniMarektDoc1006";
				break;
			case 23:
				paramName = "MiniMarektDoc1007";
				break;
			case 24:
				paramName = "MiniMarektDoc1008";
				break;
			case 25:
				paramName = "MiniMarektDoc1009";
				break;
			case 26:
				paramName = "MiniMarektDoc1010";
				break;
			case 27:
				paramName = "MiniMarektDoc1013";
				break;
			case 28:
				paramName = DocumentFormatNames.nameOf(DocumentType.RECEIPTREFUNDINVOICE);
				break;
			case 29:
				paramName = "Lot";
				break;
			case 30:
				paramName = DocumentFormatNames.nameOf(DocumentType.FAKTURA_VAT);
				break;
			case 31:
				paramName = "CashRegisterPayIn";
				break;
			case 38:
				paramName = DocumentFormatNames.nameOfVariant(DocumentType.INVOICEFORRECEIPT, ReceiptRefundVariant.rrkFakturaDoParagonuZNIP.code());
				break;
			case 39:
				paramName = DocumentFormatNames.nameOf(DocumentType.ZAMROZENIE_REMANENTU);
				break;
			case 40:
				paramName = DocumentFormatNames.nameOfVariant(DocumentType.FAKTURA_VAT, TdFakturaVariant.tdFakturaVatSplitPayment.code());
				break;
			case 41:
				paramName = DocumentFormatNames.nameOfVariant(DocumentType.RECEIPTREFUNDINVOICE, ReceiptRefundVariant.rrkFakturaDoParagonuZNIP.code());
				break;
			case 42:
				paramName = DocumentFormatNames.nameOf(DocumentType.RECEIPT_REFUND_NIP_450zl);
				break;
			case 44:
				paramName = DocumentFormatNames.nameOf(DocumentType.PW);
				break;
			case 45:
				paramName = DocumentFormatNames.nameOfVariant(DocumentType.OBROT_OPAKOWANIAMI, TurnoverVariant.tdObrotDoFV.code());
				break;
			case 48:
				paramName = DocumentFormatNames.nameOf(DocumentType.KOR_WZ);
				break;
			case 49:
				paramName = DocumentFormatNames.nameOfVariant(DocumentType.InvoiceVatCorrection, TdFakturaVariant.tdFakturaVatZwykla.code());
				break;
			case 50:
				paramName = DocumentFormatNames.nameOfVariant(DocumentType.InvoiceVatCorrection, TdFakturaVariant.tdFakturaVatSplitPayment.code());
				break;
			case 51:
				paramName = DocumentFormatNames.nameOfVariant(DocumentType.InvoiceVatCorrection, TdFakturaVariant.tdFakturaFiskalna.code());
				break;
			case 52:
				paramName = DocumentFormatNames.nameOf(DocumentType.ZWROT_DO_FAKTURY);
				break;
			}
			
			// readParamValue returns "" for a missing entry, so a new empty format equals it and
			// is not written.
			if(paramName.length() > 0){
				String sCurrentFormat = readParamValue(toConn, "config", "DocFormatNumber", paramName, false);
				if(!docSettings.getString("DocNumberFormat").equals(sCurrentFormat)){
					saveLongParam(
							toConn, 
							"Config", 
							"DocFormatNumber", 
							paramName, 
							docSettings.getString("DocNumberFormat"));
				}
			}
		}catch(DbRecordException e){
			throw new DbException("DataExchange - dodanie/modyfikacja formatów numerowania dokumentów ", e);
		}catch(DbException e){
			throw new DbException("DataExchange - dodanie/modyfikacja formatów numerowania dokumentów ", e);
		}finally{
			if(closeConn) toConn.close();
		}
	}

	/**
	 * Ordered by group, name and ordinal, so the chunks of each value are adjacent and in
	 * sequence.
	 */
	public static ResultIterator readConfigOrdered(DbConnection conn, boolean closeAfterProcessing) throws DbException {
		try {
			return PositionalQueries.query(conn, buildAllConfigOrderedQuery(), PositionalQueries.paramsOf(), new ConfigRowMapper(), closeAfterProcessing);
		}catch(DbException e){
			throw new DbException(e.getMessage(), e);
		}
	}
	
	/**
	 * Wraps a begin failure in its own exception type, so callers can tell that no transaction
	 * exists and skip the rollback.
	 */
	private static void beginTx(DbConnection conn) throws BeginTransactionException
	{
		try {
			conn.beginTransaction();
		} catch (TransactionException te) {
			throw new BeginTransactionException(te.getMessage(),te);
		}
	}
	
	/**
	 * A commit failure reaches the caller as DbException, so it can roll back and report it.
	 */
	private static void commitTx(DbConnection conn)
	{
		// A TransactionException from commit is printed and not rethrown, so the caller continues
		// as if the commit succeeded.
		try {
			conn.commit();
		} catch (DbException de) {
			throw de;
		} catch (TransactionException te) {
			te.printStackTrace();
		}
	}
	
	/**
	 * Rollback failures are printed and never thrown, so the exception that triggered the rollback
	 * is the one that reaches the caller.
	 */
	private static void rollbackTx(DbConnection conn)
	{
		try {
			conn.rollback();
		} catch (SQLException se) {
			se.printStackTrace();
		} catch (TransactionException te) {
			te.printStackTrace();
		}
	}
}
