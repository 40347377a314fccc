/*
 * Loads PersonTypeConsent rows as records of four integer columns. findByPersonTypeIds binds one
 * named parameter per id, reads the matches through a cursor, closes it and leaves the connection
 * open.
 */
package pl.com.galnolix.pos72db;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataRow;
import unnamed.DbConnection;
import unnamed.DbRecord;
import unnamed.ResultCursor;
import unnamed.SqlHelper;

/**
 * One consent of a person type: a row of PersonTypeConsent.
 */
class PersonTypeConsent extends DbRecord
{
	PersonTypeConsent(DataRow row)
	{
		loadInteger("PersonTypeId", row);
		loadInteger("ConsentId", row);
		loadInteger("Ordinal", row);
		loadInteger("Required", row);
	}

	/**
	 * The consents of the given types, ordered by type and Ordinal.
	 */
	static List findByPersonTypeIds(DbConnection connection, int[] personTypeIds)
	{
		ArrayList params = SqlHelper.newParameterList();
		// For ids {3, 7} the list becomes :dPersonTypeId0,:dPersonTypeId1, each bound to its own
		// parameter.
		String ids = "";
		for (int i = 0; i < personTypeIds.length; i++)
		{
			params.add(SqlHelper.createParameter("dPersonTypeId" + i, personTypeIds[i]));
			ids = ids + (i > 0 ? "," : "") + ":dPersonTypeId" + i;
		}
		String sql = "select * from PersonTypeConsent where PersonTypeId in (" + ids + ") order by PersonTypeId, Ordinal";
		// close false, so the caller's connection stays open; only the cursor is closed below.
		ResultCursor rs = SqlHelper.openCursor(connection, sql, params, null, false);
		ArrayList list = new ArrayList();
		while (rs.next()) list.add(new PersonTypeConsent(rs.getRow()));
		rs.close();
		return list;
	}

	int getPersonTypeId() { return getInteger("PersonTypeId"); }

	int getConsentId() { return getInteger("ConsentId"); }

	int getOrdinal() { return getInteger("Ordinal"); }

	int getRequired() { return getInteger("Required"); }
}
