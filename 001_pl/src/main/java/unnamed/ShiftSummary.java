/*
 * Holds the figures of one cashier shift as public fields that the caller fills directly, with a
 * getter for each. Every field starts at a neutral value: 0, TNumbersFactory.ZERO or an empty
 * array. A summary where the caller set only some figures therefore has no null value unless the
 * caller assigns one. Currency groups and invoice totals per payment kind grow as the caller adds
 * to them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.com.galnolix.utilities.numbers.INumber;
import pl.com.galnolix.utilities.numbers.TNumbersFactory;

/**
 * Figures of one cashier shift for the drawer status report; the caller sets the ones it has.
 */
public class ShiftSummary {

    public int openBillCount, drawerOpenCount, invoiceCount, wzCount;
    /**
     * Boxed counts get 0 explicitly, so their getters return 0 rather than null until the caller
     * sets them.
     */
    public Integer wzParCount = 0, rwCount = 0, courierOwnCount = 0, courierForCustomerCount = 0, courierPaidBefore = 0;
    public INumber openBillValue = TNumbersFactory.ZERO, invoiceTotal = TNumbersFactory.ZERO,
            invoiceCouponTotal = TNumbersFactory.ZERO, invoiceTransferTotal = TNumbersFactory.ZERO,
            invoiceOtherTotal = TNumbersFactory.ZERO, invoiceCardTotal = TNumbersFactory.ZERO,
            returnsValue = TNumbersFactory.ZERO, wzValue = TNumbersFactory.ZERO, wzParValue = TNumbersFactory.ZERO,
            rwValue = TNumbersFactory.ZERO, wzCashValue = TNumbersFactory.ZERO, wzDebitCardValue = TNumbersFactory.ZERO,
            wzCreditCardValue = TNumbersFactory.ZERO, wzUnpaidValue = TNumbersFactory.ZERO,
            courierOwnTotal = TNumbersFactory.ZERO, courierForCustomerTotal = TNumbersFactory.ZERO;
    /**
     * Empty arrays rather than null, so a caller that sets no types leaves zero items instead of a
     * null array.
     */
    public BillTypeItem[] billTypes = new BillTypeItem[0];
    public PaymentSubtype[] cashInSubtypes = new PaymentSubtype[0], cashOutSubtypes = new PaymentSubtype[0];
    public WzTypeItem[] wzTypes = new WzTypeItem[0];
    /**
     * The list is final and callers add to it; getCurrencyGroup(i) throws
     * IndexOutOfBoundsException for i outside 0..getCurrencyGroupCount()-1.
     */
    public final List<CurrencyGroup> currencyGroups = new ArrayList<>();
    // VAT invoice totals by payment form name (the row label), in the order added
    public final Map<PaymentKind, LinkedHashMap<String, INumber>> invoiceTotalsByKind = new EnumMap<>(PaymentKind.class);

    public int getOpenBillCount() { return openBillCount; }
    public int getDrawerOpenCount() { return drawerOpenCount; }
    public int getInvoiceCount() { return invoiceCount; }
    public int getWzCount() { return wzCount; }
    public Integer getWzParCount() { return wzParCount; }
    public Integer getRwCount() { return rwCount; }
    public Integer getCourierOwnCount() { return courierOwnCount; }
    public Integer getCourierForCustomerCount() { return courierForCustomerCount; }
    public Integer getCourierPaidBefore() { return courierPaidBefore; }
    public INumber getOpenBillValue() { return openBillValue; }
    public INumber getInvoiceTotal() { return invoiceTotal; }
    public INumber getInvoiceCouponTotal() { return invoiceCouponTotal; }
    public INumber getInvoiceTransferTotal() { return invoiceTransferTotal; }
    public INumber getInvoiceOtherTotal() { return invoiceOtherTotal; }
    public INumber getInvoiceCardTotal() { return invoiceCardTotal; }
    public INumber getReturnsValue() { return returnsValue; }
    public INumber getWzValue() { return wzValue; }
    public INumber getWzParValue() { return wzParValue; }
    public INumber getRwValue() { return rwValue; }
    public INumber getWzCashValue() { return wzCashValue; }
    public INumber getWzDebitCardValue() { return wzDebitCardValue; }
    public INumber getWzCreditCardValue() { return wzCreditCardValue; }
    public INumber getWzUnpaidValue() { return wzUnpaidValue; }
    public INumber getCourierOwnTotal() { return courierOwnTotal; }
    public INumber getCourierForCustomerTotal() { return courierForCustomerTotal; }
    public BillTypeItem[] getBillTypes() { return billTypes; }
    public PaymentSubtype[] getCashInSubtypes() { return cashInSubtypes; }
    public PaymentSubtype[] getCashOutSubtypes() { return cashOutSubtypes; }
    public WzTypeItem[] getWzTypes() { return wzTypes; }
    public int getCurrencyGroupCount() { return currencyGroups.size(); }
    public CurrencyGroup getCurrencyGroup(int index) { return currencyGroups.get(index); }

    /**
     * The first call for a kind stores a new empty LinkedHashMap under that kind, so even a plain
     * read adds the kind to invoiceTotalsByKind. Entries put into the returned map go straight
     * into the summary and keep their insertion order. The declared HashMap return type works
     * because LinkedHashMap is a subclass of it.
     */
    public HashMap<String, INumber> getInvoiceTotalsByKind(PaymentKind kind) {
        return invoiceTotalsByKind.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }
}
