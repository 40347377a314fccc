package pl.com.galnolix.pos72db;

/**
 * Names of the bill (printed form) types: no catalogue, the type code itself.
 */
public final class BillTypeNames
{
	private BillTypeNames()
	{
	}

	public static String getName(int billType)
	{
		return String.valueOf(billType);
	}
}
