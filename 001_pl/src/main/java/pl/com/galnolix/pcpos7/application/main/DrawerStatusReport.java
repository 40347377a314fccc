/*
 * Builds the figures of a drawer status report from a shift summary and the daily report data,
 * then answers a report engine's queries through the ReportValueSource methods. All of the work
 * happens in the constructor. Single-value fields are formatted as text and stored in a string map
 * under keys made of a group name, an underscore and a field name, while currency rows go into
 * four lists and invoice totals by payment kind are kept as maps. The engine asks getRowCount for
 * a group and then getFieldValue or getTableValue for each cell, and these read the stored state.
 * The WZ type rows and the WZ, WZPar, RW and courier row counts are the exception: they are
 * fetched from the source again on every call.
 */
package pl.com.galnolix.pcpos7.application.main;

import java.awt.Image;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.com.galnolix.pos72db.BillTypeNames;
import pl.com.galnolix.utilities.numbers.INumber;
import pl.com.galnolix.utilities.numbers.TNumbersFactory;

import unnamed.WzTypeItem;
import unnamed.PaymentSubtypeNames;
import unnamed.DailyReportData;
import unnamed.ShiftSummary;
import unnamed.BillTypeItem;
import unnamed.PaymentSubtype;
import unnamed.CurrencyGroup;
import unnamed.PaymentLine;
import unnamed.PaymentKind;
import unnamed.DateFormatter;
import unnamed.Formatters;
import unnamed.ReportValueSource;

// klasa dostarczająca wartości raportu stanu kasy
public class DrawerStatusReport implements ReportValueSource {

  // RAPORT STANU KASY
  // grupy zmiennych
  private String drawerStatusHeader = "ds_DrawerStatusHeader";

  /**
   * Group names of the report layout. getRowCount matches them ignoring case to decide how many
   * rows each section gets, and the constructor uses them as key prefixes in values.
   */
  private String drawerStatusContentNormal = "ds_DrawerStatusContentNormal";
  private String drawerStatusCurrencyNativeHeader = "ds_DrawerStatusContentCurrencyNativeHeader";
  private String drawerStatusCurrencyNativeItems = "ds_DrawerStatusContentCurrencyNativeItems";
  private String drawerStatusCurrencyForeign = "ds_DrawerStatusContentCurrencyForeign";
  private String drawerStatusPartialReceiveNativeHeader = "ds_DrawerStatusContentPartialReceiveNativeHeader";
  private String drawerStatusPartialReceiveNativeItems = "ds_DrawerStatusContentPartialReceiveNativeItems";
  private String drawerStatusPartialReceiveForeign = "ds_DrawerStatusContentPartialReceiveForeign";

  private String drawerStatusFooter = "ds_DrawerStatusFooter";
  private String drawerStatusCashInItems = "ds_DrawerStatusCashInByExtTypeItems";
  private String drawerStatusCashOutItems = "ds_DrawerStatusCashOutByExtTypeItems";
  private String drawerStatusBillByTypeItems = "ds_DrawerStatusBillByTypeItems";
  private String drawerStatusBillByTypeItemsHeader = "ds_DrawerStatusBillByTypeItemsHeader";
  private String drawerStatusGastro = "ds_DrawerStatusGastro";
  private String drawerStatusInvoiceCard = "ds_DrawerStatusInvoiceCard";
  private String drawerStatusInvoiceCredit = "ds_DrawerStatusInvoiceCredit";
  private String drawerStatusInvoiceMoneyTransfer = "ds_DrawerStatusInvoiceMoneyTransfer";
  private String drawerStatusInvoiceCoupon = "ds_DrawerStatusInvoiceCoupon";
  private String drawerStatusInvoiceOther = "ds_DrawerStatusInvoiceOther";
  private String drawerStatusWz = "ds_DrawerStatusWZ";          // wydania zewnetrzne
  private String drawerStatusWzType = "ds_DrawerStatusWZType";      // wydania zewnetrzne szczegolowo
  /**
   * The WZPar, RW and courier groups get a row only when their counts are positive, as decided in
   * getRowCount.
   */
  private String drawerStatusWzPar = "ds_DrawerStatusWZPar";
  private String drawerStatusRw = "ds_DrawerStatusRW";
  private String drawerStatusCourierPost = "ds_DrawerStatusCourierPost"; // dostawa

  /**
   * Single-value fields keyed as group + "_" + field, each value an already formatted String.
   * getFieldValue casts entries back to String, so only strings may be put here.
   */
  private HashMap values = new HashMap();

  /**
   * Row objects for the currency tables, filled once in the constructor in currency group and
   * payment line order. A row index passed to getTableValue is a direct index into these lists.
   */
  private List nativeCurrencyItems = new ArrayList();
  private List foreignCurrencyItems = new ArrayList();
  private List partialReceiveNativeItems = new ArrayList();
  private List partialReceiveForeignItems = new ArrayList();

  /**
   * Invoice totals by payment kind taken from the source, with String keys and INumber values.
   * Rows are served in the map's iteration order, so a row index stays stable only while the map
   * is unchanged.
   */
  private HashMap moneyTransferTotals;
  private HashMap couponTotals;
  private HashMap otherTotals;
  private HashMap cardTotals;
  private HashMap creditTotals;

  // zmienne do przetrzymywania wyliczen wartosci
  private String language = "";
  /**
   * These stay null until the constructor assigns them from the source. getRowCount and
   * getTableValue read their lengths, so they rely on the constructor having completed.
   */
  private PaymentSubtype[] cashInSubtypes = null;
  private PaymentSubtype[] cashOutSubtypes = null;
  private BillTypeItem[] billTypes = null;
  /**
   * A plain int taken from the source in the constructor and written into the normal content group
   * from there.
   */
  private int openTableCount = 0;
  private INumber openTableValue = TNumbersFactory.ZERO;

  /**
   * Kept for the calls made after construction: the WZ type rows and the WZ, WZPar, RW and courier
   * row counts read the source directly.
   */
  private ShiftSummary source;

  /**
   * Fills every field and row list in one pass. Order matters where a later step uses a total
   * computed earlier, such as the cash share of invoices derived below from the invoice totals.
   */
  public DrawerStatusReport(ShiftSummary source, DailyReportData dailyReportData, String language) {
    PaymentLine pl;
    NativeCurrencyItem nci;
    ForeignCurrencyItem fci;
    NativePartialReceiveItem npc;
    ForeignPartialReceiveItem fpc;
    CurrencyGroup currencyGroup;
    int n, i;
    INumber foreignNativeCurrencySum, foreignPartialNativeCurrencySum, cashValue;

    this.language = language;

    this.source = source;

    // formatter daty aktualnej
    DateFormatter sdf = Formatters.now();

    // numer kasy
    int numberKasy = AppSettings.getPosParams().getPosNumber();

    // wersja programu
    String wersjaProgramu = AppSettings.getVersion();

    openTableCount = source.getOpenBillCount();
    openTableValue = source.getOpenBillValue();

    // suma faktur vat
    INumber wartoscFakturVAT = source.getInvoiceTotal();

    // sumy faktur VAT wg form platnosci
    INumber saldoFakturVATKupony = source.getInvoiceCouponTotal();
    INumber saldoFakturVATPrzelewy = source.getInvoiceTransferTotal();
    INumber saldoFakturVATInneFormy = source.getInvoiceOtherTotal();
    INumber saldoFakturVATKarta = source.getInvoiceCardTotal();

    // sumy faktur vat wg form platnosci w tabelach HashMap
    // wartosci przechowywane w hash to INumbery
    moneyTransferTotals = source.getInvoiceTotalsByKind(PaymentKind.MONEY_TRANSFER);
    couponTotals = source.getInvoiceTotalsByKind(PaymentKind.COUPON);
    otherTotals = source.getInvoiceTotalsByKind(PaymentKind.OTHER);
    cardTotals = source.getInvoiceTotalsByKind(PaymentKind.CARD);
    creditTotals = source.getInvoiceTotalsByKind(PaymentKind.CREDIT);

    // reszta wartosci faktur VAT to wartosc gotowkowa
    INumber saldoFakturVATGotowka = wartoscFakturVAT.subtract(saldoFakturVATPrzelewy);
    saldoFakturVATGotowka = saldoFakturVATGotowka.subtract(saldoFakturVATKarta);
    saldoFakturVATGotowka = saldoFakturVATGotowka.subtract(saldoFakturVATInneFormy);
    saldoFakturVATGotowka = saldoFakturVATGotowka.subtract(saldoFakturVATKupony);

    // START ZAWARTOSC VALUES

    // PODSTAWOWE DANE RAPORTU
    // --dane zmiany
    values.put(drawerStatusHeader + "_uf_NazwiskoKasjera", dailyReportData.getCashierName());
    // Integer counts are turned into text with Integer.toString or String.valueOf. The source's
    // object counts further down use toString instead.
    values.put(drawerStatusHeader + "_uf_NumerKasjera", Integer.toString(dailyReportData.getCashierNumber()));
    values.put(drawerStatusHeader + "_uf_NumerKasy", Integer.toString(numberKasy));
    // --data
    values.put(drawerStatusHeader + "_uf_DataRaportuKrotka", sdf.format("yyyy-MM-dd"));
    values.put(drawerStatusHeader + "_uf_DataPoczatkuZmiany", dailyReportData.getShiftStart().format("yyyy-MM-dd HH:mm:ss"));

    // wyliczenie fiskalne
    values.put(drawerStatusContentNormal + "_uf_Utarg", dailyReportData.getRevenue().toStringFormatted("0.00"));
    // Revenue minus the source's returns value; for example, revenue 500.00 and returns 20.00 give
    // "480.00". It is stored apart from _uf_Utarg_bez_zwrotow, which comes straight from the daily
    // data.
    values.put(drawerStatusContentNormal + "_uf_UtargBezZwrotow", dailyReportData.getRevenue().subtract(source.getReturnsValue()).toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_Przychod", dailyReportData.getIncome().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_Rozchod", dailyReportData.getExpense().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_Wplaty", dailyReportData.getCashIn().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_Wyplaty", dailyReportData.getCashOut().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_WplatyZaRachunki", dailyReportData.getBillPayments().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_Utarg_bez_zwrotow", dailyReportData.getRevenueWithoutReturns().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_IloscWplatZaRachunki", Integer.toString(dailyReportData.getBillPaymentCount()));
    values.put(drawerStatusContentNormal + "_uf_WartoscWplatZaRachunki", dailyReportData.getBillPaymentValue().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_IloscSprzedanychPrepaid", Integer.toString(dailyReportData.getPrepaidCount()));
    values.put(drawerStatusContentNormal + "_uf_WartoscSprzedanychPrepaid", dailyReportData.getPrepaidValue().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_IloscAnulowanychParagonow", Integer.toString(dailyReportData.getCancelledReceiptCount()));
    values.put(drawerStatusContentNormal + "_uf_WartoscAnulowanychParagonow", dailyReportData.getCancelledReceiptValue().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_WartoscZwroconychOpakowan", dailyReportData.getReturnedPackagingValue().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_WartoscSprzedanychOpakowan", dailyReportData.getSoldPackagingValue().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_WartoscRabatowRazem", dailyReportData.getDiscountTotal().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_WartoscRabatowFaktury", dailyReportData.getInvoiceDiscountTotal().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_WartoscRabatowParagony", dailyReportData.getReceiptDiscountTotal().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_RabatyProcentoweParagony", dailyReportData.getReceiptPercentDiscountTotal().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_RabatyKwotoweParagony", dailyReportData.getReceiptAmountDiscountTotal().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_IloscStornowanychPozycji", Integer.toString(dailyReportData.getVoidedItemCount()));
    values.put(drawerStatusContentNormal + "_uf_WartoscStornowanychPozycji", dailyReportData.getVoidedItemValue().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_IloscParagonow", Integer.toString(dailyReportData.getReceiptCount()));
    // rachunki niezaksiegowane
    values.put(drawerStatusContentNormal + "_uf_IloscOtwartychRachunkow", Integer.toString(openTableCount));
    values.put(drawerStatusContentNormal + "_uf_WartoscOtwartychRachunkow", openTableValue.toStringFormatted("0.00"));
    // pozostale
    values.put(drawerStatusContentNormal + "_uf_IloscOtwarcSzuflady", String.valueOf(source.getDrawerOpenCount()));

    // rachunki nie zaksiegowane
    values.put(drawerStatusContentNormal + "uf_IloscOtwartychRachunkow", Integer.toString(source.getOpenBillCount()));
    values.put(drawerStatusContentNormal + "uf_WartoscOtwartychRachunkow", source.getOpenBillValue().toStringFormatted("0.00"));
    // faktury vat
    values.put(drawerStatusContentNormal + "_uf_IloscFakturVAT", String.valueOf(source.getInvoiceCount()));
    values.put(drawerStatusContentNormal + "_uf_WartoscFakturVAT", wartoscFakturVAT.toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_WartoscFakturVATGotowka", saldoFakturVATGotowka.toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_WartoscFakturVATKarta", saldoFakturVATKarta.toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_WartoscFakturVATKartaPlatnicza", dailyReportData.getInvoiceDebitCardValue().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_WartoscFakturVATKartaKredytowa", dailyReportData.getInvoiceCreditCardValue().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_WartoscFakturVATPrzelewy", saldoFakturVATPrzelewy.toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_WartoscFakturVATInneFormyPlatn", saldoFakturVATInneFormy.toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_WartoscFakturVATKupony", saldoFakturVATKupony.toStringFormatted("0.00"));
    // --wydania zewnetrzne
    values.put(drawerStatusWz + "_uf_IloscWZ", String.valueOf(source.getWzCount()));
    values.put(drawerStatusWz + "_uf_WartoscWZ", source.getWzValue().toStringFormatted("0.00"));
    // --WZ Par
    values.put(drawerStatusWzPar + "_uf_IloscWZPar", source.getWzParCount().toString());
    values.put(drawerStatusWzPar + "_uf_WartoscWZPar", source.getWzParValue().toStringFormatted("0.00"));
    // --RW
    values.put(drawerStatusRw + "_uf_IloscRW", source.getRwCount().toString());
    values.put(drawerStatusRw + "_uf_WartoscRW", source.getRwValue().toStringFormatted("0.00"));

    // wartosci powyzej sa powielone w grupie drawerStatusContentNormal
    // --wydania zewnetrzne
    values.put(drawerStatusContentNormal + "_uf_IloscWZ", String.valueOf(source.getWzCount()));
    values.put(drawerStatusContentNormal + "_uf_WartoscWZ", source.getWzValue().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_WartoscWZGotowka", source.getWzCashValue().toStringFormatted("0.00"));
    // The card total is debit plus credit; for example, 12.00 and 8.00 give "20.00". Both parts
    // are also stored on their own in the next two lines.
    values.put(drawerStatusContentNormal + "_uf_WartoscWZKarta", source.getWzDebitCardValue().add(source.getWzCreditCardValue()).toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_WartoscWZKartaPlatnicza", source.getWzDebitCardValue().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_WartoscWZKartaKredytowa", source.getWzCreditCardValue().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_WartoscWZNieZaplacono", source.getWzUnpaidValue().toStringFormatted("0.00"));
    // --WZ Par
    values.put(drawerStatusContentNormal + "_uf_IloscWZPar", source.getWzParCount().toString());
    values.put(drawerStatusContentNormal + "_uf_WartoscWZPar", source.getWzParValue().toStringFormatted("0.00"));
    // --RW
    values.put(drawerStatusContentNormal + "_uf_IloscRW", source.getRwCount().toString());
    values.put(drawerStatusContentNormal + "_uf_WartoscRW", source.getRwValue().toStringFormatted("0.00"));
    // dostawa
    values.put(drawerStatusContentNormal + "_uf_CourierPostOwnCount", source.getCourierOwnCount().toString());
    values.put(drawerStatusContentNormal + "_uf_CourierPostOwnTotal", source.getCourierOwnTotal().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_CourierPostForCustomerCount", source.getCourierForCustomerCount().toString());
    values.put(drawerStatusContentNormal + "_uf_CourierPostForCustomerTotal", source.getCourierForCustomerTotal().toStringFormatted("0.00"));
    values.put(drawerStatusContentNormal + "_uf_CourierPostPaidBefore", source.getCourierPaidBefore().toString());
    // druki-bilety
    n = 0;
    INumber biletyWartosc = TNumbersFactory.ZERO;
    for (BillTypeItem billType : source.getBillTypes()) {
      n += billType.getCount();
      biletyWartosc = biletyWartosc.add(billType.getValue());
    }
    // Count and value are joined by " / ". For example, two bill types with counts 3 and 2 and
    // values 10.00 and 4.50 give "5 / 14.50".
    values.put(drawerStatusBillByTypeItemsHeader + "_uf_BillCountTotalValue", n + " / " + biletyWartosc.toStringFormatted("0.00"));

    // data i wersja programu
    values.put(drawerStatusFooter + "_uf_DataRaportuDluga", sdf.format("yyyy-MM-dd HH:mm:ss"));
    values.put(drawerStatusFooter + "_uf_WersjaProgramu", wersjaProgramu);

    // UZUPELNIENIE DANYCH TABEL
    // grupy walut
    for (i = 0; i < source.getCurrencyGroupCount(); i++) {
      // pobranie grupy
      currencyGroup = source.getCurrencyGroup(i);

      // Groups are split by the currency's native flag. Each foreign group becomes one row, while
      // a native group gives one row per payment line plus the header totals.
      if (!currencyGroup.getCurrency().isNative()) {
        // waluta obca

        fci = new ForeignCurrencyItem(this);
        // Only the first payment line of kind CASH is counted, and the loop stops there. The total
        // therefore equals that cash amount, or 0.00 when the group has no cash line.
        foreignNativeCurrencySum = TNumbersFactory.ZERO;

        // kasa w walucie krajowej
        for (n = 0; n < currencyGroup.getPaymentLineCount(); n++) {
          pl = currencyGroup.getPaymentLine(n);
          if (pl.getPaymentForm().getKind() == PaymentKind.CASH) {
            cashValue = pl.getAmount();
            fci.cash = cashValue.toStringFormatted("0.00");
            foreignNativeCurrencySum = foreignNativeCurrencySum.add(cashValue);
            break;
          }
        }

        // The item is added before its name and total are set. The list holds the same object, so
        // the assignments below still show in the row.
        foreignCurrencyItems.add(fci);

        // dane itemu
        fci.name = currencyGroup.getCurrency().getName();
        fci.total = foreignNativeCurrencySum.toStringFormatted("0.00");

      } else {
        // waluta krajowa

        foreignNativeCurrencySum = TNumbersFactory.ZERO;
        for (n = 0; n < currencyGroup.getPaymentLineCount(); n++) {
          pl = currencyGroup.getPaymentLine(n);

          nci = new NativeCurrencyItem(this);

          nci.name = pl.getPaymentForm().getName();

          cashValue = pl.getAmount();
          nci.value = cashValue.toStringFormatted("0.00");

          nativeCurrencyItems.add(nci);

          foreignNativeCurrencySum = foreignNativeCurrencySum.add(cashValue);
        }

        // dodanie naglowka z suma
        values.put(drawerStatusCurrencyNativeHeader + "_uf_WalutaRodzimaNazwa", currencyGroup.getCurrency().getName());
        // These header keys are fixed, so if more than one group is native, the last one processed
        // replaces the earlier name and sum in the map.
        values.put(drawerStatusCurrencyNativeHeader + "_uf_WalutaRodzimaSuma", foreignNativeCurrencySum.toStringFormatted("0.00"));
      }
    }

    // wplaty/wyplaty z jednostkami
    cashInSubtypes = source.getCashInSubtypes();
    // Stored for row queries. Their lengths set the row counts of the cash-in, cash-out and bill
    // type groups.
    cashOutSubtypes = source.getCashOutSubtypes();

    // druki
    billTypes = source.getBillTypes();

    // odbierane waluty czesciowo
    if (AppSettings.isPartialCurrencyReceive()) {

      // grupy walut
      for (i = 0; i < source.getCurrencyGroupCount(); i++) {
        // Partial-receive rows are built only when the setting is on. Otherwise their lists stay
        // empty, their groups report zero rows, and the native header reports zero rows as well.
        currencyGroup = source.getCurrencyGroup(i);

        // Unlike the loop above, this split tests the currency code against "PLN" ignoring case
        // rather than the native flag. The amounts come from getPartialReceiveAmount instead of
        // getAmount.
        if (!currencyGroup.getCurrency().getCode().equalsIgnoreCase("PLN")) {
          fpc = new ForeignPartialReceiveItem(this);
          foreignNativeCurrencySum = TNumbersFactory.ZERO;

          // kasa w walucie krajowej
          for (n = 0; n < currencyGroup.getPaymentLineCount(); n++) {
            pl = currencyGroup.getPaymentLine(n);
            if (pl.getPaymentForm().getKind() == PaymentKind.CASH) {
              cashValue = pl.getPartialReceiveAmount();
              fpc.cash = cashValue.toStringFormatted("0.00");
              foreignNativeCurrencySum = foreignNativeCurrencySum.add(cashValue);
              break;
            }
          }

          partialReceiveForeignItems.add(fpc);

          // dane itemu
          fpc.name = currencyGroup.getCurrency().getName();
          fpc.total = foreignNativeCurrencySum.toStringFormatted("0.00");

        } else {

          // waluta krajowa
          foreignPartialNativeCurrencySum = TNumbersFactory.ZERO;
          for (n = 0; n < currencyGroup.getPaymentLineCount(); n++) {
            pl = currencyGroup.getPaymentLine(n);

            npc = new NativePartialReceiveItem(this);

            npc.name = pl.getPaymentForm().getName();

            cashValue = pl.getPartialReceiveAmount();
            npc.value = cashValue.toStringFormatted("0.00");

            partialReceiveNativeItems.add(npc);

            foreignPartialNativeCurrencySum = foreignPartialNativeCurrencySum.add(cashValue);
          }

          // dodanie naglowka z suma
          values.put(drawerStatusPartialReceiveNativeHeader + "_uf_OdbCzWalutaRodzimaNazwa", currencyGroup.getCurrency().getName());
          // Same fixed-key rule as the native header above: a later matching group replaces an
          // earlier one.
          values.put(drawerStatusPartialReceiveNativeHeader + "_uf_OdbCzWalutaRodzimaSuma", foreignPartialNativeCurrencySum.toStringFormatted("0.00"));
        }
      }
    }

    // KONIEC ZAWARTOSC VALUES
  }

  //////////////////////////////////////////////////////////////////////////////
  //
  // interfejs ReportValueSource
  //
  //////////////////////////////////////////////////////////////////////////////
  // wartość nazwanego pola
  @Override
  public String getFieldValue(String groupName, String fieldName) {
    // The key mirrors the constructor's concatenation. For example, group "ds_DrawerStatusHeader"
    // and field "uf_NumerKasy" give "ds_DrawerStatusHeader_uf_NumerKasy".
    String hashItemName = groupName + "_" + fieldName;

    String value = (String) values.get(hashItemName);
    // A missing key gives an empty string, never null, so unknown fields print blank.
    if (value == null) {
      value = "";
    }
    return value;
  }

  // wartość nazwanego pola w ramach grupy (table row i extra)
  @Override
  public String getTableValue(String groupName, int row, int column, String fieldName) {
    String itemValue = "";
    BillTypeItem billTypeItem;
    Set entrySet;
    Iterator iterator;
    Map.Entry mapEntry;
    INumber wartosc;
    int n;

    // Field names are tested before group names, so these currency and subtype fields resolve
    // whatever group asks for them. When row is past the list size, the test fails and the search
    // goes on to later branches, ending in the key lookup at the bottom.
    if (fieldName.equals("uf_WalutaRodzimaSrodekPlatniczyNazwa") && row < nativeCurrencyItems.size()) {
      itemValue = ((NativeCurrencyItem) nativeCurrencyItems.get(row)).name;
    } else if (fieldName.equals("uf_WalutaRodzimaSrodekPlatniczyWartosc") && row < nativeCurrencyItems.size()) {
      itemValue = ((NativeCurrencyItem) nativeCurrencyItems.get(row)).value;
    } else if (fieldName.equals("uf_WalutaObcaNazwa") && row < foreignCurrencyItems.size()) {
      itemValue = ((ForeignCurrencyItem) foreignCurrencyItems.get(row)).name;
    } else if (fieldName.equals("uf_WalutaObcaSuma") && row < foreignCurrencyItems.size()) {
      itemValue = ((ForeignCurrencyItem) foreignCurrencyItems.get(row)).total;
    } else if (fieldName.equals("uf_WalutaObcaGotowka") && row < foreignCurrencyItems.size()) {
      itemValue = ((ForeignCurrencyItem) foreignCurrencyItems.get(row)).cash;
    } else if (fieldName.equals("uf_OdbCzWalutaRodzimaSrodekPlatniczyNazwa") && row < partialReceiveNativeItems.size()) {
      itemValue = ((NativePartialReceiveItem) partialReceiveNativeItems.get(row)).name;
    } else if (fieldName.equals("uf_OdbCzWalutaRodzimaSrodekPlatniczyWartosc") && row < partialReceiveNativeItems.size()) {
      itemValue = ((NativePartialReceiveItem) partialReceiveNativeItems.get(row)).value;

    } else if (fieldName.equals("uf_OdbCzWalutaObcaNazwa") && row < partialReceiveForeignItems.size()) {
      itemValue = ((ForeignPartialReceiveItem) partialReceiveForeignItems.get(row)).name;
    } else if (fieldName.equals("uf_OdbCzWalutaObcaSuma") && row < partialReceiveForeignItems.size()) {
      itemValue = ((ForeignPartialReceiveItem) partialReceiveForeignItems.get(row)).total;
    } else if (fieldName.equals("uf_OdbCzWalutaObcaGotowka") && row < partialReceiveForeignItems.size()) {
      itemValue = ((ForeignPartialReceiveItem) partialReceiveForeignItems.get(row)).cash;
    } else if (fieldName.equals("uf_WplataWgPodtypuNazwa") && row < cashInSubtypes.length) {  // wplaty
      if (language.equalsIgnoreCase("en")) {
        itemValue = " - " + PaymentSubtypeNames.getEnglishName(cashInSubtypes[row].getType());
      } else {
        itemValue = " - " + PaymentSubtypeNames.getLocalName(cashInSubtypes[row].getType());
      }
    } else if (fieldName.equals("uf_WyplataWgPodtypuNazwa") && row < cashOutSubtypes.length) {
      if (language.equalsIgnoreCase("en")) {
        itemValue = " - " + PaymentSubtypeNames.getEnglishName(cashOutSubtypes[row].getType());
      } else {
        itemValue = " - " + PaymentSubtypeNames.getLocalName(cashOutSubtypes[row].getType());
      }

    } else if (fieldName.equals("uf_WplataWgPodtypuWartosc") && row < cashInSubtypes.length) {
      // Count and value are joined by " / "; for example, 4 entries totalling 250.00 give "4 /
      // 250.00".
      itemValue = Integer.toString(cashInSubtypes[row].getCount()) + " / " + cashInSubtypes[row].getValue().toStringFormatted("0.00");
    } else if (fieldName.equals("uf_WyplataWgPodtypuWartosc") && row < cashOutSubtypes.length) {
      itemValue = Integer.toString(cashOutSubtypes[row].getCount()) + " / " + cashOutSubtypes[row].getValue().toStringFormatted("0.00");
    } else if (groupName.equalsIgnoreCase(drawerStatusBillByTypeItems) && row < billTypes.length) {
      if (fieldName.equals("uf_BillByTypeName")) {
        if (row < billTypes.length) {
          billTypeItem = billTypes[row];
          itemValue = "   - " + BillTypeNames.getName(billTypeItem.getBillType());
        }
      } else if (fieldName.equals("uf_BillByTypeValue")) {
        if (row < billTypes.length) {
          billTypeItem = billTypes[row];
          itemValue = "     " + Integer.toString(billTypeItem.getCount()) + " / " + billTypeItem.getValue().toStringFormatted("0.00");
        }
      }
    } else if (groupName.equalsIgnoreCase(drawerStatusInvoiceCard)) {
      // Maps have no index, so the entry for a row is found by walking the entry set and counting;
      // row 2 is the third entry the iterator returns. A row past the end, or a field name that
      // matches neither branch, leaves the empty string.
      n = 0;
      for (entrySet = cardTotals.entrySet(), iterator = entrySet.iterator(); iterator.hasNext();) {
        mapEntry = (Map.Entry) iterator.next();
        if (n == row) {
          // Field names are matched ignoring case. The key is cast to String for the name cell,
          // and the value is cast to INumber and formatted as "0.00".
          if (fieldName.equalsIgnoreCase("uf_FakturaVATKartaNazwa")) {
            itemValue = (String) mapEntry.getKey();
          } else if (fieldName.equalsIgnoreCase("uf_uf_FakturaVATKartaWartosc")) {
            wartosc = (INumber) mapEntry.getValue();
            itemValue = wartosc.toStringFormatted("0.00");
          }
          break;
        }
        n++;
      }
    } else if (groupName.equalsIgnoreCase(drawerStatusInvoiceCredit)) {
      n = 0;
      for (entrySet = creditTotals.entrySet(), iterator = entrySet.iterator(); iterator.hasNext();) {
        mapEntry = (Map.Entry) iterator.next();
        if (n == row) {
          if (fieldName.equalsIgnoreCase("uf_FakturaVATKartaKredNazwa")) {
            itemValue = (String) mapEntry.getKey();
          } else if (fieldName.equalsIgnoreCase("uf_uf_FakturaVATKartaKredWartosc")) {
            wartosc = (INumber) mapEntry.getValue();
            itemValue = wartosc.toStringFormatted("0.00");
          }
          break;
        }
        n++;
      }
    } else if (groupName.equalsIgnoreCase(drawerStatusInvoiceMoneyTransfer)) {
      n = 0;
      for (entrySet = moneyTransferTotals.entrySet(), iterator = entrySet.iterator(); iterator.hasNext();) {
        mapEntry = (Map.Entry) iterator.next();
        if (n == row) {
          if (fieldName.equalsIgnoreCase("uf_FakturaVATPrzelewNazwa")) {
            itemValue = (String) mapEntry.getKey();
          } else if (fieldName.equalsIgnoreCase("uf_FakturaVATPrzelewWartosc")) {
            wartosc = (INumber) mapEntry.getValue();
            itemValue = wartosc.toStringFormatted("0.00");
          }
          break;
        }
        n++;
      }
    } else if (groupName.equalsIgnoreCase(drawerStatusInvoiceCoupon)) {
      n = 0;
      for (entrySet = couponTotals.entrySet(), iterator = entrySet.iterator(); iterator.hasNext();) {
        mapEntry = (Map.Entry) iterator.next();
        if (n == row) {
          if (fieldName.equalsIgnoreCase("uf_FakturaVATKuponNazwa")) {
            itemValue = (String) mapEntry.getKey();
          } else if (fieldName.equalsIgnoreCase("uf_FakturaVATKuponWartosc")) {
            wartosc = (INumber) mapEntry.getValue();
            itemValue = wartosc.toStringFormatted("0.00");
          }
          break;
        }
        n++;
      }
    } else if (groupName.equalsIgnoreCase(drawerStatusInvoiceOther)) {
      n = 0;
      for (entrySet = otherTotals.entrySet(), iterator = entrySet.iterator(); iterator.hasNext();) {
        mapEntry = (Map.Entry) iterator.next();
        if (n == row) {
          if (fieldName.equalsIgnoreCase("uf_FakturaVATInneNazwa")) {
            itemValue = (String) mapEntry.getKey();
          } else if (fieldName.equalsIgnoreCase("uf_uf_FakturaVATInneWartosc")) {
            wartosc = (INumber) mapEntry.getValue();
            itemValue = wartosc.toStringFormatted("0.00");
          }
          break;
        }
        n++;
      }
    } else if (groupName.equalsIgnoreCase(drawerStatusWzType)) {
      n = 0;
      // getWzTypes is called again for every cell, and rows follow the array order, one row per
      // type as getRowCount gives.
      for (WzTypeItem wzTypeItem : this.source.getWzTypes()) {
        // A row past the number of types leaves the empty string.
        if (n == row) {
          if (fieldName.equalsIgnoreCase("uf_WZTypNazwa")) {
            itemValue = wzTypeItem.getName();
          } else if (fieldName.equalsIgnoreCase("uf_uf_WZTypWartosc")) {
            wartosc = wzTypeItem.getValue();
            itemValue = wartosc.toStringFormatted("0.00");
          }
          break;
        }
        n++;
      }

    } else {
      // Any other group looks up a row-qualified key. For example, group G, row 0 and field F give
      // "G_0_F", and a missing key gives an empty string.
      String key = groupName + "_" + row + "_" + fieldName;
      itemValue = (String) values.get(key);
      if (itemValue == null) {
        itemValue = "";
      }
    }

    return itemValue;
  }

  // liczba wierszy danych dla grupy
  @Override
  public int getRowCount(String groupName) {
    // Any group name not listed below gets one row.
    int result = 1;

    if (groupName.compareToIgnoreCase(drawerStatusHeader) == 0) {
      result = 1; // jeden wiersz pustych danych
    } else if (groupName.compareToIgnoreCase(drawerStatusContentNormal) == 0) {
      result = 1;
    } else if (groupName.compareToIgnoreCase(drawerStatusCurrencyNativeHeader) == 0) {
      result = 1;
    } else if (groupName.compareToIgnoreCase(drawerStatusCurrencyNativeItems) == 0) {
      result = nativeCurrencyItems.size();
    } else if (groupName.compareToIgnoreCase(drawerStatusCurrencyForeign) == 0) {
      result = foreignCurrencyItems.size();
    } else if (groupName.compareToIgnoreCase(drawerStatusPartialReceiveNativeHeader) == 0) {
      // The partial-receive native header appears only when the setting is on, matching the
      // constructor, which fills its values only in that case.
      if (AppSettings.isPartialCurrencyReceive()) {
        result = 1;
      } else {
        result = 0;
      }
    } else if (groupName.compareToIgnoreCase(drawerStatusPartialReceiveNativeItems) == 0) {
      result = partialReceiveNativeItems.size();
    } else if (groupName.compareToIgnoreCase(drawerStatusPartialReceiveForeign) == 0) {
      result = partialReceiveForeignItems.size();
    } else if (groupName.compareToIgnoreCase(drawerStatusFooter) == 0) {
      result = 1;
    } else if (groupName.compareToIgnoreCase(drawerStatusCashInItems) == 0) {
      result = cashInSubtypes.length;
    } else if (groupName.compareToIgnoreCase(drawerStatusCashOutItems) == 0) {
      result = cashOutSubtypes.length;
    } else if (groupName.compareToIgnoreCase(drawerStatusBillByTypeItemsHeader) == 0) {
      // The bill type header shows only when there is at least one bill type.
      result = (billTypes.length > 0) ? 1 : 0;
    } else if (groupName.compareToIgnoreCase(drawerStatusBillByTypeItems) == 0) {
      result = billTypes.length;
    } else if (groupName.compareToIgnoreCase(drawerStatusGastro) == 0) {
      // The gastro group's presence depends only on the application setting.
      result = AppSettings.isGastro() ? 1 : 0;
    } else if (groupName.compareToIgnoreCase(drawerStatusInvoiceCard) == 0) {
      result = cardTotals.size();
    } else if (groupName.compareToIgnoreCase(drawerStatusInvoiceCredit) == 0) {
      result = creditTotals.size();
    } else if (groupName.compareToIgnoreCase(drawerStatusInvoiceMoneyTransfer) == 0) {
      result = moneyTransferTotals.size();
    } else if (groupName.compareToIgnoreCase(drawerStatusInvoiceCoupon) == 0) {
      result = couponTotals.size();
    } else if (groupName.compareToIgnoreCase(drawerStatusInvoiceOther) == 0) {
      result = otherTotals.size();
    } else if (groupName.compareToIgnoreCase(drawerStatusWz) == 0) {
      // Each of these groups shows one row only when its count is positive; the WZ type group
      // shows one row per type.
      result = (source.getWzCount() > 0) ? 1 : 0;
    } else if (groupName.compareToIgnoreCase(drawerStatusWzType) == 0) {
      // Reads the source again rather than a stored array, matching getTableValue, which also
      // iterates getWzTypes.
      result = source.getWzTypes().length;
    } else if (groupName.compareToIgnoreCase(drawerStatusWzPar) == 0) {
      result = (source.getWzParCount().intValue() > 0) ? 1 : 0;
    } else if (groupName.compareToIgnoreCase(drawerStatusRw) == 0) {
      result = (source.getRwCount().intValue() > 0) ? 1 : 0;
    } else if (groupName.compareToIgnoreCase(drawerStatusCourierPost) == 0) {
      // The courier group shows when any of the paid-before, own or for-customer counts is
      // positive.
      result = (source.getCourierPaidBefore().intValue() > 0 || source.getCourierOwnCount().intValue() > 0 || source.getCourierForCustomerCount().intValue() > 0) ? 1 : 0;
    }

    return result;
  }

  // liczba kolumn danych dla grupy
  @Override
  public int getColumnCount(String groupName) {
    // Every group is one column wide, and getTableValue does not consult its column argument.
    return 1;
  }

  // metoda zwraca true, jesli dla danego raportu powinny byc pokazywane
  // sekcje naglowkow danych i zakonczen
  @Override
  public boolean showHeadersAndFooters(String reportName) {
    // Headers and footers are shown for every report name.
    return true;
  }

  /**
   * Returns null for any picture and group, so the report gets no images from this source.
   */
  public Image image(String pictureName, String groupName) {
    return null;
  }

  @Override
  public Object getPicture(String pictureName, String groupName) {
    // Delegates to image, so the result is always null.
    return image(pictureName, groupName);
  }

}
