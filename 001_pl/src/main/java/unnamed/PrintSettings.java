package unnamed;

/**
 * How card slips are printed.
 */
public class PrintSettings {

    // After the customer's copy, offer the merchant's copy too.
    public boolean merchantCopy;
}
