package pl.com.galnolix.pos72db;

import unnamed.DateTime;
import unnamed.DbConnection;
import unnamed.SqlHelper;

/**
 * Liczniki dokumentow (DocumentCount) wedlug typu, podtypu i daty.
 */
public class DocumentCountStore {

	// replace overwrites a count already stored for the type, subtype and date, else it stays
	public static void saveCount(int docType, int subType, DateTime reportDate, int count, DbConnection conn, boolean replace, boolean close) {
		SqlHelper.execute(conn, "INSERT INTO DocumentCount (DocType, DocSubType, ReportDate, DocCount) VALUES (?, ?, ?, ?)"
				+ " ON CONFLICT (DocType, DocSubType, ReportDate) DO " + (replace ? "UPDATE SET DocCount = EXCLUDED.DocCount" : "NOTHING"),
				SqlHelper.paramsOf(docType, subType, reportDate, count), null, close);
	}
}
