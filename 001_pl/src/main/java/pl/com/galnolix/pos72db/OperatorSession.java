/*
 * Maps one row of the OperatorSession table, keyed by OperatorId, ShiftId and SessionId, onto the
 * value map inherited from DbRecord. Rows arrive through findBySession or the DataRow constructor,
 * and both pass through populate, which rebuilds the map and then captures the original values.
 * Setters write into that same map. save probes for the composite key to choose between an UPDATE
 * and an INSERT, and after an insert it fills SessionId from the identity query when none was set.
 * clone builds an empty instance and copies the current values into it.
 */
package pl.com.galnolix.pos72db;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DatabaseType;
import unnamed.DbConnection;
import unnamed.DbRecord;
import unnamed.DbException;
import unnamed.SqlHelper;
import unnamed.StructRow;
import unnamed.DataRow;
import unnamed.DateFormatter;

public class OperatorSession extends DbRecord implements Cloneable
{
    private String tableName = "OperatorSession";
    private String[] lastUpdateColumns = { "LastUpdate" };
    /**
     * The full composite key; buildUpdateSql receives it to identify the row being updated.
     */
    private String[] keyColumns = { "OperatorId", "ShiftId", "SessionId" };
    /**
     * Only SessionId is handed to the insert builders as the key-column set, unlike the
     * three-column keyColumns used for updates.
     */
    private String[] sessionKeyColumns = { "SessionId" };

    /**
     * Returns null when no row matches all three ids. The connection is released in the finally
     * block whenever releaseConnection is true, whether the lookup returns a row, returns null or
     * throws.
     */
    public static OperatorSession findBySession(DbConnection connection, int operatorId, int shiftId, int sessionId, boolean releaseConnection) throws Exception
    {
        try
        {
            String selectSQL = "select * from OperatorSession where SessionId = :dSessionId and ShiftId = :dShiftId and OperatorId = :dOperatorId";
            ArrayList params = SqlHelper.newParameterList();
            params.add(SqlHelper.createParameter("dSessionId", sessionId));
            params.add(SqlHelper.createParameter("dShiftId", shiftId));
            params.add(SqlHelper.createParameter("dOperatorId", operatorId));
            DataRow row = SqlHelper.selectRow(connection, selectSQL, params, null, false);
            if (row == null) return null;
            OperatorSession item = new OperatorSession(row);
            return item;
        }
        catch (Throwable ex)
        {
            // Every Throwable, including unchecked ones, is rethrown as a checked Exception that
            // keeps the message and the cause.
            throw new Exception(ex.getMessage(), ex);
        }
        finally
        {
            if (releaseConnection) connection.release();
        }
    }

    /**
     * Runs the same populate path with an empty row, so the values map exists and the original
     * values are captured before any setter is called.
     */
    public OperatorSession()
    {
        populate(new StructRow());
    }

    public OperatorSession(DataRow aRow)
    {
        populate(aRow);
    }

    public void setOperatorId(int operatorId)
    {
        setValue("OperatorId", operatorId);
    }

    public int getOperatorId()
    {
        return getInteger("OperatorId");
    }

    public void setShiftId(int shiftId)
    {
        setValue("ShiftId", shiftId);
    }

    public int getShiftId()
    {
        return getInteger("ShiftId");
    }

    public void setSessionId(int sessionId)
    {
        setValue("SessionId", sessionId);
    }

    /**
     * Boxed, unlike the operator and shift id getters, so that save can tell an unset SessionId
     * (null) from a real one.
     */
    public Integer getSessionId()
    {
        return getInteger("SessionId");
    }

    public void setPosId(Integer posId)
    {
        setValue("PosId", posId);
    }

    public Integer getPosId()
    {
        return getInteger("PosId");
    }

    public void setLogon(DateFormatter logon)
    {
        setDate("Logon", logon);
    }

    public DateFormatter getLogon()
    {
        return getDate("Logon");
    }

    public void setAppType(String appType)
    {
        setValue("AppType", appType);
    }

    public String getAppType()
    {
        return getString("AppType");
    }

    public void setAppVersion(String appVersion)
    {
        setValue("AppVersion", appVersion);
    }

    public String getAppVersion()
    {
        return getString("AppVersion");
    }

    private void populate(DataRow row)
    {
        // A fresh map replaces any previous values, so populate always starts from scratch.
        values = new HashMap();
        loadInteger("OperatorId", row, false);
        loadInteger("ShiftId", row, false);
        loadInteger("SessionId", row);
        loadInteger("PosId", row);
        loadDate("Logon", row, true);
        loadDate("Logoff", row, true);
        loadString("AppType", row, true);
        loadString("AppVersion", row, true);
        loadDate("LastUpdate", row, true);
        // Must run after every load, so that the captured originals include all nine columns.
        super.captureOriginalValues();
    }

    public void save(boolean exists, DbConnection connection, boolean aReleaseConnection) throws DbException
    {
        try
        {
            // The identity query is requested only when SessionId is null. With a preset
            // SessionId, execute receives an empty query string.
            String query = "";
            if (getSessionId() == null)
            {
                query = connection.getIdentityQuery();
            }

            if (exists)
            {
                // The same parameter list, built with true, feeds both the existence probe and the
                // update.
                ArrayList params = buildParameters(true);
                String sql = "select SessionId from " + tableName + "  where OperatorId=:dOperatorId AND ShiftId = :dShiftId AND SessionId = :dSessionId";
                // The probe matches on all three key columns. Only a returned row counts as
                // existing.
                boolean recordExists = SqlHelper.selectRow(connection, sql, params, null, false) != null;

                if (recordExists)
                {
                    sql = buildUpdateSql(true, tableName, keyColumns, lastUpdateColumns);
                    SqlHelper.execute(connection, sql, params, "", false);
                }
                else
                {
                    String sql1 = "";
                    // On SQL Server the identity-insert statement is prepended to the INSERT.
                    // Other databases get sql2 alone.
                    if (connection.getDatabaseType() == DatabaseType.MS_SQL_SERVER) sql1 = buildIdentityInsertSql(tableName, sessionKeyColumns, true);

                    String sql2 = buildInsertSql(tableName, lastUpdateColumns, sessionKeyColumns);
                    int newId = SqlHelper.execute(connection, sql1 + sql2, buildParameters(false), query, false);
                    // SessionId is taken from the insert only when it was unset and execute
                    // returned something other than -1, so a caller-supplied id is never
                    // overwritten.
                    if (newId != -1 && getSessionId() == null) setSessionId(newId);
                }
            }
            else
            {
                String sql1 = "";
                if (connection.getDatabaseType() == DatabaseType.MS_SQL_SERVER) sql1 = buildIdentityInsertSql(tableName, sessionKeyColumns, true);

                String sql2 = buildInsertSql(tableName, lastUpdateColumns, sessionKeyColumns);
                int newId = SqlHelper.execute(connection, sql1 + sql2, buildParameters(false), query, false);
                if (newId != -1 && getSessionId() == null) setSessionId(newId);
            }

            // Reached only when no statement threw. Both the update path and the insert paths end
            // here.
            markSaved();
        }

        finally
        {
            // There is no catch, so a DbException propagates to the caller after the connection is
            // released.
            if (aReleaseConnection) connection.release();
        }
    }

    @Override
    public Object clone()
    {
        // A new instance is built first so that its values map exists, and the base class then
        // copies this object's values into it.
        OperatorSession clonedItem = new OperatorSession();
        super.copyValuesTo(clonedItem.values);
        return clonedItem;
    }
}
