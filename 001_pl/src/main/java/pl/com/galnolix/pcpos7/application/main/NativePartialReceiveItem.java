package pl.com.galnolix.pcpos7.application.main;

// wiersz odbioru częściowego w walucie krajowej
class NativePartialReceiveItem extends NativeCurrencyItem {

  NativePartialReceiveItem(DrawerStatusReport owner) {
    super(owner);
  }
}
