package pl.com.galnolix.pos72db;

import java.util.ArrayList;

import unnamed.DbConnection;
import unnamed.DbException;
import unnamed.DbRecord;
import unnamed.SqlHelper;

// Dokument (wiersz tabeli Document); kolumny odczytuje się getterami rekordu
public class Pos72Document extends DbRecord {

	private Pos72Document() {
	}

	// null, gdy dokumentu o tym DocId nie ma
	public static Pos72Document load(DbConnection dbConn, String sDocId, boolean bNeedCloseConn) throws DbException {
		ArrayList sqlParams = SqlHelper.newParams();
		sqlParams.add(SqlHelper.param("dDocId", sDocId));
		DbRecord rec = SqlHelper.selectOne(dbConn, "select * from Document where DocId = :dDocId", sqlParams, null, bNeedCloseConn);
		if (rec == null)
			return null;
		Pos72Document doc = new Pos72Document();
		rec.copyValuesTo(doc.values);
		return doc;
	}
}
