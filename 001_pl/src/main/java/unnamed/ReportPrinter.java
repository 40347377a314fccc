package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the terminal's day report: header, terminal, date and range of transaction numbers,
 * then one line per transaction.
 */
public class ReportPrinter {

    private final PrintFormat format;
    private final List<String> lines = new ArrayList<>();
    private String header;
    private String terminalNumber;
    private DateFormatter reportDate;
    private String firstNumber;
    private String lastNumber;

    public ReportPrinter(PrintFormat format) {
        this.format = format;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setTerminalNumber(String terminalNumber) {
        this.terminalNumber = terminalNumber;
    }

    public void setReportDate(DateFormatter reportDate) {
        this.reportDate = reportDate;
    }

    public void setFirstNumber(String firstNumber) {
        this.firstNumber = firstNumber;
    }

    public void setLastNumber(String lastNumber) {
        this.lastNumber = lastNumber;
    }

    public void addLine(String line) {
        lines.add(line);
    }

    // Terminal, date and numbers only when they were set (a report with transactions).
    public Report build() {
        List<String> out = new ArrayList<>();
        if (header != null) {
            out.add(header);
        }
        if (terminalNumber != null) {
            out.add(format.row("Terminal", terminalNumber));
            out.add(format.row("Data", reportDate.format("yyyy-MM-dd")));
            out.add(format.row("Transakcje nr", firstNumber + " - " + lastNumber));
        }
        out.addAll(lines);
        return new Report(out);
    }

    // Adds the report to the file; without a file nothing is saved.
    public void print(Path file) throws IOException {
        if (file != null) {
            Files.write(file, build().lines(), StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
    }
}
