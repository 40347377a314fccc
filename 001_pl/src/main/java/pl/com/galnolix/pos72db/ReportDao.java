package pl.com.galnolix.pos72db;

import unnamed.DateTime;
import unnamed.DbConnection;
import unnamed.RecordKey;
import unnamed.RowReader;
import unnamed.SqlHelper;

/**
 * Odczyty raportow i dokumentow firmy.
 */
public class ReportDao {

	// DocId and ShiftId of the company's daily reports, newest first; never null
	protected static RowReader readLatestDailyReports(DbConnection conn, RecordKey company, boolean close) {
		return SqlHelper.openCursor(conn, "SELECT DocId, ShiftId FROM DailyReport WHERE CompanyId = ? ORDER BY DocId DESC",
				SqlHelper.paramsOf(company), null, close);
	}

	// documents of the type dated in [from, to); subType 0 counts every subtype
	protected static int countDocuments(DbConnection conn, RecordKey company, int docType, int subType, DateTime from, DateTime to, boolean close) {
		return SqlHelper.selectRow(conn, "SELECT COUNT(*) AS n FROM Document WHERE CompanyId = ? AND DocType = ?"
				+ " AND (? = 0 OR DocSubType = ?) AND DocDate >= ? AND DocDate < ?",
				SqlHelper.paramsOf(company, docType, subType, subType, from, to), null, close).getInt("n");
	}

	// the company's greatest key of the table, null when it has no row
	protected static RecordKey findLatestKey(DbConnection conn, RecordKey company, String table, String keyColumn, boolean close) {
		return SqlHelper.selectRow(conn, "SELECT MAX(" + keyColumn + ") AS k FROM " + table + " WHERE CompanyId = ?",
				SqlHelper.paramsOf(company), null, close).getKey("k");
	}
}
