package pl.com.galnolix.pos72db;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DatabaseType;
import unnamed.DbConnection;
import unnamed.BaseEntity;
import unnamed.DbException;
import unnamed.SqlHelper;
import unnamed.EmptyRecord;
import unnamed.DbRecord;

public class PosGroup extends BaseEntity implements Cloneable {

	//Tablice znacznikow czasowych
	private String[] timestampColumns = new String[] {"LastUpdate", "Creation"};
	//Tablica kolumn kluczowych
	private String[] keyColumns = new String[] {"PosGroupId"};
	//Tablica kolumn do najnowszej zmiany
	private String[] lastUpdateColumn = new String[] {"LastUpdate"};
	// podaj nazwę encji
	private String tableName = "PosGroup";
		
	
	/**
	 * Several rows may be active at once; ordering by PosGroupId fixes which one comes first.
	 * Returns null when no group is active.
	 */
	public static PosGroup loadActive(DbConnection dbConn, boolean bNeedCloseConn) throws Exception {
		try {
			String sSql = "select * from PosGroup "
						+ "where IsActive=1 "
						+ "order by PosGroupId";
			DbRecord rec = SqlHelper.selectOne(dbConn, sSql, SqlHelper.newParams(), null, false);
			if( rec == null )
				return null;
			return new PosGroup(rec);
		} catch (DbException ex) {
			throw new Exception(ex.getMessage(), ex);
		} finally {
			if( bNeedCloseConn )
				dbConn.commit();
		}
    }

	
	public PosGroup() {
		this.loadFromRecord(new EmptyRecord());
	}
	
	public PosGroup(DbRecord rec) {
		this.loadFromRecord(rec);
	}
	
	public void setPosGroupId( int iPosGroupId ) { this.setInteger("PosGroupId", iPosGroupId); }
	public Integer getPosGroupId() { return this.getInteger("PosGroupId"); }
	
	private void loadFromRecord (DbRecord rec) {
		// A fresh map, so no value from an earlier load survives; every column is read again from
		// the record.
		this.fieldValues = new HashMap();
		loadInteger("PosGroupId", rec);
		loadString("Name", rec);
		loadInteger("IsActive", rec);
		loadTimestamp("Creation", rec);
		loadTimestamp("LastUpdate", rec);
		loadString("ExternalId", rec);
		
		super.markLoaded();
	}
	
	//Zapis w różny sposób dla nowego obiektu i istniejącego
		public void save ( boolean isNew, 		//isNew - element do insert
								  DbConnection dbConn, 	//dbConn - polacenie do bazy danych
								  boolean doCommit) // doCommit - zatwierdzanie zmiaen do bazy
						  throws DbException {
			try{		
				String sIdentitySql = ""; // dane do pobrania identyfikatora nowego rekordu
				String sPrefSql = ""; //zmienna dla dodatkowych komend sql np. "set Identity_Insert Tabla on"
				int lastId = -1; // zmienna na identyfikator insetu
					// The identity query is passed only when no id is set yet, so the database
					// assigns one on insert.
					if (getPosGroupId() == null) {
						sIdentitySql = dbConn.getIdentitySql();
					}
			if (isNew) {
				//pobierz mapę pól z wiartościa rekordu
				 ArrayList sqlParams = buildParams(true);
				 //Sprawdzamy czy rekord istniuje
				 String sql = "select PosGroupId from " + this.tableName + " where PosGroupId = :dPosGroupId"; 
				 // One parameter list from buildParams(true) serves both this lookup and the
				 // update below, so it must carry :dPosGroupId.
				 boolean existRec = SqlHelper.selectOne(dbConn, sql, sqlParams, null, false) != null;
				 // An existing row turns the insert into an update, and Creation is left out so
				 // the stored creation time stays.
				 if (existRec)
				 {
					 //pomiń pole Creation przy aktualizacji
					 this.skipField("Creation");
					 //Wykonaj zapis
					 SqlHelper.execute(dbConn, this.buildUpdateSql(true, this.tableName, this.keyColumns, this.lastUpdateColumn), sqlParams,"",false);
				 } else { //inaczej kontynuuj dodawanie nowego rekordu do bazy
					 
					 sPrefSql = ""; //zmienna dla dodatkowych komend sql np. "set Identity_Insert Tabla on"
					 	// dla bazy MSSQL robimy liste komend do uruchomienia
					 if (dbConn.getDatabaseType() == DatabaseType.MS_SQL_SERVER)
						 sPrefSql = this.buildIdentityInsertSql(this.tableName, this.keyColumns, true);
					 //zapis w zależnosci w jaki sposób tworzy sie identyfikator sekwencji
					 lastId = SqlHelper.execute(dbConn, sPrefSql + this.buildInsertSql(this.tableName, this.timestampColumns, this.keyColumns)
								, this.buildParams(false), sIdentitySql, false); 
				 }
			} // jesli nie isNew
			  else {
				 	//pomiń pole Creation przy aktualizacji
				 	this.skipField("Creation");
				SqlHelper.execute(dbConn, this.buildUpdateSql(true, this.tableName, this.keyColumns, this.lastUpdateColumn), this.buildParams(true), "", false);
				}
			//ustaw dla wszystkich danych status zapisanych
			this.markSaved();
			// lastId stays -1 on the update path, so the id is replaced only by a value the insert
			// returned.
			if( lastId != -1)
				this.setPosGroupId(lastId);
		} finally {
			if (doCommit)
				dbConn.commit();
		}
	}
	
	//Klonowanie obiektu
	@Override
	public Object clone () {
		// The clone starts as an empty entity and then receives copies of this object's field
		// values.
		PosGroup newClone = new PosGroup();
		super.copyValuesTo(newClone.fieldValues);
		return newClone;
	}
	
	
}
