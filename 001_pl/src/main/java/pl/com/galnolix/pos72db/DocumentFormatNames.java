package pl.com.galnolix.pos72db;

/**
 * ParamName under group "DocFormatNumber" that holds the numbering format of a document kind,
 * e.g. FAKTURA_VAT, and FAKTURA_VAT_1 for its variant with code 1.
 */
final class DocumentFormatNames
{
	private DocumentFormatNames()
	{
	}

	static String nameOf(DocumentType type)
	{
		return type.name();
	}

	static String nameOfVariant(DocumentType type, int variantCode)
	{
		return type.name() + "_" + variantCode;
	}
}
