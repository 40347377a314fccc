package pl.com.galnolix.pcpos7.application.main;

// wiersz raportu stanu kasy: forma płatności waluty krajowej
class NativeCurrencyItem {

  String name = "";
  String value = "";

  NativeCurrencyItem(DrawerStatusReport owner) {
  }
}
