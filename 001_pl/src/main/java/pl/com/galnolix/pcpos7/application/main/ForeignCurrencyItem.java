package pl.com.galnolix.pcpos7.application.main;

// wiersz raportu stanu kasy: waluta obca (cash pusty, gdy waluta nie ma linii gotówki)
class ForeignCurrencyItem {

  String name = "";
  String total = "";
  String cash = "";

  ForeignCurrencyItem(DrawerStatusReport owner) {
  }
}
