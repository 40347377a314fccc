/*
 * Maps one row of the PosPaymentForm table, which links a POS (PosId) to a payment form
 * (PaymentFormId), onto the field map kept by BaseEntity. Objects are filled by loadFromRecord,
 * changed through the setters and written back by save, which picks insert or update. The static
 * methods delete rows directly by SQL. Each database method commits in its finally block when
 * asked, so the commit runs whether or not the statement succeeded.
 */
package pl.com.galnolix.pos72db;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DbConnection;
import unnamed.BaseEntity;
import unnamed.DbException;
import unnamed.SqlHelper;
import unnamed.EmptyRecord;
import unnamed.DbRecord;

public class PosPaymentForm extends BaseEntity implements Cloneable {

	//Tablica kolumny kluczowe obiektu
	private String[] keyColumns = new String[] {"PosId", "PaymentFormId"};
	
	/**
	 * Passed to the insert builder as the timestamp columns, while only LastUpdate goes to the
	 * update builder.
	 */
	private String[] timestampColumns = new String [] {"LastUpdate", "Creation"};
	private String[] lastUpdateColumns = new String[] {"LastUpdate"};
	// podaj nazwę encji
	private String tableName = "PosPaymentForm";

	public PosPaymentForm () {
		this.loadFromRecord(new EmptyRecord());
	}

	public void setPosId ( Integer pos_id ){
		this.setInteger("PosId", pos_id);
	}
	
	public Integer getPosId () {
		return this.getInteger("PosId");
	}
	
	public void setPaymentFormId( Integer pay_id){
		this.setInteger("PaymentFormId", pay_id);
	}
	
	public void setIsActive ( Integer isActive) {
		this.setInteger("IsActive", isActive);
	}
	
	
	
	//Wypełnianie obiektu na podstawie danych z bazy
	private void loadFromRecord ( DbRecord rec) {
		// A fresh map on each load, so no value from an earlier record survives; markLoaded runs
		// only after every column has been read.
		this.fieldValues = new HashMap();
		
		loadInteger("PosId", rec);
		loadInteger("PaymentFormId", rec);
		loadInteger("IsActive", rec, false);
		loadTimestamp("Creation", rec);
		loadTimestamp("LastUpdate", rec);
		super.markLoaded();
	}
	
	//Usuwanie formy płatności z przypisania do wybranych kas 
	public static void deleteByPaymentFormId(DbConnection dbConn, boolean doCommit, String sPaymentFormId)
			throws DbException {
		try {
			//Przypisanie do wybranych kas
			String sql = "DELETE "
						+ "FROM PosPaymentForm "
						+ "WHERE PaymentFormId = :dPaymentFormId";
			
			ArrayList sqlParams = new ArrayList<>();
			// One statement removes the payment form from every POS at once; the id is bound as a
			// String parameter.
			sqlParams.add (SqlHelper.param("dPaymentFormId", sPaymentFormId));
			
			SqlHelper.execute(dbConn, sql,  sqlParams, "",false);
			
		} finally {
			if( doCommit )
				dbConn.commit();
		}
	}
	
	//Usuwanie wszystkich definicji
		public static void deleteAll( DbConnection dbConn, boolean doCommit )
				throws DbException {
			try {
				SqlHelper.execute(dbConn, "DELETE FROM PosPaymentForm", new ArrayList(), "",false);
			} finally {
				if( doCommit )
					dbConn.commit();
			}
		}

	//Zapis formy płatności do bazy danych
	
	public void save(boolean isNew, DbConnection dbConn, boolean doCommit)
			throws DbException {
		try {
			if( isNew ) {
				ArrayList sqlParams = buildParams(true);
				String sqlTestRecord = "select PosId from " + tableName
							+ " where PosId = :dPosId and PaymentFormId = :dPaymentFormId";
				// Existence test on both key columns; a row that is already there turns the insert
				// into an update, so a second save with isNew true does not insert the pair again.
				boolean existRecord = SqlHelper.selectOne(dbConn, sqlTestRecord, sqlParams, null, false) != null;
				if(existRecord)
				{
					//Rekord jesie istnieje zamień na edit
					this.skipField("Creation");
					SqlHelper.execute	(dbConn, buildUpdateSql(true, tableName, this.keyColumns, this.lastUpdateColumns)
							, sqlParams, "", false);
				} else {
					// The identity argument is empty, so no generated id is read back; both key
					// columns come from the object's own values.
					SqlHelper.execute	(dbConn, buildPlainInsertSql(tableName, this.timestampColumns)
							, buildParams(false), "", false);

				}
			}
			else {
				this.skipField("Creation");
				SqlHelper.execute	(dbConn, buildUpdateSql(true, tableName, this.keyColumns, this.lastUpdateColumns)
						, buildParams(true), "", false);
			}
			
			markSaved();
		} finally {
			if( doCommit )
				dbConn.commit();
		}
	}
	
	@Override
	public Object clone() {
		// The copy starts from an empty record, so its map holds every column before BaseEntity
		// copies this object's values into it.
		PosPaymentForm newPosPaymentForm = new PosPaymentForm();
		// pobierzmy wszystkie dane do nowego obiektu
		
		super.copyValuesTo(newPosPaymentForm.fieldValues);
		
		return newPosPaymentForm;
	}
	
}
