/*
 * Renaming a constant changes the ParamName it maps to, and rows stored under the old name are no
 * longer found by it; the order of constants does not matter to name().
 */
package pl.com.galnolix.pos72db;

/**
 * Minimarket parameters: name() is the ParamName stored in group "_mm".
 */
public enum ConfigParam
{
	vatInRetailPriceCalculatedType,
	vatInRetailPriceCalculatedFrom,
	retailPriceInItemOnReturnAndDiscrepancy,
	updateOfRetailPriceByDeliveries,
	updateOfPurchasePriceByDeliveries,
	typeOfEnteredPurchaseAmount,
	analyzeExistsDocumentsOnDiscrepancyAndReturn,
	vatOnDocumentSaleCalculatedFrom,
	supportProductSerialNumbers,
	deliveryInTransit,
	findProductByLotNumberOnTheReceipt,
	findProductByLotNumberOnTheOtherDocuments,
	headOfficeMiniMarket,
	editableMultiplierOnItem
}
