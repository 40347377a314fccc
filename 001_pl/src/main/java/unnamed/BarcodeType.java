package unnamed;

/**
 * Symbologies BarcodeEncoder draws; A2/A5 and E2/E5 carry a 2- or 5-digit add-on after a space.
 */
public enum BarcodeType {
    ID_EAN_13, ID_EAN_13A2, ID_EAN_13A5, ID_EAN_8, ID_EAN_8A2, ID_EAN_8A5,
    ID_UPC_A, ID_UPC_A2, ID_UPC_A5, ID_UPC_E, ID_UPC_E2, ID_UPC_E5,
    ID_CODE_39, ID_CODE_39FA, ID_CODE_93, ID_CODE_128, ID_CODE_32, ID_CIP,
    ID_ITF, ID_CODE_D14, ID_CODE_D16, ID_5BARS, ID_INDUST, ID_3BARS, ID_DATLOG,
    ID_INVERT, ID_COMP, ID_BCD, ID_CODE11, ID_MSI, ID_PLESSEY, ID_CODOBAR, ID_DELDIST
}
