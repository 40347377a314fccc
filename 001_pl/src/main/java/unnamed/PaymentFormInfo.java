package unnamed;

/**
 * A payment form as the drawer report shows it: its name and kind.
 */
public final class PaymentFormInfo {

    private final String name;
    private final PaymentKind kind;

    public PaymentFormInfo(String name, PaymentKind kind) {
        this.name = name;
        this.kind = kind;
    }

    public String getName() { return name; }
    public PaymentKind getKind() { return kind; }
}
