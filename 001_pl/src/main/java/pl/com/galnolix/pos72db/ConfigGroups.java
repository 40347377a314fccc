package pl.com.galnolix.pos72db;

/**
 * ParamGroup names of the Config table.
 */
final class ConfigGroups
{
	static final String docDescription = "_docDescription";

	private ConfigGroups()
	{
	}
}
