package pl.com.galnolix.pos72db;

import java.util.Map;

/**
 * Line prefixes of document descriptions, e.g. "kw: text" is a line for document type 1. Only
 * the types listed here take prefixed lines.
 */
final class DocDescriptionPrefixes
{
	private static final Map<Integer, String> PREFIXES = Map.of(
		1, "kw", 2, "par", 18, "mm1002", 19, "mm1003", 20, "mm1004",
		21, "mm1005", 22, "mm1006", 23, "mm1007", 24, "mm1008");

	private DocDescriptionPrefixes()
	{
	}

	// null for a type without a prefix
	static String prefixFor(int docType)
	{
		return PREFIXES.get(docType);
	}

	static boolean isKnownPrefix(String prefix)
	{
		return PREFIXES.containsValue(prefix);
	}

	static boolean isPrefixedDocType(int docType)
	{
		return PREFIXES.containsKey(docType);
	}
}
