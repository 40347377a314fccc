package pl.com.galnolix.pcpos7.application.main;

// wiersz odbioru częściowego w walucie obcej
class ForeignPartialReceiveItem extends ForeignCurrencyItem {

  ForeignPartialReceiveItem(DrawerStatusReport owner) {
    super(owner);
  }
}
