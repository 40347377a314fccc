/*
 * Loads pos.properties from the classpath root once, when the class initialises, into one shared
 * instance; a missing file leaves the set empty. Every lookup tries the system property with the
 * pos. prefix first, then the file. The typed getters parse on each call.
 */
package pl.com.galnolix.pcpos7.application.main;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Logger;

import unnamed.CompanyData;
import unnamed.KsefConfig;

// ustawienia aplikacji: plik pos.properties z zasobów, każdą wartość nadpisuje właściwość systemowa "pos.<nazwa>"
public class AppSettings {

  private static final AppSettings instance = new AppSettings();
  private static final Logger logger = Logger.getLogger("pl.com.galnolix.pcpos7");

  private final Properties properties = new Properties();

  private AppSettings() {
    try (InputStream in = AppSettings.class.getResourceAsStream("/pos.properties")) {
      if (in != null) {
        properties.load(in);
      }
    } catch (IOException ex) {
      logger.warning("Nie można odczytać pos.properties: " + ex.getMessage());
    }
  }

  public static AppSettings getInstance() {
    return instance;
  }

  // wartość ustawienia, null gdy nie ma jej ani w pliku, ani we właściwościach systemowych
  public static String getProperty(String name) {
    // E.g. with -Dpos.db.host=a and db.host=b in the file, the result is a.
    return System.getProperty("pos." + name, instance.properties.getProperty(name));
  }

  public static Logger getLogger() {
    return logger;
  }

  // firma główna i aktywna KSeF z ustawień ksef.main.* i ksef.active.*
  public KsefConfig getKsefSettings() {
    // Absent settings give CompanyData built from nulls.
    return new KsefConfig(new CompanyData(getProperty("ksef.main.nip"), getProperty("ksef.main.internalId")),
        new CompanyData(getProperty("ksef.active.nip"), getProperty("ksef.active.internalId")));
  }

  public static String getVersion() {
    return getProperty("version");
  }

  /**
   * The same instance as getInstance.
   */
  public static AppSettings getPosParams() {
    return instance;
  }

  public int getPosNumber() {
    // Throws NumberFormatException when posNumber is absent or not an integer.
    return Integer.parseInt(getProperty("posNumber"));
  }

  public static boolean isPartialCurrencyReceive() {
    // True only for the text true in any case; an absent setting reads as false.
    return Boolean.parseBoolean(getProperty("partialCurrencyReceive"));
  }

  public static boolean isGastro() {
    return Boolean.parseBoolean(getProperty("gastro"));
  }
}
