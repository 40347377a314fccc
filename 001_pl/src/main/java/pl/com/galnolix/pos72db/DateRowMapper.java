/*
 * Describes the query's first column as one DATE column named Date and passes each raw row through
 * unchanged.
 */
package pl.com.galnolix.pos72db;

import unnamed.DataUtils;
import unnamed.RowMapper;
import unnamed.RowMetaData;
import unnamed.SqlHelper;
import unnamed.ValueType;

/**
 * The one column of a date query as "Date".
 */
class DateRowMapper implements RowMapper
{
	@Override
	public RowMetaData describeColumns(RowMetaData source)
	{
		RowMetaData meta = DataUtils.createMetaData();
		meta.addColumn("Date", SqlHelper.createColumn(0, ValueType.DATE));
		return meta;
	}

	@Override
	public Object[] mapRow(RowMetaData source, Object[] raw)
	{
		return raw;
	}
}
