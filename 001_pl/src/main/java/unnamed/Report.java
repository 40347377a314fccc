package unnamed;

import java.util.List;

/**
 * A printout, line by line.
 */
public record Report(List<String> lines) {
}
