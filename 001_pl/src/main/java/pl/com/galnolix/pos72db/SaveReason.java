package pl.com.galnolix.pos72db;

/**
 * Why a row is saved.
 */
public enum SaveReason {
	// the row is written as it is, with its key and LastUpdate
	REGENERATEDATABASE
}
