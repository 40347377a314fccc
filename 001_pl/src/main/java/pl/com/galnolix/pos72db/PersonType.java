/*
 * Maps PersonType rows and offers several read paths. These are a per-customer lookup joined
 * through CustomerPersonType, lookups by one or many external ids, the active types as
 * descriptors, a cursor of rows changed since a timestamp (mapped by PersonTypeRowMapper, which
 * adds consent rows), and a count of those rows. Writes go through insert, delete and save. save
 * probes by PersonTypeId to choose UPDATE or INSERT, and when deriveablePK is set on SQL Server it
 * wraps the insert in identity-insert statements. The table name and column arrays are static, so
 * static finders and instance writers share them.
 */
package pl.com.galnolix.pos72db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.PersonTypeDescriptor;
import unnamed.PersonTypeInfo;
import unnamed.DatabaseType;
import unnamed.DbConnection;
import unnamed.DbRecord;
import unnamed.DbException;
import unnamed.PositionalSqlHelper;
import unnamed.SqlHelper;
import unnamed.ResultCursor;
import unnamed.DataTable;
import unnamed.StructRow;
import unnamed.KeyFactory;
import unnamed.DataException;
import unnamed.DataUtils;
import unnamed.RecordKey;
import unnamed.DataRow;
import unnamed.ValueType;
import unnamed.TableValue;
import unnamed.DateFormatter;

public class PersonType
        extends DbRecord
        implements Cloneable
{
    /**
     * Static, unlike the other record classes, because static finders such as findByExternalId
     * also build SQL from it.
     */
    private static String tableName = "PersonType";
    private static String[] lastUpdateColumns = { "LastUpdate" };
    private static String[] keyColumns = { "PersonTypeId" };

    public PersonType()
    {
        populate(new StructRow());
    }

    public PersonType(DataRow row)
    {
        populate(row);
    }

    public void setPersonTypeId(Integer personTypeId)
    {
        setValue("PersonTypeId", personTypeId);
    }

    public Integer getPersonTypeId()
    {
        return getInteger("PersonTypeId");
    }

    public void setName(String name)
    {
        setValue("Name", name);
    }

    public void setIsActive(Integer isActive)
    {
        setValue("isActive", isActive);
    }

    public void setLastUpdate(DateFormatter aLastUpdate)
    {
        setDate("LastUpdate", aLastUpdate);
    }

    public void setDescription(String description)
    {
        setValue("Description", description);
    }

    public void setExternalId(String externalId)
    {
        setValue("ExternalId", externalId);
    }

    public void setExtCentrTypOsId(String value)
    {
        setValue("ExtCentrTypOsId", value);
    }

    private void populate(DataRow row)
    {
        // The active flag is stored under the lowercase key isActive, matching setIsActive.
        values = new HashMap();
        loadInteger("PersonTypeId", row);
        loadString("Name", row, false);
        loadInteger("isActive", row, false);
        loadDate("LastUpdate", row, false);
        loadString("Description", row, true);
        loadString("ExternalId", row, true);
        loadString("ExtCentrTypOsId", row, true);
        super.captureOriginalValues();
    }

    /**
     * Builds a STRUCT table with one row per type linked to the customer. Each row holds a
     * RecordKey made by KeyFactory from PersonTypeId, plus Name and ExternalId. No links give an
     * empty table. The connection is never released here.
     */
    public static TableValue findByCustomer(DbConnection connection, int aCustomerId)
            throws DataException
    {
        DataTable resultTable = new DataTable(ValueType.STRUCT);
        ResultCursor rs = null;
        try
        {
            String query = "SELECT PersonType.PersonTypeId, PersonType.Name, PersonType.ExternalId  FROM PersonType JOIN CustomerPersonType ON PersonType.PersonTypeId = CustomerPersonType.PersonTypeId  WHERE CustomerPersonType.CustomerId = :dCustomerId ";
            ArrayList params = SqlHelper.newParameterList();
            params.add(SqlHelper.createParameter("dCustomerId", aCustomerId));

            rs = SqlHelper.openCursor(connection, query, params, null, false);
            while (rs.next())
            {
                DataRow row = rs.getRow();
                RecordKey pKey = KeyFactory.getInstance().createKey(DataUtils.toInt(row
                        .getObject("PersonTypeId")));
                StructRow pKeyRow = new StructRow();
                pKeyRow.put("PersonTypeId", pKey);
                pKeyRow.put("Name", row
                        .getString("Name"));
                pKeyRow.put("ExternalId", row
                        .getString("ExternalId"));
                resultTable.addRow(pKeyRow);
            }

            rs.close();
        }
        catch (DbException ex)
        {
            // Only the message is carried into the DataException.
            throw new DataException(ex.getMessage());
        }
        finally
        {
            if (rs != null) rs.close();
        }

        return resultTable;
    }

    /**
     * The single-row select receives releaseConnection directly, so releasing the connection is
     * left to selectRow. No match returns null.
     */
    public static PersonType findByExternalId(DbConnection connection, String externalId, boolean releaseConnection)
    {
        PersonType pt = null;
        ArrayList params = SqlHelper.newParameterList();
        String sql = "select * from " + tableName + " where externalId = :dExternalId";
        params.add(SqlHelper.createParameter("dExternalId", externalId));

        DataRow row = SqlHelper.selectRow(connection, sql, params, null, releaseConnection);
        if (row != null) pt = new PersonType(row);

        return pt;
    }

    /**
     * Builds one named parameter per id. For example, ids A and B first give
     * "(:dExternalId0,:dExternalId1," and after the strip "(:dExternalId0,:dExternalId1)". The
     * list must hold at least one id, because the strip assumes a trailing comma.
     */
    public static List findByExternalIds(DbConnection connection, List aExternalIds, boolean releaseConnection)
    {
        ArrayList params = SqlHelper.newParameterList();
        String sExternalIds = "(";
        int paramIndex = 0;
        Iterator iter = aExternalIds.iterator();
        while (iter.hasNext())
        {
            // each identifier is bound as its own named parameter
            String paramName = "dExternalId" + paramIndex++;
            params.add(SqlHelper.createParameter(paramName, (String)iter.next()));
            sExternalIds = sExternalIds + ":" + paramName + ",";
        }
        // Drops the final comma and closes the list.
        sExternalIds = sExternalIds.substring(0, sExternalIds.length() - 1) + ")";

        String sql = "select * from " + tableName + " where externalId IN " + sExternalIds;
        ResultCursor rs = null;
        ArrayList types;
        try
        {
            // releaseConnection is passed to openCursor, while the cursor itself is always closed
            // in the finally block.
            rs = SqlHelper.openCursor(connection, sql, params, null, releaseConnection);

            types = new ArrayList();
            while (rs.next()) types.add(new PersonType(rs.getRow()));
            return types;
        }

        finally
        {
            if (rs != null) rs.close();
        }
    }

    /**
     * Returns descriptors for rows with isActive = 1. The connection is not released. The
     * descriptor's external id comes from ExtCentrTypOsId, not from the ExternalId column.
     */
    public static PersonTypeDescriptor[] listActive(DbConnection connection)
    {
        ArrayList types = new ArrayList();

        ArrayList params = SqlHelper.newParameterList();
        String sql = "select * from " + tableName + " where isActive = :dIsActive";
        params.add(SqlHelper.createParameter("dIsActive", 1));

        ResultCursor rs = SqlHelper.openCursor(connection, sql, params, null, false);
        while (rs.next())
        {
            DataRow row = rs.getRow();
            String name = row.getString("Name");
            String externalId = null;
            // hasValue guards the read, so a row without that column gives a null external id.
            if (row.hasValue("ExtCentrTypOsId")) externalId = row.getString("ExtCentrTypOsId");
            int pTypeId = DataUtils.toInt(row.getObject("PersonTypeId"));
            types.add(new PersonTypeInfo(KeyFactory.getInstance().createKey(pTypeId), name, externalId));
        }

        rs.close();
        // Converts to a typed array. No active rows give a zero-length array.
        return (PersonTypeDescriptor[])types.toArray(new PersonTypeDescriptor[types.size()]);
    }

    /**
     * Always requests the identity query and assigns whatever execute returns as PersonTypeId.
     * Unlike save, there is no -1 check.
     */
    public void insert(DbConnection connection)
            throws DbException
    {
        String sql = buildInsertSql(tableName, lastUpdateColumns, keyColumns);
        setPersonTypeId(Integer.valueOf(SqlHelper.execute(connection, sql, buildParameters(false), connection.getIdentityQuery(), false)));
        markSaved();
    }

    /**
     * Executes the statement produced by buildUpdateSql, keyed by PersonTypeId with an empty
     * last-update column list, and then calls markSaved.
     */
    public void delete(DbConnection connection)
            throws DbException
    {
        ArrayList params = buildParameters(true);
        String sql = buildUpdateSql(true, tableName, keyColumns, new String[0]);
        SqlHelper.execute(connection, sql, params, "", false);
        markSaved();
    }

    public void save(boolean exists, boolean deriveablePK, DbConnection connection, boolean aReleaseConnection)
            throws DbException
    {
        try
        {
            int newId = -1;
            if (exists)
            {
                // The key parameters serve both the existence probe and the update that follows.
                ArrayList params = buildKeyParameters(true, keyColumns);
                String sql = "SELECT PersonTypeId FROM " + tableName + " WHERE personTypeId = :dPersonTypeId";
                boolean recordExists = SqlHelper.selectRow(connection, sql, params, null, false) != null;
                if (recordExists)
                {
                    sql = buildUpdateSql(true, tableName, keyColumns, lastUpdateColumns);
                    SqlHelper.execute(connection, sql, params, "", false);
                }
                else
                {

                    // With a derivable key on SQL Server, the insert is wrapped between
                    // identity-insert on and off statements. An empty key list goes to
                    // buildInsertSql, and no identity query is passed to execute.
                    if ((deriveablePK) && (connection.getDatabaseType() == DatabaseType.MS_SQL_SERVER))
                    {
                        sql = buildIdentityInsertSql(tableName, keyColumns, true) +
                                ";";

                        sql = sql + buildInsertSql(tableName, lastUpdateColumns, new String[0]);
                        sql = sql + buildIdentityInsertSql(tableName, keyColumns, false) +
                                ";";

                        newId = SqlHelper.execute(connection, sql, buildParameters(false), "", false);
                    }
                    else
                    {
                        // Otherwise hasGeneratedKey decides whether execute is given the identity
                        // query or an empty string.
                        boolean generatedKey = super.hasGeneratedKey(tableName, keyColumns);
                        sql = buildInsertSql(tableName, lastUpdateColumns, keyColumns);
                        newId = SqlHelper.execute(connection, sql, buildParameters(false), generatedKey ? connection.getIdentityQuery() : "", false);
                    }
                }
            }
            else
            {
                String sql;
                // Mirrors the not-found branch above, but skips the existence probe.
                if ((deriveablePK) && (connection.getDatabaseType() == DatabaseType.MS_SQL_SERVER))
                {
                    sql = buildIdentityInsertSql(tableName, keyColumns, true) +
                            ";";

                    sql = sql + buildInsertSql(tableName, lastUpdateColumns, new String[0]);
                    sql = sql + buildIdentityInsertSql(tableName, keyColumns, false) +
                            ";";

                    newId = SqlHelper.execute(connection, sql, buildParameters(false), "", false);
                }
                else
                {
                    boolean generatedKey = super.hasGeneratedKey(tableName, keyColumns);
                    sql = buildInsertSql(tableName, lastUpdateColumns, keyColumns);
                    newId = SqlHelper.execute(connection, sql, buildParameters(false), generatedKey ? connection.getIdentityQuery() : "", false);
                }
            }

            markSaved();
            // The key is replaced only when execute returned something other than -1.
            if (newId != -1) setPersonTypeId(Integer.valueOf(newId));
        }

        finally
        {
            if (aReleaseConnection) connection.release();
        }
    }

    /**
     * Returns an open cursor whose rows pass through PersonTypeRowMapper. The caller must close
     * it. Each row mapped triggers a consent query on the same connection.
     */
    public static ResultCursor findUpdatedSince(DbConnection connection, DateFormatter aTimestamp, boolean aReleaseConnection)
    {
        String selectSQL = "select * from " + tableName + " where LastUpdate >= :dLastUpdate";
        ArrayList params = SqlHelper.newParameterList();
        params.add(SqlHelper.createParameter("dLastUpdate", aTimestamp));

        return SqlHelper.openCursor(connection, selectSQL, params,
                new PersonTypeRowMapper(connection), aReleaseConnection);
    }

    /**
     * Uses a positional placeholder and maps the Ile column to the name Count, which is then read
     * as an int.
     */
    public static int countSinceLastUpdate(DbConnection connection, DateFormatter aTimestamp)
            throws DbException
    {
        String query = "SELECT COUNT(*) AS Ile FROM PersonType WHERE LastUpdate >= ?";

        try
        {
            ArrayList params = PositionalSqlHelper.createParameters(aTimestamp);
            return PositionalSqlHelper.selectRow(connection, query,
                    params, PositionalSqlHelper.createColumnMapping("Count", "Ile"), "", false)
                    .getInt("Count");
        }
        catch (DataException ex)
        {
            // Both exception types are replaced by a new DbException holding a fixed message
            // prefixed with the connection description. The original exception is not attached.
            throw new DbException("[consentCountSinceLastUpdate]" + connection
                    .getDescription() + "Wystąpił błąd przy odczycie ilości tekstów zgód w bazie");
        }
        catch (DbException ex)
        {
            throw new DbException("[consentCountSinceLastUpdate]" + connection
                    .getDescription() + "Wystąpił błąd przy odczycie ilości tekstów zgód w bazie");
        }
    }

    @Override
    public Object clone()
    {
        PersonType clon = new PersonType();
        super.copyValuesTo(clon.values);
        return clon;
    }
}
