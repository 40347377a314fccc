/*
 * Names the states the terminal can report, each paired with a fixed Polish description that
 * description() returns. The last constant, Unknown, carries a description saying the terminal
 * state is unknown.
 */
package unnamed;

/**
 * What the terminal is doing, as status() reports it.
 */
public enum TerminalState {
    ts00_Idle("Terminal gotowy"),
    ts01_WaitCard("Oczekiwanie na kartę"),
    ts02_WaitPIN("Oczekiwanie na PIN"),
    ts03_WaitEMVApp("Wybór aplikacji karty"),
    ts04_WaitHost("Łączenie z centrum autoryzacji"),
    ts05_WaitSign("Oczekiwanie na podpis"),
    ts06_WaitTrEnd("Transakcja zakończona"),
    ts07_WaitNoCard("Wyjmij kartę"),
    ts08_WaitBusy("Terminal zajęty"),
    ts09_InProgress("Operacja w toku"),
    ts0A_WaitCopy("Drukowanie kopii"),
    ts0B_WaitAuthCode("Oczekiwanie na kod autoryzacji"),
    ts0C_WaitAction("Oczekiwanie na decyzję"),
    ts0D_BatchCompleted("Raport dzienny gotowy"),
    ts0E_DCCCurrency("Wybór waluty"),
    ts0F_CashBackAmount("Kwota cashback"),
    ts10_CheckCardCompleted("Sprawdzenie karty zakończone"),
    ts12_TransactionAccepted("Transakcja zaakceptowana"),
    ts80_AppInErrorState("Terminal w stanie błędu"),
    ts81_ReconciliationNeeded("Wymagane uzgodnienie"),
    Unknown("Nieznany stan terminala");

    /**
     * Set once per constant at declaration and never changed afterwards.
     */
    private final String description;

    TerminalState(String description) {
        this.description = description;
    }

    public String description() {
        return description;
    }
}
