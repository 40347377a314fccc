/*
 * Builds a shift summary and a daily report by hand, then reads the drawer status report back
 * through ReportValueSource by dataset name and field name, with table cells addressed by row and
 * column. The fixture amounts are chosen so that each computed field can be traced back to them,
 * and each report is built from fresh fixtures made by shift() and daily(). The partial-receive
 * datasets depend on the pos.partialCurrencyReceive system property. The second test therefore
 * sets it and clears it in finally, so other tests see the default, which is off.
 */
package pl.com.galnolix.pcpos7.application.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.utilities.numbers.INumber;
import pl.com.galnolix.utilities.numbers.TNumbersFactory;
import unnamed.BillTypeItem;
import unnamed.CurrencyGroup;
import unnamed.CurrencyInfo;
import unnamed.DailyReportData;
import unnamed.DateFormatter;
import unnamed.PaymentFormInfo;
import unnamed.PaymentKind;
import unnamed.PaymentLine;
import unnamed.PaymentSubtype;
import unnamed.ReportValueSource;
import unnamed.ShiftSummary;
import unnamed.WzTypeItem;

class DrawerStatusReportTest {

  /**
   * Numbers are made from decimal text, so amounts such as 150.5 are exact. The report prints them
   * with two decimals, as 150.50.
   */
  private static INumber n(String text) {
    return TNumbersFactory.createNumber(text);
  }

  /**
   * The first amount is the line's total and the second is its partially received part, which only
   * the partial-receive datasets show.
   */
  private static PaymentLine line(String name, PaymentKind kind, String amount, String partial) {
    return new PaymentLine(new PaymentFormInfo(name, kind), n(amount), n(partial));
  }

  private static ShiftSummary shift() {
    ShiftSummary s = new ShiftSummary();
    // PLN is flagged true and fills the native-currency datasets. EUR, flagged false, is listed
    // among the foreign currencies.
    CurrencyGroup pln = new CurrencyGroup(new CurrencyInfo("PLN", "Złoty", true));
    pln.lines.add(line("Gotówka", PaymentKind.CASH, "150.5", "50"));
    pln.lines.add(line("Karta", PaymentKind.CARD, "20", "0"));
    CurrencyGroup eur = new CurrencyGroup(new CurrencyInfo("EUR", "Euro", false));
    eur.lines.add(line("Gotówka EUR", PaymentKind.CASH, "30", "10"));
    s.currencyGroups.add(pln);
    s.currencyGroups.add(eur);
    s.invoiceTotal = n("100");
    s.invoiceTransferTotal = n("10");
    s.invoiceCardTotal = n("20");
    s.invoiceOtherTotal = n("5");
    s.invoiceCouponTotal = n("3");
    // The named entries per payment kind feed the invoice tables: one card row, one transfer row
    // and two coupon rows. The remaining kind gets no entries.
    s.getInvoiceTotalsByKind(PaymentKind.CARD).put("Visa", n("20"));
    s.getInvoiceTotalsByKind(PaymentKind.MONEY_TRANSFER).put("Przelew", n("10"));
    s.getInvoiceTotalsByKind(PaymentKind.COUPON).put("Bon A", n("1"));
    s.getInvoiceTotalsByKind(PaymentKind.COUPON).put("Bon B", n("2"));
    s.returnsValue = n("12");
    // Subtype 2 with count 3 and value 40 becomes the single cash-in row, shown as 3 / 40.00.
    s.cashInSubtypes = new PaymentSubtype[] { new PaymentSubtype(2, 3, n("40")) };
    // Type 1 (count 2, value 5) and type 7 (count 1, value 2.5) add up to 3 / 7.50 in the header.
    s.billTypes = new BillTypeItem[] { new BillTypeItem(1, 2, n("5")), new BillTypeItem(7, 1, n("2.5")) };
    return s;
  }

  private static DailyReportData daily() {
    DailyReportData d = new DailyReportData();
    d.cashierName = "Jan Kowalski";
    // The shift start is printed back in the form 2024-05-06 07:08:09.
    d.shiftStart = new DateFormatter(LocalDateTime.of(2024, 5, 6, 7, 8, 9));
    // Revenue of 500 less returnsValue of 12 gives the 488.00 shown without returns.
    d.revenue = n("500");
    return d;
  }

  @Test
  void reportGivesHeaderComputedFieldsAndTableRows() {
    ReportValueSource r = new DrawerStatusReport(shift(), daily(), "pl");

    assertEquals("Jan Kowalski", r.getFieldValue("ds_DrawerStatusHeader", "uf_NazwiskoKasjera"));
    assertEquals("1", r.getFieldValue("ds_DrawerStatusHeader", "uf_NumerKasy"));
    assertEquals("2024-05-06 07:08:09", r.getFieldValue("ds_DrawerStatusHeader", "uf_DataPoczatkuZmiany"));
    // The short report date is the current day, so only its yyyy-MM-dd shape is checked.
    assertTrue(r.getFieldValue("ds_DrawerStatusHeader", "uf_DataRaportuKrotka").matches("\\d{4}-\\d\\d-\\d\\d"));
    assertEquals("488.00", r.getFieldValue("ds_DrawerStatusContentNormal", "uf_UtargBezZwrotow"));
    // 100 - 10 - 20 - 5 - 3: coupons are taken off like the other payment forms
    assertEquals("62.00", r.getFieldValue("ds_DrawerStatusContentNormal", "uf_WartoscFakturVATGotowka"));
    // The native sum is 150.5 cash plus 20 card, which gives 170.50. The partial 50 is not taken
    // off.
    assertEquals("170.50", r.getFieldValue("ds_DrawerStatusContentCurrencyNativeHeader", "uf_WalutaRodzimaSuma"));
    assertEquals("3 / 7.50", r.getFieldValue("ds_DrawerStatusBillByTypeItemsHeader", "uf_BillCountTotalValue"));

    String items = "ds_DrawerStatusContentCurrencyNativeItems";
    // One row per payment line of the native currency group, read at column 0, which is the only
    // column.
    assertEquals(2, r.getRowCount(items));
    assertEquals("Gotówka", r.getTableValue(items, 0, 0, "uf_WalutaRodzimaSrodekPlatniczyNazwa"));
    assertEquals("150.50", r.getTableValue(items, 0, 0, "uf_WalutaRodzimaSrodekPlatniczyWartosc"));
    assertEquals("Karta", r.getTableValue(items, 1, 0, "uf_WalutaRodzimaSrodekPlatniczyNazwa"));
    assertEquals("20.00", r.getTableValue(items, 1, 0, "uf_WalutaRodzimaSrodekPlatniczyWartosc"));

    String foreign = "ds_DrawerStatusContentCurrencyForeign";
    // One row per foreign currency group. EUR has only a cash line, so its sum and its cash both
    // read 30.00.
    assertEquals(1, r.getRowCount(foreign));
    assertEquals("Euro", r.getTableValue(foreign, 0, 0, "uf_WalutaObcaNazwa"));
    assertEquals("30.00", r.getTableValue(foreign, 0, 0, "uf_WalutaObcaSuma"));
    assertEquals("30.00", r.getTableValue(foreign, 0, 0, "uf_WalutaObcaGotowka"));

    assertEquals(1, r.getRowCount("ds_DrawerStatusInvoiceCard"));
    assertEquals("Visa", r.getTableValue("ds_DrawerStatusInvoiceCard", 0, 0, "uf_FakturaVATKartaNazwa"));
    assertEquals("20.00", r.getTableValue("ds_DrawerStatusInvoiceCard", 0, 0, "uf_uf_FakturaVATKartaWartosc"));
    assertEquals("10.00", r.getTableValue("ds_DrawerStatusInvoiceMoneyTransfer", 0, 0, "uf_FakturaVATPrzelewWartosc"));
    assertEquals(2, r.getRowCount("ds_DrawerStatusInvoiceCoupon"));
    assertEquals("Bon B", r.getTableValue("ds_DrawerStatusInvoiceCoupon", 1, 0, "uf_FakturaVATKuponNazwa"));
    assertEquals("2.00", r.getTableValue("ds_DrawerStatusInvoiceCoupon", 1, 0, "uf_FakturaVATKuponWartosc"));
    // There are no rows even though invoiceOtherTotal is 5, because rows come from the named
    // entries and none were put for that kind.
    assertEquals(0, r.getRowCount("ds_DrawerStatusInvoiceOther"));

    assertEquals(1, r.getRowCount("ds_DrawerStatusCashInByExtTypeItems"));
    assertEquals(" - Podtyp 2", r.getTableValue("ds_DrawerStatusCashInByExtTypeItems", 0, 0, "uf_WplataWgPodtypuNazwa"));
    assertEquals("3 / 40.00", r.getTableValue("ds_DrawerStatusCashInByExtTypeItems", 0, 0, "uf_WplataWgPodtypuWartosc"));
    // The language is given in capitals as EN and still selects the English subtype label.
    ReportValueSource en = new DrawerStatusReport(shift(), daily(), "EN");
    assertEquals(" - Subtype 2", en.getTableValue("ds_DrawerStatusCashInByExtTypeItems", 0, 0, "uf_WplataWgPodtypuNazwa"));

    assertEquals(2, r.getRowCount("ds_DrawerStatusBillByTypeItems"));
    // The leading spaces are part of the expected cell text.
    assertEquals("   - 7", r.getTableValue("ds_DrawerStatusBillByTypeItems", 1, 0, "uf_BillByTypeName"));
    assertEquals("     1 / 2.50", r.getTableValue("ds_DrawerStatusBillByTypeItems", 1, 0, "uf_BillByTypeValue"));

    // groups the report hides: partial receive off (default), no WZ documents
    assertEquals(0, r.getRowCount("ds_DrawerStatusContentPartialReceiveNativeHeader"));
    assertEquals(0, r.getRowCount("ds_DrawerStatusContentPartialReceiveNativeItems"));
    assertEquals(0, r.getRowCount("ds_DrawerStatusWZ"));
    assertEquals(0, r.getRowCount("ds_DrawerStatusWZType"));
    assertEquals(1, r.getColumnCount(items));

    // one row for each WZ type
    ShiftSummary wz = shift();
    // Two WZ types give two rows in the order given. The rest of the fixture stays as shift()
    // builds it.
    wz.wzTypes = new WzTypeItem[] { new WzTypeItem("Hurt", n("4")), new WzTypeItem("Serwis", n("6")) };
    r = new DrawerStatusReport(wz, daily(), "pl");
    assertEquals(2, r.getRowCount("ds_DrawerStatusWZType"));
    assertEquals("Serwis", r.getTableValue("ds_DrawerStatusWZType", 1, 0, "uf_WZTypNazwa"));
    assertEquals("6.00", r.getTableValue("ds_DrawerStatusWZType", 1, 0, "uf_uf_WZTypWartosc"));
  }

  @Test
  void partialReceiveListsPickupAmountsWhenOn() {
    System.setProperty("pos.partialCurrencyReceive", "true");
    try {
      ReportValueSource r = new DrawerStatusReport(shift(), daily(), "pl");
      assertEquals(1, r.getRowCount("ds_DrawerStatusContentPartialReceiveNativeHeader"));
      // The header sum of 50 is the PLN cash line's partial 50 plus the card line's 0.
      assertEquals("50.00", r.getFieldValue("ds_DrawerStatusContentPartialReceiveNativeHeader", "uf_OdbCzWalutaRodzimaSuma"));
      String items = "ds_DrawerStatusContentPartialReceiveNativeItems";
      // Both PLN lines are listed, the card line with its zero partial amount.
      assertEquals(2, r.getRowCount(items));
      assertEquals("Gotówka", r.getTableValue(items, 0, 0, "uf_OdbCzWalutaRodzimaSrodekPlatniczyNazwa"));
      assertEquals("50.00", r.getTableValue(items, 0, 0, "uf_OdbCzWalutaRodzimaSrodekPlatniczyWartosc"));
      String foreign = "ds_DrawerStatusContentPartialReceiveForeign";
      assertEquals(1, r.getRowCount(foreign));
      assertEquals("Euro", r.getTableValue(foreign, 0, 0, "uf_OdbCzWalutaObcaNazwa"));
      // EUR lists its partial 10, not its full 30.
      assertEquals("10.00", r.getTableValue(foreign, 0, 0, "uf_OdbCzWalutaObcaGotowka"));
    } finally {
      System.clearProperty("pos.partialCurrencyReceive");
    }
  }
}
