/*
 * Makes src/main/assets/ReferenceData.sqlite, the almanac data KalendarMainActivity reads:
 * IndexTable(_Date, gz, jx): a row per day, its 干支 and its 建除 value;
 * YJData(gz, jx, yi, ji): the 宜 and 忌 of each (干支, 建除) pair, items separated by spaces.
 * Computed with the lunar package (cn.6tail:lunar). Prints SQL; from the repository root:
 *
 *   java -cp ~/.m2/repository/cn/6tail/lunar/1.6.3/lunar-1.6.3.jar tools/almanac/ReferenceData.java 2016 2036 \
 *     | sqlite3 src/main/assets/ReferenceData.sqlite
 *
 * (delete the old file first). The last year must be the almanac's LAST_YEAR.
 */
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReferenceData {

    public static void main(String[] args) {
        int first = Integer.parseInt(args[0]);
        int last = Integer.parseInt(args[1]);
        StringBuilder sql = new StringBuilder("BEGIN;\n"
                + "CREATE TABLE IndexTable (_Date TEXT PRIMARY KEY, gz TEXT, jx TEXT);\n"
                + "CREATE TABLE YJData (gz TEXT, jx TEXT, yi TEXT, ji TEXT, PRIMARY KEY (gz, jx));\n");
        Map<String, String> yiJi = new LinkedHashMap<>();
        for (LocalDate d = LocalDate.of(first, 1, 1); d.getYear() <= last; d = d.plusDays(1)) {
            Lunar lunar = Solar.fromYmd(d.getYear(), d.getMonthValue(), d.getDayOfMonth()).getLunar();
            String gz = lunar.getDayInGanZhi();
            String jx = lunar.getZhiXing();
            sql.append("INSERT INTO IndexTable VALUES ('").append(d).append("','").append(gz)
                    .append("','").append(jx).append("');\n");
            String value = items(lunar.getDayYi()) + "','" + items(lunar.getDayJi());
            String before = yiJi.put(gz + "','" + jx, value);
            if (before != null && !before.equals(value)) {
                throw new IllegalStateException("two 宜/忌 for " + gz + " " + jx + " (" + d + ")");
            }
        }
        for (Map.Entry<String, String> e : yiJi.entrySet()) {
            sql.append("INSERT INTO YJData VALUES ('").append(e.getKey()).append("','")
                    .append(e.getValue()).append("');\n");
        }
        System.out.print(sql.append("COMMIT;\n"));
    }

    /** The items with a space after each ("嫁娶 " is removed whole by the app). */
    private static String items(List<String> list) {
        StringBuilder s = new StringBuilder();
        for (String item : list) {
            s.append(item.replace("'", "").replace("*", "")).append(' ');
        }
        return s.toString();
    }
}
