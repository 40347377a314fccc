/*
 * Holds figures for the drawer status report in public mutable fields. A caller fills in only the
 * values it has, and the report reads them back through the getters. Every field starts with a
 * usable default, so an unset figure reads as zero, an empty name or the creation time rather than
 * null.
 */
package unnamed;

import pl.com.galnolix.utilities.numbers.INumber;
import pl.com.galnolix.utilities.numbers.TNumbersFactory;

/**
 * Fiscal and daily figures for the drawer status report; the caller sets the ones it has.
 */
public class DailyReportData {

    /**
     * Empty rather than null, so an unset cashier name prints as nothing.
     */
    public String cashierName = "";
    /**
     * Java starts these counts at 0, so an unset count reports zero.
     */
    public int cashierNumber, billPaymentCount, prepaidCount, cancelledReceiptCount, voidedItemCount, receiptCount;
    /**
     * Set when the object is constructed, so an unset shift start reads as the moment this object
     * was created, not the real start of the shift.
     */
    public DateFormatter shiftStart = Formatters.now();
    /**
     * Every amount shares the single ZERO instance. Sharing is harmless because INumber is
     * immutable: a caller replaces the reference with add() or subtract() results and never
     * changes the value in place.
     */
    public INumber revenue = TNumbersFactory.ZERO, income = TNumbersFactory.ZERO, expense = TNumbersFactory.ZERO,
            cashIn = TNumbersFactory.ZERO, cashOut = TNumbersFactory.ZERO, billPayments = TNumbersFactory.ZERO,
            revenueWithoutReturns = TNumbersFactory.ZERO, billPaymentValue = TNumbersFactory.ZERO,
            prepaidValue = TNumbersFactory.ZERO, cancelledReceiptValue = TNumbersFactory.ZERO,
            returnedPackagingValue = TNumbersFactory.ZERO, soldPackagingValue = TNumbersFactory.ZERO,
            discountTotal = TNumbersFactory.ZERO, invoiceDiscountTotal = TNumbersFactory.ZERO,
            receiptDiscountTotal = TNumbersFactory.ZERO, receiptPercentDiscountTotal = TNumbersFactory.ZERO,
            receiptAmountDiscountTotal = TNumbersFactory.ZERO, voidedItemValue = TNumbersFactory.ZERO,
            invoiceDebitCardValue = TNumbersFactory.ZERO, invoiceCreditCardValue = TNumbersFactory.ZERO;

    /**
     * Each getter returns its field as it is, with no copy or check, so a field a caller set to
     * null comes back as null.
     */
    public String getCashierName() { return cashierName; }
    public int getCashierNumber() { return cashierNumber; }
    public int getBillPaymentCount() { return billPaymentCount; }
    public int getPrepaidCount() { return prepaidCount; }
    public int getCancelledReceiptCount() { return cancelledReceiptCount; }
    public int getVoidedItemCount() { return voidedItemCount; }
    public int getReceiptCount() { return receiptCount; }
    public DateFormatter getShiftStart() { return shiftStart; }
    public INumber getRevenue() { return revenue; }
    public INumber getIncome() { return income; }
    public INumber getExpense() { return expense; }
    public INumber getCashIn() { return cashIn; }
    public INumber getCashOut() { return cashOut; }
    public INumber getBillPayments() { return billPayments; }
    public INumber getRevenueWithoutReturns() { return revenueWithoutReturns; }
    public INumber getBillPaymentValue() { return billPaymentValue; }
    public INumber getPrepaidValue() { return prepaidValue; }
    public INumber getCancelledReceiptValue() { return cancelledReceiptValue; }
    public INumber getReturnedPackagingValue() { return returnedPackagingValue; }
    public INumber getSoldPackagingValue() { return soldPackagingValue; }
    public INumber getDiscountTotal() { return discountTotal; }
    public INumber getInvoiceDiscountTotal() { return invoiceDiscountTotal; }
    public INumber getReceiptDiscountTotal() { return receiptDiscountTotal; }
    public INumber getReceiptPercentDiscountTotal() { return receiptPercentDiscountTotal; }
    public INumber getReceiptAmountDiscountTotal() { return receiptAmountDiscountTotal; }
    public INumber getVoidedItemValue() { return voidedItemValue; }
    public INumber getInvoiceDebitCardValue() { return invoiceDebitCardValue; }
    public INumber getInvoiceCreditCardValue() { return invoiceCreditCardValue; }
}
