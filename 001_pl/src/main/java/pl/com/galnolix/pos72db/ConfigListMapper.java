package pl.com.galnolix.pos72db;

import unnamed.DataUtils;
import unnamed.RowMapper;
import unnamed.RowMetaData;
import unnamed.SqlHelper;

/**
 * Whole Config rows for the copy between databases: ParamGroup, ParamName, Ordinal, ParamValue
 * and LastUpdate, values as read (a NULL value stays null).
 */
class ConfigListMapper implements RowMapper
{
	private static final String[] COLUMNS = { "ParamGroup", "ParamName", "Ordinal", "ParamValue", "LastUpdate" };

	// output names of the first columns
	private final String[] names;

	public ConfigListMapper()
	{
		this(COLUMNS);
	}

	ConfigListMapper(String... names)
	{
		this.names = names;
	}

	@Override
	public RowMetaData describeColumns(RowMetaData source)
	{
		RowMetaData meta = DataUtils.createMetaData();
		for (int i = 0; i < names.length; i++)
			meta.addColumn(names[i], SqlHelper.createColumn(i, null));
		return meta;
	}

	@Override
	public Object[] mapRow(RowMetaData source, Object[] raw)
	{
		Object[] item = new Object[names.length];
		for (int i = 0; i < names.length; i++)
			item[i] = raw[source.getColumn(COLUMNS[i]).getIndex()];
		return item;
	}
}
