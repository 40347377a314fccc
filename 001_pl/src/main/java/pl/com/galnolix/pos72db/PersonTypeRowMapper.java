/*
 * Serves as the RowMapper that PersonType.findUpdatedSince passes to openCursor. describeColumns
 * ignores its argument and declares eight columns at indexes 0 to 7. mapRow turns each raw row
 * into an eight-element array in that same order. Slot 6 is filled by looking up PersonTypeConsent
 * rows for the row's id on the stored connection, so every mapped row costs one extra query.
 */
package pl.com.galnolix.pos72db;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.DbConnection;
import unnamed.DbException;
import unnamed.SqlHelper;
import unnamed.DataTable;
import unnamed.StructRow;
import unnamed.DataException;
import unnamed.DataUtils;
import unnamed.RowMapper;
import unnamed.RowMetaData;
import unnamed.ValueType;

class PersonTypeRowMapper
        implements RowMapper
{
    /**
     * Held so that mapRow can run the per-row consent lookup.
     */
    private DbConnection connection;

    public PersonTypeRowMapper(DbConnection aConnection) { connection = aConnection; }

    @Override
    public RowMetaData describeColumns(RowMetaData metaDataTable)
    {
        RowMetaData metdata = DataUtils.createMetaData();

        metdata.addColumn("PersonTypeId", SqlHelper.createColumn(0, ValueType.INTEGER));
        metdata.addColumn("Name", SqlHelper.createColumn(1, ValueType.STRING));
        metdata.addColumn("isActive", SqlHelper.createColumn(2, ValueType.INTEGER));
        metdata.addColumn("LastUpdate", SqlHelper.createColumn(3, ValueType.DATE));
        metdata.addColumn("Description", SqlHelper.createColumn(4, ValueType.STRING));
        metdata.addColumn("ExternalId", SqlHelper.createColumn(5, ValueType.STRING));
        // Index 6 is declared as a TABLE column, which mapRow fills with the consent rows instead
        // of a raw database value.
        metdata.addColumn("ConsentFormSynch", SqlHelper.createColumn(6, ValueType.TABLE));
        metdata.addColumn("ExtCentrTypOsId", SqlHelper.createColumn(7, ValueType.STRING));

        return metdata;
    }

    @Override
    public Object[] mapRow(RowMetaData metaDataTable, Object[] rawData)
    {
        // Column positions come from the metadata passed in, not from describeColumns. The id is
        // converted first because the consent lookup needs it.
        int personTypeId = DataUtils.toInt(rawData[metaDataTable.getColumn("PersonTypeId").getIndex()]);
        Object[] item = { Integer.valueOf(personTypeId), null, null, null, null, null, null, null };

        // Name and IsActive are converted without null checks, so both must be present. IsActive
        // goes through its string form, so "1" becomes 1.
        item[1] = rawData[metaDataTable.getColumn("Name").getIndex()].toString();
        item[2] = Integer.valueOf(rawData[metaDataTable.getColumn("IsActive").getIndex()].toString());
        item[3] = rawData[metaDataTable.getColumn("LastUpdate").getIndex()];
        item[4] = null;
        // Description, ExternalId and ExtCentrTypOsId stay null when the raw value is null, and
        // are otherwise converted with toString.
        if (rawData[metaDataTable.getColumn("Description").getIndex()] != null) item[4] = rawData[metaDataTable.getColumn("Description").getIndex()].toString();
        item[5] = null;
        if (rawData[metaDataTable.getColumn("ExternalId").getIndex()] != null) item[5] = rawData[metaDataTable.getColumn("ExternalId").getIndex()].toString();
        item[7] = null;
        if (rawData[metaDataTable.getColumn("ExtCentrTypOsId").getIndex()] != null) item[7] = rawData[metaDataTable.getColumn("ExtCentrTypOsId").getIndex()].toString();

        DataTable table = null;
        try
        {
            table = new DataTable(ValueType.STRUCT);

            // Looks up consents for this single id. The result is cast to ArrayList.
            ArrayList consents = (ArrayList)PersonTypeConsent.findByPersonTypeIds(connection, new int[] { personTypeId });

            Iterator iterator = consents.iterator();
            while (iterator.hasNext())
            {
                PersonTypeConsent consent = (PersonTypeConsent)iterator.next();

                StructRow row = new StructRow();
                // Each consent becomes a StructRow of four Integer fields, appended in the order
                // the lookup returned them.
                row.put("PersonTypeId", Integer.valueOf(consent.getPersonTypeId()));
                row.put("ConsentId", Integer.valueOf(consent.getConsentId()));
                row.put("Ordinal", Integer.valueOf(consent.getOrdinal()));
                row.put("Required", Integer.valueOf(consent.getRequired()));
                table.addRow(row);
            }
        }
        catch (DbException ex)
        {
            // A DbException from the consent lookup surfaces as a DataException with only the
            // message.
            throw new DataException(ex.getMessage());
        }

        // No consents leave an empty STRUCT table rather than null.
        item[6] = table;

        return item;
    }
}
