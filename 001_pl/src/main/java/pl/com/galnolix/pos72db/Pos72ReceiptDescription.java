/*
 * Maps a ReceiptDescription row, keyed by ReceiptId, PosId and Type, to an entity with a Value
 * text. save selects by the three keys and then runs an UPDATE or an INSERT with the same
 * parameters, so saving the same key again replaces the value. findByTypeAndValue goes the other
 * way, from a type and value to every receipt carrying it.
 */
package pl.com.galnolix.pos72db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseEntity;
import unnamed.DbConnection;
import unnamed.DbException;
import unnamed.DbRecord;
import unnamed.EmptyRecord;
import unnamed.ResultCursor;
import unnamed.SqlHelper;

// Opis paragonu: wartość danego typu (np. 192 - id faktury, 194 - status KSeF) dla paragonu kasy
public class Pos72ReceiptDescription extends BaseEntity {

	private static String tableName = "ReceiptDescription";
	/**
	 * Used as the WHERE keys of the update and as columns of the insert.
	 */
	private String[] keyColumns = new String[] {"ReceiptId", "PosId", "Type"};
	private String[] lastUpdateColumns = new String[] {"LastUpdate"};

	public Pos72ReceiptDescription() {
		// EmptyRecord gives a new entity its fields before any setter runs.
		this.loadFromRecord(new EmptyRecord());
	}

	private Pos72ReceiptDescription(DbRecord rec) {
		this.loadFromRecord(rec);
	}

	public void setReceiptId(int receiptId) { this.setInteger("ReceiptId", receiptId); }
	public int getReceiptId() { return this.getInteger("ReceiptId"); }

	public void setPosId(int posId) { this.setInteger("PosId", posId); }
	public int getPosId() { return this.getInteger("PosId"); }

	public void setType(int type) { this.setInteger("Type", type); }

	public void setValue(String value) { this.setValue("Value", value); }

	private void loadFromRecord(DbRecord rec) {
		// A fresh map, so values from an earlier load are dropped.
		this.fieldValues = new HashMap();
		loadInteger("ReceiptId", rec, false);
		loadInteger("PosId", rec, false);
		loadInteger("Type", rec, false);
		loadString("Value", rec);
		super.markLoaded();
	}

	// Zapis opisu: istniejący (ten sam paragon, kasa i typ) jest nadpisywany; LastUpdate dostaje czas serwera
	public void save(DbConnection dbConn, String sIdentitySql, boolean bNeedCloseConn, String[] skipColumns)
			throws DbException {
		// skipColumns must not be null; an empty array skips nothing.
		for (String column : skipColumns)
			this.skipField(column);
		ArrayList sqlParams = buildParams(true);
		String sql = "select ReceiptId from " + tableName
				+ " where ReceiptId = :dReceiptId and PosId = :dPosId and Type = :dType";
		// The check keeps the connection open with close false, so the write can still use it;
		// bNeedCloseConn applies only to the write.
		if (SqlHelper.selectOne(dbConn, sql, sqlParams, null, false) != null)
			SqlHelper.execute(dbConn, buildUpdateSql(true, tableName, keyColumns, lastUpdateColumns), sqlParams, sIdentitySql, bNeedCloseConn);
		else
			SqlHelper.execute(dbConn, buildInsertSql(tableName, lastUpdateColumns, keyColumns), sqlParams, sIdentitySql, bNeedCloseConn);
		// Not reached when the write throws.
		markSaved();
	}

	// Opisy danego typu o podanej wartości, np. paragony przypisane do faktury
	public static List findByTypeAndValue(DbConnection dbConn, int type, String value) throws DbException {
		ArrayList result = new ArrayList();
		ArrayList sqlParams = SqlHelper.newParams();
		sqlParams.add(SqlHelper.param("dType", type));
		sqlParams.add(SqlHelper.param("dValue", value));
		ResultCursor rs = SqlHelper.openCursor(dbConn, "select * from " + tableName + " where Type = :dType and Value = :dValue",
				sqlParams, null, false);
		// No match gives an empty list.
		while (rs.next())
			result.add(new Pos72ReceiptDescription(rs.getRow()));
		rs.close();
		return result;
	}
}
