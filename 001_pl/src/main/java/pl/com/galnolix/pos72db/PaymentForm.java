/*
 * Maps the PaymentForm table onto DbRecord's value map. It offers lookups by external id and by
 * primary key, a list by Type, a count of active forms, a field-by-field comparison and save. Both
 * single-row lookups return null when nothing matches, rethrow DbException as a checked Exception,
 * and release the connection in finally when asked. save probes for PaymentFormId to choose
 * between UPDATE and INSERT. It passes Creation and LastUpdate as timestamp columns on insert but
 * only LastUpdate on update, and stores an identity returned by an insert as the new key.
 */
package pl.com.galnolix.pos72db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DatabaseType;
import unnamed.DbConnection;
import unnamed.DbRecord;
import unnamed.DbException;
import unnamed.SqlHelper;
import unnamed.ResultCursor;
import unnamed.StructRow;
import unnamed.DataRow;

public class PaymentForm extends DbRecord implements Cloneable
{
    private String tableName = "PaymentForm";
    /**
     * Used only when building inserts. Updates use lastUpdateColumns and drop Creation first.
     */
    private String[] timestampColumns = { "LastUpdate", "Creation" };
    private String[] lastUpdateColumns = { "LastUpdate" };
    private String[] keyColumns = { "PaymentFormId" };

    /**
     * Returns null when no row has this ExternalId. Only DbException is wrapped; other runtime
     * exceptions pass through unchanged, though the connection is still released when
     * aReleaseConnection is true.
     */
    public static PaymentForm findByExternalId(DbConnection connection, String externalId, boolean aReleaseConnection) throws Exception
    {
        try
        {
            String selectSQL = "select * from PaymentForm where ExternalId = :dExternalId";
            ArrayList params = SqlHelper.newParameterList();
            params.add(SqlHelper.createParameter("dExternalId", externalId));
            DataRow row = SqlHelper.selectRow(connection, selectSQL, params, null, false);
            if (row == null)
            {
                return null;
            }

            PaymentForm item = new PaymentForm(row);
            return item;
        }
        catch (DbException ex)
        {
            throw new Exception(ex.getMessage(), ex);
        }
        finally
        {
            if (aReleaseConnection) connection.release();
        }
    }

    /**
     * Same shape as findByExternalId, but keyed on the primary key, which is bound as an Integer.
     */
    public static PaymentForm findById(DbConnection connection, Integer paymentFormId, boolean aReleaseConnection) throws Exception
    {
        try
        {
            String selectSQL = "select * from PaymentForm where PaymentFormId = :dPaymentFormId";
            ArrayList params = SqlHelper.newParameterList();
            params.add(SqlHelper.createParameter("dPaymentFormId", paymentFormId));
            DataRow row = SqlHelper.selectRow(connection, selectSQL, params, null, false);
            if (row == null)
            {
                return null;
            }

            PaymentForm item = new PaymentForm(row);
            return item;
        }
        catch (DbException ex)
        {
            throw new Exception(ex.getMessage(), ex);
        }
        finally
        {
            if (aReleaseConnection) connection.release();
        }
    }

    /**
     * There is no try/finally here. aReleaseConnection is handed to openCursor, so releasing the
     * connection is left to the cursor helper. An empty result gives an empty list.
     */
    public static List listByType(DbConnection connection, int type, boolean aReleaseConnection)
    {
        String selectSQL = "SELECT * FROM PaymentForm WHERE Type = :dType";
        ArrayList params = new ArrayList();
        params.add(SqlHelper.createParameter("dType", type));
        ResultCursor rs = SqlHelper.openCursor(connection, selectSQL, params, null, aReleaseConnection);
        List list = new ArrayList();
        while (rs.next())
        {
            PaymentForm item = new PaymentForm(rs.getRow());
            list.add(item);
        }

        // The cursor is closed only after the loop has consumed every row.
        rs.close();
        return list;
    }

    /**
     * Counts rows with IsActive = 1 and type = 0, optionally leaving one form out. For example,
     * with id 7 the SQL becomes "... IsActive = 1 AND PaymentFormId != :dPaymentFormId AND type =
     * 0". With 0 or a negative id, no exclusion or parameter is added.
     */
    public static int countActive(DbConnection connection, int aConsiderPaymentFormId, boolean aReleaseConnection) throws Exception
    {
        try
        {
            ArrayList params = new ArrayList();
            String sql = "select count(*) as ilosc from PaymentForm where IsActive = 1 ";
            if (aConsiderPaymentFormId > 0)
            {
                params.add(SqlHelper.createParameter("dPaymentFormId", aConsiderPaymentFormId));
                // The trailing spaces in each fragment keep the concatenated clauses separated.
                sql = sql + "AND PaymentFormId != :dPaymentFormId ";
            }

            sql = sql + "AND type = 0";
            DataRow row = SqlHelper.selectRow(connection, sql, params, null, false);
            // A missing row yields 0 rather than an error.
            if (row != null) return row.getInt("ilosc");
            else return 0;
        }
        catch (DbException ex)
        {
            throw new Exception(ex.getMessage(), ex);
        }
        finally
        {
            if (aReleaseConnection) connection.release();
        }
    }

    /**
     * Compares eight business fields and stops at the first difference. PaymentFormId, ExternalId,
     * Creation and LastUpdate are not compared, so forms that differ only in those fields count as
     * equivalent. Both arguments must be non-null because getters are called on each.
     */
    public static boolean isEquivalent(PaymentForm aPaymentForm1, PaymentForm aPaymentForm2)
    {
        if (!DbRecord.valuesEqual(aPaymentForm1.getCardPaymentService(), aPaymentForm2.getCardPaymentService())) return false;
        if (!DbRecord.valuesEqual(aPaymentForm1.getIsActive(), aPaymentForm2.getIsActive())) return false;
        if (!DbRecord.valuesEqual(aPaymentForm1.getIsAuthorization(), aPaymentForm2.getIsAuthorization())) return false;
        if (!DbRecord.valuesEqual(aPaymentForm1.getIsChangeAllowed(), aPaymentForm2.getIsChangeAllowed())) return false;
        if (!DbRecord.valuesEqual(aPaymentForm1.getKSeFFormaId(), aPaymentForm2.getKSeFFormaId())) return false;
        if (!DbRecord.valuesEqual(aPaymentForm1.getName(), aPaymentForm2.getName())) return false;
        if (!DbRecord.valuesEqual(aPaymentForm1.getOrdinal(), aPaymentForm2.getOrdinal())) return false;
        if (!DbRecord.valuesEqual(aPaymentForm1.getType(), aPaymentForm2.getType())) return false;
        return true;
    }

    public PaymentForm()
    {
        populate(new StructRow());
    }

    public PaymentForm(DataRow aRow)
    {
        populate(aRow);
    }

    public void setPaymentFormId(Integer paymentFormId)
    {
        setValue("PaymentFormId", paymentFormId);
    }

    public Integer getPaymentFormId()
    {
        return getInteger("PaymentFormId");
    }

    public void setIsActive(int isActive)
    {
        setValue("IsActive", isActive);
    }

    public int getIsActive()
    {
        return getInteger("IsActive");
    }

    public void setName(String name)
    {
        setValue("Name", name);
    }

    public String getName()
    {
        return getString("Name");
    }

    public void setType(int type)
    {
        setValue("Type", type);
    }

    public int getType()
    {
        return getInteger("Type");
    }

    public void setCardPaymentService(String cardPaymentService)
    {
        setValue("CardPaymentService", cardPaymentService);
    }

    public String getCardPaymentService()
    {
        return getString("CardPaymentService");
    }

    public void setIsChangeAllowed(int isChangeAllowed)
    {
        setValue("IsChangeAllowed", isChangeAllowed);
    }

    public int getIsChangeAllowed()
    {
        return getInteger("IsChangeAllowed");
    }

    public void setExternalId(String externalId)
    {
        setValue("ExternalId", externalId);
    }

    public void setIsAuthorization(Integer isAuthorization)
    {
        setValue("IsAuthorization", isAuthorization);
    }

    public Integer getIsAuthorization()
    {
        return getInteger("IsAuthorization");
    }

    public void setOrdinal(Integer ordinal)
    {
        setValue("Ordinal", ordinal);
    }

    public Integer getOrdinal()
    {
        return getInteger("Ordinal");
    }

    public void setKSeFFormaId(Integer kSeFFormaId)
    {
        setValue("KSeFFormaId", kSeFFormaId);
    }

    public Integer getKSeFFormaId()
    {
        return getInteger("KSeFFormaId");
    }

    private void populate(DataRow row)
    {
        // Twelve columns are loaded. ExternalId, Creation and LastUpdate have no getter here but
        // are still carried in the map for saving and cloning.
        values = new HashMap();
        loadInteger("PaymentFormId", row);
        loadInteger("IsActive", row);
        loadString("Name", row);
        loadInteger("Type", row);
        loadString("CardPaymentService", row);
        loadInteger("IsChangeAllowed", row);
        loadInteger("IsAuthorization", row);
        loadString("ExternalId", row);
        loadDate("Creation", row);
        loadDate("LastUpdate", row);
        loadInteger("Ordinal", row);
        loadInteger("KSeFFormaId", row);
        super.captureOriginalValues();
    }

    public void save(boolean exists, DbConnection connection, boolean aReleaseConnection) throws DbException
    {
        try
        {
            String sql1 = "";
            // Stays -1 on the update path, so the key is reassigned only after an insert.
            int newId = -1;

            if (exists)
            {
                ArrayList params = buildParameters(true);
                String sql = "select PaymentFormId from " + tableName + " where PaymentFormId = :dPaymentFormId";
                boolean recordExists = false;
                // A null PaymentFormId skips the probe and leaves recordExists false, which sends
                // the record to the insert branch.
                if (getPaymentFormId() != null) recordExists = SqlHelper.selectRow(connection, sql, params, null, false) != null;
                if (recordExists)
                {
                    // Creation is removed from this object's values before the update is built, so
                    // the update never writes it. The value stays removed afterwards.
                    removeValue("Creation");
                    sql = buildUpdateSql(true, tableName, keyColumns, lastUpdateColumns);
                    SqlHelper.execute(connection, sql, params, "", false);
                }
                else
                {
                    // sql1 stays empty except on SQL Server, where the identity-insert statement
                    // is prepended.
                    if (connection.getDatabaseType() == DatabaseType.MS_SQL_SERVER) sql1 = buildIdentityInsertSql(tableName, keyColumns, true);
                    String sql2 = buildInsertSql(tableName, timestampColumns, keyColumns);
                    // The identity query is always passed here. The generated key comes back in
                    // newId.
                    newId = SqlHelper.execute(connection, sql1 + sql2, buildParameters(false), connection.getIdentityQuery(), false);
                }
            }
            else
            {
                if (connection.getDatabaseType() == DatabaseType.MS_SQL_SERVER) sql1 = buildIdentityInsertSql(tableName, keyColumns, true);
                String sql2 = buildInsertSql(tableName, timestampColumns, keyColumns);
                newId = SqlHelper.execute(connection, sql1 + sql2, buildParameters(false), connection.getIdentityQuery(), false);
            }

            markSaved();
            // A value of -1 means no generated key came back, and the existing PaymentFormId is
            // kept. This assignment happens after markSaved.
            if (newId != -1) setPaymentFormId(newId);
        }

        finally
        {
            if (aReleaseConnection) connection.release();
        }
    }

    @Override
    public Object clone()
    {
        PaymentForm clonedItem = new PaymentForm();
        super.copyValuesTo(clonedItem.values);
        return clonedItem;
    }
}
