package pl.com.galnolix.pos72db;

import unnamed.RowMetaData;

/**
 * Config rows as group, name, ordinal and value; a NULL value reads as "".
 */
class ConfigRowMapper extends ConfigListMapper
{
	public ConfigRowMapper()
	{
		super("group", "name", "ordinal", "value");
	}

	@Override
	public Object[] mapRow(RowMetaData source, Object[] raw)
	{
		Object[] item = super.mapRow(source, raw);
		if (item[3] == null)
			item[3] = "";
		return item;
	}
}
