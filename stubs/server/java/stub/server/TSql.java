/*
 * Stand-in (test only): part of the stand-in of the app's .NET SOAP web service. It runs the app's T-SQL
 * on H2 (MODE=MSSQLServer): the few T-SQL forms H2 lacks are translated here, in this one place, and
 * `exec sp_executesql N'...', N'@p type', @p = N'...'` runs with each @name bound as a JDBC parameter.
 * The static functions below are registered in H2 with CREATE ALIAS.
 */
package stub.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TSql {

    /** H2 functions standing in for T-SQL ones (CONVERT with a style, FORMAT) and the seed's date helpers. */
    static final String ALIASES =
            "CREATE ALIAS STUB_VARCHAR FOR 'stub.server.TSql.toVarchar';" +
            "CREATE ALIAS STUB_DATETIME FOR 'stub.server.TSql.toDatetime';" +
            "CREATE ALIAS FORMAT FOR 'stub.server.TSql.format';" +
            "CREATE ALIAS SEED_DAY FOR 'stub.server.TSql.seedDay';" +
            "CREATE ALIAS SEED_AGO FOR 'stub.server.TSql.seedAgo';" +
            "CREATE ALIAS SEED_QDATE FOR 'stub.server.TSql.seedQuotationDate';" +
            "CREATE ALIAS SEED_FY FOR 'stub.server.TSql.seedFinancialYear';";

    private static final Pattern CONVERT_VARCHAR = Pattern.compile(
            "(?i)\\bCONVERT\\s*\\(\\s*n?(?:var)?char\\s*(?:\\(\\s*(?:\\d+|max)\\s*\\))?\\s*,");
    private static final Pattern CONVERT_DATETIME = Pattern.compile(
            "(?i)\\bCONVERT\\s*\\(\\s*(?:small)?datetime2?\\s*(?:\\(\\s*\\d+\\s*\\))?\\s*,");
    // 'dd/MMM/yyyy[ HH:mm:ss]' and 'MM/dd/yyyy hh:mm:ss AM' used as datetimes
    private static final Pattern DAY_MON_YEAR = Pattern.compile(
            "(\\d{1,2})/([A-Za-z]{3})/(\\d{4})(?: (\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?");
    private static final Pattern MONTH_DAY_YEAR = Pattern.compile(
            "(\\d{1,2})/(\\d{1,2})/(\\d{4}) (\\d{1,2}):(\\d{2})(?::(\\d{2}))? ?([AaPp][Mm])");
    private static final Pattern EXEC_SP = Pattern.compile("(?is)^\\s*exec(?:ute)?\\s+sp_executesql\\s+");
    private static final String MONTHS = "janfebmaraprmayjunjulaugsepoctnovdec";

    /** A statement ready for JDBC: H2 SQL and the values of its ? placeholders. */
    static class Prepared {
        final String sql;
        final List<Object> params;

        Prepared(String sql, List<Object> params) {
            this.sql = sql;
            this.params = params;
        }
    }

    /** Splits a batch on ';' outside quotes and brackets, and translates each statement. */
    static List<Prepared> prepare(String batch) {
        List<Prepared> out = new ArrayList<>();
        for (String statement : split(batch)) {
            if (statement.trim().isEmpty()) continue;
            Matcher exec = EXEC_SP.matcher(statement);
            if (exec.find()) {
                out.add(executeSql(statement.substring(exec.end())));
            } else {
                out.add(new Prepared(translate(statement), new ArrayList<Object>()));
            }
        }
        return out;
    }

    /** Runs the statement on the connection: a query gives its result set, anything else null. */
    static ResultSet run(Connection connection, Prepared p) throws SQLException {
        PreparedStatement ps = connection.prepareStatement(p.sql);
        for (int i = 0; i < p.params.size(); i++) {
            Object value = p.params.get(i);
            if (value == null) ps.setNull(i + 1, Types.VARCHAR);
            else ps.setObject(i + 1, value);
        }
        return ps.execute() ? ps.getResultSet() : null;
    }

    /** T-SQL forms H2 lacks -> H2: date strings inside literals, CONVERT with a style outside them. */
    static String translate(String sql) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < sql.length()) {
            int quote = sql.indexOf('\'', i);
            if (quote < 0) quote = sql.length();
            String code = sql.substring(i, quote);
            code = CONVERT_VARCHAR.matcher(code).replaceAll("STUB_VARCHAR(");
            code = CONVERT_DATETIME.matcher(code).replaceAll("STUB_DATETIME(");
            out.append(code);
            if (quote == sql.length()) break;
            int end = literalEnd(sql, quote);
            String text = sql.substring(quote + 1, end - 1).replace("''", "'");
            String date = isoDate(text);
            out.append('\'').append((date != null ? date : text).replace("'", "''")).append('\'');
            i = end;
        }
        return out.toString();
    }

    /** exec sp_executesql's arguments: N'statement', N'@a type, ...', @a = value, ... */
    private static Prepared executeSql(String args) {
        List<String> names = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        String statement = null;
        int i = 0;
        int argument = 0;
        while (i < args.length()) {
            char c = args.charAt(i);
            if (Character.isWhitespace(c) || c == ',') {
                i++;
            } else if (c == '@') {
                int eq = args.indexOf('=', i);
                names.add(args.substring(i, eq).trim().toLowerCase(Locale.ROOT));
                i = eq + 1;
                while (Character.isWhitespace(args.charAt(i))) i++;
                int end = valueEnd(args, i);
                values.add(value(args.substring(i, end).trim()));
                i = end;
            } else {
                int end = valueEnd(args, i);
                if (argument++ == 0) statement = (String) value(args.substring(i, end).trim());
                i = end;
            }
        }
        // each @name in the statement (outside its literals) becomes a ? bound to that name's value
        StringBuilder sql = new StringBuilder();
        List<Object> params = new ArrayList<>();
        Matcher m = Pattern.compile("'(?:[^']|'')*'|@\\w+").matcher(statement);
        int last = 0;
        while (m.find()) {
            if (m.group().startsWith("@")) {
                int index = names.indexOf(m.group().toLowerCase(Locale.ROOT));
                if (index < 0) throw new IllegalArgumentException("no value for " + m.group());
                sql.append(statement, last, m.start()).append('?');
                params.add(values.get(index));
                last = m.end();
            }
        }
        sql.append(statement.substring(last));
        return new Prepared(translate(sql.toString()), params);
    }

    private static int valueEnd(String s, int i) {
        if (s.charAt(i) == 'N' || s.charAt(i) == 'n') {
            if (i + 1 < s.length() && s.charAt(i + 1) == '\'') return literalEnd(s, i + 1);
        }
        if (s.charAt(i) == '\'') return literalEnd(s, i);
        int end = s.indexOf(',', i);
        return end < 0 ? s.length() : end;
    }

    /** A parameter value as written: N'text' / 'text' -> String, NULL -> null, a number -> BigDecimal. */
    private static Object value(String token) {
        if (token.equalsIgnoreCase("null")) return null;
        int quote = token.indexOf('\'');
        if (quote >= 0) return token.substring(quote + 1, token.length() - 1).replace("''", "'");
        return new BigDecimal(token);
    }

    /** Index just past the string literal that starts at the quote at i. */
    private static int literalEnd(String s, int i) {
        int j = i + 1;
        while (j < s.length()) {
            if (s.charAt(j) == '\'') {
                if (j + 1 < s.length() && s.charAt(j + 1) == '\'') j += 2;
                else return j + 1;
            } else j++;
        }
        return s.length();
    }

    private static List<String> split(String batch) {
        List<String> out = new ArrayList<>();
        int start = 0;
        int i = 0;
        while (i < batch.length()) {
            char c = batch.charAt(i);
            if (c == '\'') {
                i = literalEnd(batch, i);
            } else if (c == '[') {
                int close = batch.indexOf(']', i);
                i = close < 0 ? batch.length() : close + 1;
            } else if (c == ';') {
                out.add(batch.substring(start, i));
                start = ++i;
            } else i++;
        }
        out.add(batch.substring(start));
        return out;
    }

    /** '01/Apr/2026 00:00:00' or '04/01/2026 10:05:00 AM' -> '2026-04-01 10:05:00'; anything else null. */
    static String isoDate(String text) {
        Matcher m = DAY_MON_YEAR.matcher(text);
        if (m.matches()) {
            int month = MONTHS.indexOf(m.group(2).toLowerCase(Locale.ROOT));
            if (month < 0 || month % 3 != 0) return null;
            return iso(m.group(3), month / 3 + 1, m.group(1), m.group(4), m.group(5), m.group(6), null);
        }
        m = MONTH_DAY_YEAR.matcher(text);
        if (m.matches()) {
            return iso(m.group(3), Integer.parseInt(m.group(1)), m.group(2), m.group(4), m.group(5), m.group(6), m.group(7));
        }
        return null;
    }

    private static String iso(String year, int month, String day, String hour, String minute, String second, String ampm) {
        int h = hour == null ? 0 : Integer.parseInt(hour);
        if (ampm != null && h < 12 && ampm.equalsIgnoreCase("PM")) h += 12;
        if (ampm != null && h == 12 && ampm.equalsIgnoreCase("AM")) h = 0;
        return String.format(Locale.ROOT, "%s-%02d-%02d %02d:%s:%s", year, month, Integer.parseInt(day), h,
                minute == null ? "00" : minute, second == null ? "00" : second);
    }

    /** H2 hands a datetime to a Java function as 'yyyy-MM-dd HH:mm:ss.f' text; a date as 'yyyy-MM-dd'. */
    private static LocalDateTime asDateTime(String value) {
        if (value.matches("\\d{4}-\\d{2}-\\d{2}")) return LocalDate.parse(value).atStartOfDay();
        if (value.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}(\\.\\d+)?")) return Timestamp.valueOf(value).toLocalDateTime();
        return null;
    }

    // ---- functions called by H2 ----

    /** CONVERT(varchar, value): a datetime in style 0, "Dec 18 2026 10:05AM" (day and hour padded with a space). */
    public static String toVarchar(String value) {
        return toVarchar(value, 0);
    }

    /** CONVERT(varchar, value, style): styles 0/100 (default), 101, 103, 112, 120 for datetimes. */
    public static String toVarchar(String value, int style) {
        if (value == null) return null;
        LocalDateTime d = asDateTime(value);
        if (d == null) return value;
        Timestamp t = Timestamp.valueOf(d);
        switch (style) {
            case 101: return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(t);
            case 103: return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(t);
            case 112: return new SimpleDateFormat("yyyyMMdd", Locale.US).format(t);
            case 120: return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(t);
            default:
                int h12 = d.getHour() % 12 == 0 ? 12 : d.getHour() % 12;
                return String.format(Locale.US, "%s %2d %d %2d:%02d%s",
                        new SimpleDateFormat("MMM", Locale.US).format(t), d.getDayOfMonth(), d.getYear(),
                        h12, d.getMinute(), d.getHour() < 12 ? "AM" : "PM");
        }
    }

    /** CONVERT(datetime, text[, style]): text is ISO by now (see translate). */
    public static Timestamp toDatetime(String value) {
        if (value == null) return null;
        String iso = isoDate(value);
        LocalDateTime d = asDateTime(iso != null ? iso : value);
        if (d == null) throw new IllegalArgumentException("Conversion failed when converting date and/or time from character string: " + value);
        return Timestamp.valueOf(d);
    }

    public static Timestamp toDatetime(String value, int style) {
        return toDatetime(value);
    }

    /** FORMAT(value, format): .NET custom numeric formats ('0', '0.00', '#,##0') and date formats. */
    public static String format(String value, String pattern) {
        if (value == null) return null;
        LocalDateTime d = asDateTime(value);
        if (d != null) return new SimpleDateFormat(pattern.replace("tt", "a"), Locale.US).format(Timestamp.valueOf(d));
        DecimalFormat f = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        f.setRoundingMode(RoundingMode.HALF_UP);
        return f.format(new BigDecimal(value));
    }

    /** Seed: n days ago at time hh:mm, but not before the first of this month (this month's lists). */
    public static Timestamp seedDay(int daysAgo, String time) {
        LocalDate day = LocalDate.now().minusDays(daysAgo);
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        return Timestamp.valueOf((day.isBefore(first) ? first : day).atTime(LocalTime.parse(time)));
    }

    /** Seed: n days ago (negative: ahead) at time hh:mm. */
    public static Timestamp seedAgo(int daysAgo, String time) {
        return Timestamp.valueOf(LocalDate.now().minusDays(daysAgo).atTime(LocalTime.parse(time)));
    }

    /** Seed: a quotation date inside the window QuotationDetailsActivity numbers in (the financial year, April to March,
     *  holding today): today at 00:00, as the window's last day, 31 March, counts up to 00:00. */
    public static Timestamp seedQuotationDate() {
        return Timestamp.valueOf(LocalDate.now().atStartOfDay());
    }

    /** Seed: the year part of the app's quotation numbers, yy of the financial year's first and last ("2627"; in Jan-Mar 2027 too). */
    public static String seedFinancialYear() {
        int year = LocalDate.now().minusMonths(3).getYear();
        return String.format(Locale.ROOT, "%02d%02d", year % 100, (year + 1) % 100);
    }

    /** Runs each statement of a script through the same translation (used for schema and seed). */
    static void runScript(Connection connection, String script) throws SQLException {
        try (Statement s = connection.createStatement()) {
            for (String statement : split(script.replaceAll("(?m)^\\s*--.*$", ""))) {
                if (!statement.trim().isEmpty()) s.execute(translate(statement));
            }
        }
    }
}
