/*
 * Maps rows of the ProdOpak table, keyed by ProductId, Znaczenie and Kolejnosc, onto BaseEntity's
 * field map. Two static readers fetch every row of one product ordered by Kolejnosc, one as a list
 * and one as a map keyed by toKey. deleteOne removes a single row by its full key, and save
 * inserts or updates one object. The readers wrap any failure in a plain Exception and commit in
 * finally when isNeedCloseConn is set.
 */
package pl.com.galnolix.pos72db;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DbConnection;
import unnamed.BaseEntity;
import unnamed.DbException;
import unnamed.SqlHelper;
import unnamed.DbResultSet;
import unnamed.EmptyRecord;
import unnamed.DbRecord;

public class ProductPackaging extends BaseEntity implements Cloneable{
	
 
	/**
	 * All three columns are needed to pick out one row; ProductId alone selects a product's whole
	 * set.
	 */
	private String [] keyColumns = new String [] {"ProductId", "Znaczenie", "Kolejnosc"};
	/**
	 * Static, yet read through this in save, so every instance writes to the same table.
	 */
	private static String tableName = "ProdOpak";

	//Konstruktory
	public ProductPackaging () {
		this.loadFromRecord(new EmptyRecord());
	}
	
	public ProductPackaging (DbRecord rec) {
		this.loadFromRecord(rec);
	}
	
	//Metody obsługi pola ProductId
	public void setProductId ( Integer pId ) { 
		this.setInteger("ProductId", pId); 
	}
		
	public Integer getProductId () { 
		return this.getInteger("ProductId"); 
	}
	
	public Integer getZnaczenie () {
		return this.getInteger("Znaczenie");
	}
	
	/**
	 * Unboxes the stored value, so a null Kolejnosc throws NullPointerException here and in toKey.
	 */
	public int getKolejnosc () {
		return this.getInteger("Kolejnosc").intValue();
	}
	
	public void setPackageId(Integer pId) {
		this.setInteger("PackageId", pId);
	}
	
	public Integer getPackageId() {
		return this.getInteger("PackageId");
	}
	
	//Ładowanie danych z rekordu
	private void loadFromRecord (DbRecord rec ) {
		// A new map per load, so nothing from a previous record is kept.
		this.fieldValues = new HashMap();
		
		loadInteger("ProductId", rec, true);
		loadInteger("Znaczenie", rec, false);
		loadInteger("Kolejnosc", rec, false);
		loadInteger("PackageId", rec, true);
		loadInteger("Opcja1", rec);
		loadInteger("Opcja2", rec);
		loadInteger("Opcja3", rec);
		loadDecimal("Przelicznik", rec);
		loadDecimal("MinIlosc", rec);
		loadDecimal("MaxIlosc", rec);
		super.markLoaded();
	}

	//Wczytywanie rekordu danej tabeli
	@SuppressWarnings("unchecked")
	public static ArrayList loadByProductId ( DbConnection dbConn, int pId
			, boolean isNeedCloseConn)
					throws Exception {
		//zwracamy wszystkie wyniki wiec zmienna w ktorej je umiescimy to lista
		ArrayList retValues = new ArrayList();
		try {
			//Zapytanie z sql select
			String sql = "select * from ProdOpak where ProductId = :dProductId order by Kolejnosc";
			//Tablica parametrów zapytania
			ArrayList params = SqlHelper.newParams();
			params.add(SqlHelper.param("dProductId", pId));
			//Wykonujemy zapytanie tworząc przetwarzalny rekord
			DbResultSet rs = SqlHelper.select(dbConn, sql, params, null,  false);
			//Odczytanie zwroconych rekordow
			while (rs.next()) {
				//wypelniamy rekord kolejna wrtoscia
				retValues.add(new ProductPackaging(rs.getRecord()));
			}
			//Zamykamy naszego rekordseta
			rs.close();
		} catch (Throwable ex) {
			// Catching Throwable means SQL errors and runtime failures alike reach the caller as a
			// plain Exception carrying the cause.
			throw new Exception(ex.getMessage(), ex);
		} finally {
			if (isNeedCloseConn)
				dbConn.commit();
		}
		return retValues;
	}
	
	//Tworzy klucz identyfikatora obiektu
	public static String toKey(pl.com.galnolix.pos72db.ProductPackaging pProductPackaging) {
		// The key leaves out ProductId, so it is unique only within one product; for example
		// Znaczenie 2 and Kolejnosc 5 give "2:5".
		return String.format("%d:%d", pProductPackaging.getZnaczenie(), pProductPackaging.getKolejnosc());
	}
	
	@SuppressWarnings("unchecked")
	public static HashMap mapByProductId ( DbConnection dbConn, int pId
											,boolean isNeedCloseConn)
							throws Exception {
		// tworzymy nowa mape
		HashMap retMap = new HashMap();
		try {
			//zapytanie
			String sql = "select * from ProdOpak where ProductId = :dProductId order by Kolejnosc";
			ArrayList params = SqlHelper.newParams();
			params.add(SqlHelper.param("dProductId", pId));
			DbResultSet rs = SqlHelper.select(dbConn, sql, params, null,  false);
			//Odczytanie zwroconych rekordow
			while (rs.next()) {
				ProductPackaging newDet = new ProductPackaging(rs.getRecord());
				// Keys from toKey are distinct only while the three-column key stays unique in the
				// table; otherwise the row read last replaces the earlier one.
				retMap.put(toKey(newDet), newDet);
			}
			//Zamykamy naszego rekordseta
			rs.close();
		} catch (Throwable ex) {
			throw new Exception(ex.getMessage(), ex);
		} finally {
			if (isNeedCloseConn)
				dbConn.commit();
		}
		return retMap;
	}
	


	public static void deleteOne ( DbConnection dbConn
									,int ProductId, int Znaczenie, int Kolejnosc
											, boolean isNeedCloseConn)
											 throws DbException {

		
		String sql = "delete from ProdOpak where ProductId = :dProductId and Znaczenie = :dZnaczenie and Kolejnosc = :dKolejnosc";
		ArrayList sqlParams = SqlHelper.newParams();
		sqlParams.add(SqlHelper.param("dProductId", ProductId));
		sqlParams.add(SqlHelper.param("dZnaczenie", Znaczenie));
		sqlParams.add(SqlHelper.param("dKolejnosc", Kolejnosc));

		// Unlike the other methods, isNeedCloseConn is passed straight to SqlHelper.execute
		// instead of driving a commit in a finally block.
		SqlHelper.execute(dbConn, sql,  sqlParams, "",isNeedCloseConn);


	}
	
	
	public void save(boolean isNew, DbConnection dbConn, boolean isNeedCloseConn)
			throws DbException {
		try {
			if (isNew) {
				ArrayList sqlParams = buildParams(true);
				String sqlTestRecord = "select ProductId from " + this.tableName
								+ " where ProductId = :dProductId and Znaczenie = :dZnaczenie and Kolejnosc = :dKolejnosc";
				// Checking all three key columns decides between update and insert, so a repeated
				// save with isNew true updates the existing row.
				boolean existRecord = SqlHelper.selectOne(dbConn, sqlTestRecord, sqlParams, null, false) != null;
				if (existRecord) {
					//Rekord jesie istnieje zamień na edit
					SqlHelper.execute(dbConn,	buildUpdateSql(true, this.tableName, this.keyColumns, new String[]{})
							, sqlParams, "", false);
				}else {
					// Both column arrays are empty because no Creation or LastUpdate column is
					// loaded for this table.
					SqlHelper.execute(dbConn, buildInsertSql(this.tableName, new String[]{}, this.keyColumns)
						, buildParams(false), "", false);
				}
			} else {
				SqlHelper.execute(dbConn,	buildUpdateSql(true, this.tableName, this.keyColumns, new String[]{})
					, buildParams(true), "", false);
			}
			// Reached only if the statement did not throw; the commit below runs in finally either
			// way.
			this.markSaved();
		} finally {
			if (isNeedCloseConn)
				dbConn.commit();
		}
	}
	
	//Klonowanie obiektu danych
	@Override
	public Object clone () {
		// Built empty first, so the clone has its own map before BaseEntity copies the values into
		// it.
		ProductPackaging clone = new ProductPackaging();
		super.copyValuesTo(clone.fieldValues);
		return clone;
	}
}
