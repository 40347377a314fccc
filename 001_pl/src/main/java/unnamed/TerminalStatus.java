package unnamed;

/**
 * One status read from the terminal. With requiresInput the terminal asks a question: dialogKind
 * 0 message, 1 answer proposals, 2 typed input, 3 yes/no; mask and maxLength describe the input.
 * The id is passed back with the answer.
 */
public record TerminalStatus(int id, TerminalState state, String message, boolean requiresInput, int dialogKind,
        String mask, int maxLength) {
}
