// Part of the quote-server stand-in (QuoteServer.java): technical-chart bars and intraday trades.
// Serves TA/32 (data/cache PageRequestHandler): a bar page of one symbol in one period, answered on
// TA/32 with the symbol id after the header and QuotePacketHandler's layout (u8 period code, u16
// count, bars). The bars are computed from the symbol's reference price and the date: a smooth
// walk whose close on the last trading day before today is the reference price (today's bar the
// app builds from the live ticks). Weekly and monthly bars cover the weeks/months before the current
// one (the app adds the current one from the daily bars); minute bars cover the last trading day.
// Trades (data/tick QuoteHandler): each second every subscribed symbol trades once, pushed on RT/10
// (the intraday minute line, tick list and volume by price read them). The stand-in's trading day
// runs a minute of the session per trade: the day opens with MORNING trades (09:01 on), then each
// live trade takes the next minute (up to 13:30). Securities/1 (TickQueryEncoder: u32 symbol id,
// the first and last serial wanted) is answered with those trades in QuoteHandler's batch layout.
// On a watch-list subscription (QuoteServer.watchlist) each stock's quote status goes out on Securities/2
// (QuoteUpdateHandler: the day's latest trade serial, prices, volume), from which the app asks the trades it lacks.
// HTTP query/tadata (data/ta TaDataLoader, XML ta_data_get_up: per security ident_code (market), symbol (code) and
// ta_name list): <code>200</code>, <message>success</message> and per security the asked indicators computed from
// the same daily bars TA/32 sends: MAXn(D1HIGH) / MINn(D1LOW) over the last n days, D1KD_K9 / D1KD_D9 the 9-day
// stochastic K and D (1/3 smoothing, from 50 sixty days back) at the last day's close.
package quoteserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class ChartService {
    static final int TA = 3;

    static void register() {
        QuoteServer.HANDLERS.put(TA << 8 | 32, ChartService::barPage);
        QuoteServer.HANDLERS.put(QuoteServer.SECURITIES << 8 | 1, ChartService::tickQuery);
        QuoteServer.PAGES.put("/query/tadata", ChartService::taData);
        Thread t = new Thread(ChartService::tradeLoop, "trades");
        t.setDaemon(true);
        t.start();
    }

    static final int RT_TRADE = 10;
    /** Trades the day opens with, one a minute from 09:01. */
    static final int MORNING = 90;
    /** The session's first minute (09:00) and last (13:30), minutes of the day. */
    static final int OPEN = 540, CLOSE = 810;
    /** The day's trades of each symbol (its low 16 bits): minute, price, total volume; serial = index + 1. */
    static final Map<Integer, List<double[]>> TRADES = new ConcurrentHashMap<>();

    /** The symbol's trades so far, opening the day with the morning's when first asked. */
    static synchronized List<double[]> trades(int sid, double ref) {
        double[] share = MarketService.volumeShare(sid); // a sub-index's: its volumes a share of its market's
        List<double[]> market = share == null ? null : trades((int) share[0], (Double) QuoteServer.symbol((int) share[0])[4]);
        return TRADES.computeIfAbsent(sid & 0xFFFF, k -> {
            List<double[]> day = new ArrayList<>();
            double now = QuoteServer.Market.walk(sid, ref);
            double volume = 0;
            for (int i = 1; i <= MORNING; i++) {
                double price = QuoteServer.Market.grid(sid, ref + (now - ref) * i / MORNING + ref * 0.004 * Math.sin(i / 7.0 + sid));
                volume += 500 + (sid * 37 + i * 113) % 1500;
                day.add(new double[] { OPEN + i, price, market == null ? volume : Math.round(market.get(i - 1)[2] * share[1]) });
            }
            return day;
        });
    }

    /** One trade a second for every symbol some session subscribes to, pushed to those sessions. */
    static void tradeLoop() {
        while (true) {
            try { Thread.sleep(1000); } catch (InterruptedException e) { return; }
            Set<Integer> sids = new HashSet<>();
            for (QuoteServer.Session s : QuoteServer.SESSIONS) if (s.loggedIn) sids.addAll(s.subscribed);
            Map<Integer, Integer> done = new HashMap<>();
            for (Integer wire : sids) {
                Object[] sym = QuoteServer.symbol(wire);
                if (sym == null) continue;
                List<double[]> day = trades(wire, (Double) sym[4]);
                int serial;
                synchronized (ChartService.class) {
                    // one trade a second per symbol, whatever wire ids the sessions know it by
                    serial = done.computeIfAbsent(wire & 0xFFFF, k -> {
                        double[] last = day.get(day.size() - 1);
                        double price = QuoteServer.Market.walk(wire, (Double) sym[4]);
                        double[] share = MarketService.volumeShare(wire);
                        day.add(new double[] { Math.min(CLOSE, last[0] + 1), price, last[2] + (share == null ? 1000 : Math.round(1000 * share[1])) });
                        return day.size();
                    });
                }
                for (QuoteServer.Session s : QuoteServer.SESSIONS) {
                    if (!s.loggedIn || !s.subscribed.contains(wire)) continue;
                    try {
                        s.send(QuoteServer.RT, RT_TRADE, trade(new QuoteServer.Bits().u(32, wire), day.get(serial - 1), serial));
                    } catch (IOException e) {
                        s.close();
                    }
                }
            }
        }
    }

    /**
     * A subscribed stock's quote status (QuoteUpdateHandler, Securities/2 keyed by the wire id: u8 1, u8 1, u16 date,
     * u12 minute of its last trade, u1 0, its last trade's serial, the reference, two targets (0), open, high, low,
     * current, limit up and down, trade count, volume, open interest (0), u4 product type (Stock), u8 0, u4 0, u4 0,
     * u32 0, u32 0, u8 0). The app reads the day's latest serial from it and asks the trades it lacks (Securities/1).
     */
    static void pushStatus(QuoteServer.Session s, int wire) throws IOException {
        Object[] sym = QuoteServer.symbol(wire);
        if (sym == null || sym.length > 5 && !Integer.valueOf(QuoteServer.STOCK_TYPE).equals(sym[5])) return;
        double ref = (Double) sym[4];
        List<double[]> day = trades(wire, ref);
        double[] last = day.get(day.size() - 1), bar = QuoteServer.Market.day(wire, ref);
        int serial = day.size();
        QuoteServer.Bits w = new QuoteServer.Bits().u(32, wire).u(8, 1).u(8, 1).u(16, QuoteServer.today()).u(12, (int) last[0]).u(1, 0);
        if (serial < 256) w.u(1, 0).u(8, serial);
        else if (serial < 1280) w.u(2, 2).u(10, serial - 256);
        else w.u(2, 3).u(13, Math.min(8191, serial - 1280));
        w.fdelta(ref).fdelta(0).fdelta(0).fdelta(bar[0]).fdelta(bar[1]).fdelta(bar[2]).fdelta(last[1])
                .fdelta(Math.round(ref * 110) / 100.0).fdelta(Math.round(ref * 90) / 100.0)
                .compact(serial).compact(Math.min(0xFFFFF, (long) last[2])).compact(0)
                .u(4, 1).u(8, 0).u(4, 0).u(4, 0).u(32, 0).u(32, 0).u(8, 0);
        s.send(QuoteServer.SECURITIES, 2, w);
    }

    /** A trade as QuoteHandler.updateTrade reads it: absolute minute, a trade (not a trend push), serial, price, side, total volume, bid, ask. */
    static QuoteServer.Bits trade(QuoteServer.Bits w, double[] t, int serial) {
        w.u(1, 1).u(12, (int) t[0]).u(1, 0);
        if (serial < 256) w.u(1, 0).u(8, serial);
        else if (serial < 1280) w.u(2, 2).u(10, serial - 256);
        else w.u(2, 3).u(13, Math.min(8191, serial - 1280));
        w.fdelta(t[1]).u(1, 0);
        count(w, (long) t[2]);
        rel(w, round(t[1] - 0.5), t[1]);
        return rel(w, round(t[1] + 0.5), t[1]);
    }

    /** Securities/1: the trades from serial to serial, in frames of at most 150 (QuoteHandler's batch: u16 count, u8 type 10, per trade u8 byte length and the trade). */
    static void tickQuery(QuoteServer.Session s, QuoteServer.Bits r, byte[] body) throws IOException {
        int wire = r.u(32);
        int from = serialValue(r), to = serialValue(r);
        Object[] sym = QuoteServer.symbol(wire);
        List<double[]> day = sym == null ? new ArrayList<>() : trades(wire, (Double) sym[4]);
        to = Math.min(to, day.size());
        for (int start = Math.max(1, from); start <= to; start += 150) {
            int end = Math.min(to, start + 149);
            QuoteServer.Bits w = new QuoteServer.Bits().u(32, wire).u(16, end - start + 1).u(8, RT_TRADE);
            for (int n = start; n <= end; n++) {
                byte[] rec = trade(new QuoteServer.Bits(), day.get(n - 1), n).toBytes();
                w.u(8, rec.length).raw(rec);
            }
            s.send(QuoteServer.SECURITIES, 1, w);
        }
        QuoteServer.log("trades " + from + ".." + to + " of symbol " + wire);
    }

    /** StockRecord.writeTimeValue: 0 + 8 bits, 10 + 10 bits (+256), 11 + 13 bits (+1280). */
    static int serialValue(QuoteServer.Bits r) {
        if (r.u(1) == 0) return r.u(8);
        return r.u(1) == 0 ? 256 + r.u(10) : 1280 + r.u(13);
    }

    /**
     * The bar page request: u32 symbol id, u8 period code ('D','W','M','1','5'), u8 product type,
     * u8 mode: 0 update (u16 first date wanted, u16 0xFF9F), 1 new (u16 count), 2 prepend (u16 last
     * date wanted, u16 count).
     */
    static void barPage(QuoteServer.Session s, QuoteServer.Bits r, byte[] body) throws IOException {
        int sid = r.u(32);
        char period = (char) r.u(8);
        r.u(8);
        int mode = r.u(8);
        Object[] sym = QuoteServer.symbol(sid);
        if (sym == null) {
            s.send(TA, 32, new QuoteServer.Bits().u(32, sid).u(8, period).u(16, 0));
            return;
        }
        double ref = (Double) sym[4];
        int id = (Integer) sym[0]; // the bars are the symbol's (as query/tadata computes them), the wire id adds its market
        int first = 0, last = 0xFFFF, count = 0xFFFF;
        if (mode == 0) { first = r.u(16); r.u(16); }
        else if (mode == 1) count = r.u(16);
        else { last = r.u(16); count = r.u(16); }
        if (period == '1' || period == '5') {
            minuteBars(s, new QuoteServer.Bits().u(32, sid).u(8, period), id, ref, period == '1' ? 1 : 5, Math.min(count, 270));
            return;
        }
        // the days before today, newest first, grouped into the asked period
        List<int[]> bars = new ArrayList<>(); // date, trading days back to the newest day, to the oldest day
        Calendar c = Calendar.getInstance();
        int today = pack(c);
        int thisGroup = group(period, c);
        for (int day = 1, k = 0; bars.size() < count && day < 9000; day++) {
            c.add(Calendar.DATE, -1);
            int dow = c.get(Calendar.DAY_OF_WEEK);
            if (dow == Calendar.SATURDAY || dow == Calendar.SUNDAY) continue;
            k++; // trading days back
            int g = group(period, c);
            if (period != 'D' && g == thisGroup) continue; // the current week/month: the app builds it
            int date = period == 'D' ? pack(c) : g;
            if (date < first) break;
            if (date > last) continue;
            int[] head = bars.isEmpty() ? null : bars.get(bars.size() - 1);
            if (head != null && head[0] == date) head[2] = k;
            else bars.add(new int[] { date, k, k });
        }
        // the receive buffer of the app holds 8 KB: pages of at most PAGE bars, oldest first
        for (int end = bars.size(); end > 0 || bars.isEmpty(); end -= PAGE) {
            int from = Math.max(0, end - PAGE);
            QuoteServer.Bits page = new QuoteServer.Bits().u(32, sid).u(8, period).u(16, end - from);
            for (int i = end - 1; i >= from; i--) {
                int[] b = bars.get(i);
                double open = open(id, ref, b[2]), close = close(id, ref, b[1]);
                double high = Math.max(open, close), low = Math.min(open, close), volume = 0;
                for (int k = b[1]; k <= b[2]; k++) {
                    high = Math.max(high, Math.max(open(id, ref, k), close(id, ref, k)) * 1.006);
                    low = Math.min(low, Math.min(open(id, ref, k), close(id, ref, k)) * 0.994);
                    volume += 2000 + (id * 131 + k * 977) % 3000;
                }
                page.u(16, b[0]).fdelta(open);
                rel(page, round(high), open);
                rel(page, round(low), open);
                rel(page, close, open);
                count(page, (long) volume);
            }
            s.send(TA, 32, page);
            if (bars.isEmpty()) break;
        }
        QuoteServer.log("bars " + period + " of " + sym[1] + " mode " + mode + " (today " + today + ") -> " + bars.size());
    }

    /** The last trading day's minute bars (index = minute of the day, from 09:01), the last count of them. */
    static void minuteBars(QuoteServer.Session s, QuoteServer.Bits w, int sid, double ref, int span, int count) throws IOException {
        Calendar c = Calendar.getInstance();
        do c.add(Calendar.DATE, -1); while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        int date = pack(c);
        int slots = 270 / span;
        int n = Math.min(count, slots);
        w.u(16, n);
        double open = open(sid, ref, 1), close = close(sid, ref, 1);
        for (int i = slots - n; i < slots; i++) {
            double a = open + (close - open) * i / slots, b = open + (close - open) * (i + 1) / slots;
            w.u(1, i == slots - n ? 1 : 0);
            if (i == slots - n) w.u(16, date);
            w.u(12, 540 + (i + 1) * span).fdelta(round(a)).fdelta(round(Math.max(a, b) + 0.5)).fdelta(round(Math.min(a, b) - 0.5))
                    .fdelta(round(b)).compact(10 + (sid + i) % 40);
        }
        s.send(TA, 32, w);
        QuoteServer.log("minute bars of symbol " + sid + " on " + date + " -> " + n);
    }

    /** Bars per answer frame. */
    static final int PAGE = 120;

    /**
     * DecimalReader.readFloatDelta relative to base (codes 3-7: the same, +-1/5, +-2..6, +-7..22,
     * +-23..2070 hundredths), else the absolute form.
     */
    static QuoteServer.Bits rel(QuoteServer.Bits w, double v, double base) {
        long d = Math.round((v - base) * 100), m = Math.abs(d);
        if (d == 0) return w.u(3, 3);
        if (m == 1 || m == 5) w.u(3, 4).u(2, (m == 1 ? 0 : 1) + (d < 0 ? 2 : 0));
        else if (m <= 6) w.u(3, 5).u(3, (m == 2 ? 0 : m == 3 ? 1 : m == 4 ? 2 : 3) + (d < 0 ? 4 : 0));
        else if (m <= 22) w.u(3, 6).u(5, m - 7 + (d < 0 ? 16 : 0));
        else if (m <= 2070) w.u(3, 7).u(12, m - 23 + (d < 0 ? 2048 : 0));
        else return w.fdelta(v);
        return w.u(3, 2);
    }

    /** DecimalReader.readFloatCompact, whole numbers (fsz 0-4, no scale). */
    static QuoteServer.Bits count(QuoteServer.Bits w, long v) {
        if (v < 32) return w.u(3, 0).u(1, 0).u(5, v);
        if (v < 1056) return w.u(3, 1).u(1, 0).u(10, v - 32);
        if (v < 33824) return w.u(3, 2).u(1, 0).u(15, v - 1056);
        if (v < 1082400) return w.u(3, 3).u(1, 0).u(20, v - 33824);
        return w.u(3, 4).u(1, 0).u(25, v - 1082400);
    }

    /** query/tadata: the asked indicators of each asked security, from its daily bars (k = 1 is the last trading day). */
    static String taData(String path, String body) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ta_data_get_down><code>200</code><message>success</message>");
        java.util.regex.Matcher req = java.util.regex.Pattern.compile("<ta_request>(.*?)(</ta_request>|$)", java.util.regex.Pattern.DOTALL).matcher(body == null ? "" : body);
        int n = 0;
        while (req.find()) {
            String market = tag(req.group(1), "ident_code"), code = tag(req.group(1), "symbol");
            Object[] sym = null;
            for (Object[] x : QuoteServer.WATCHABLE) if (x[1].equals(code) && x[2].equals(market)) sym = x;
            if (sym == null) continue;
            int sid = (Integer) sym[0];
            double ref = (Double) sym[4];
            sb.append("<ta_data_results><ta_data_result><security><ident_code>").append(market).append("</ident_code><symbol>").append(code)
                    .append("</symbol><type_id>1</type_id></security><tas>");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("<ta_name>(.*?)</ta_name>").matcher(req.group(1));
            while (name.find()) {
                String ta = name.group(1);
                java.util.regex.Matcher range = java.util.regex.Pattern.compile("(MAX|MIN)(\\d+)\\(D1(HIGH|LOW)\\)").matcher(ta);
                double v;
                if (range.matches()) {
                    boolean max = range.group(1).equals("MAX");
                    v = max ? 0 : Double.MAX_VALUE;
                    for (int k = 1; k <= Integer.parseInt(range.group(2)); k++)
                        v = max ? Math.max(v, dayHigh(sid, ref, k)) : Math.min(v, dayLow(sid, ref, k));
                } else if (ta.equals("D1KD_K9") || ta.equals("D1KD_D9")) {
                    double[] kd = kd(sid, ref);
                    v = ta.endsWith("K9") ? kd[0] : kd[1];
                } else continue;
                sb.append("<ta><ta_name>").append(ta).append("</ta_name><data>").append(round(v)).append("</data></ta>");
            }
            sb.append("</tas></ta_data_result></ta_data_results>");
            n++;
        }
        QuoteServer.log("tadata: " + n + " securities");
        return sb.append("</ta_data_get_down>").toString();
    }

    static String tag(String xml, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1).trim() : "";
    }

    /** A daily bar's high and low k trading days back, as barPage sends them. */
    static double dayHigh(int sid, double ref, int k) {
        return round(Math.max(open(sid, ref, k), close(sid, ref, k)) * 1.006);
    }

    static double dayLow(int sid, double ref, int k) {
        return round(Math.min(open(sid, ref, k), close(sid, ref, k)) * 0.994);
    }

    /** The 9-day stochastic K and D at the last trading day: RSV = (close - low9) / (high9 - low9), K and D smoothed by 1/3 from 50 sixty days back. */
    static double[] kd(int sid, double ref) {
        double k = 50, d = 50;
        for (int day = 60; day >= 1; day--) {
            double high = 0, low = Double.MAX_VALUE;
            for (int j = day; j < day + 9; j++) { high = Math.max(high, dayHigh(sid, ref, j)); low = Math.min(low, dayLow(sid, ref, j)); }
            double rsv = high > low ? (close(sid, ref, day) - low) / (high - low) * 100 : 50;
            k = k * 2 / 3 + rsv / 3;
            d = d * 2 / 3 + k / 3;
        }
        return new double[] { k, d };
    }

    /** The close k trading days back: the reference price one day back, a smooth walk before that. */
    static double close(int sid, double ref, int k) {
        return round(ref * wave(sid, k) / wave(sid, 1));
    }

    static double open(int sid, double ref, int k) {
        return round((close(sid, ref, k + 1) * 2 + close(sid, ref, k)) / 3);
    }

    static double wave(int sid, int k) {
        return 1 + 0.12 * Math.sin(k / 17.0 + sid) + 0.04 * Math.sin(k / 3.1 + 2 * sid) + 0.0004 * ((k * 7919 + sid * 104729) % 50);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The date a bar of the period starts on: the day (daily), its Sunday (weekly), the 1st (monthly). */
    static int group(char period, Calendar day) {
        Calendar c = (Calendar) day.clone();
        if (period == 'W') c.add(Calendar.DATE, -(c.get(Calendar.DAY_OF_WEEK) - 1));
        else if (period == 'M') c.set(Calendar.DATE, 1);
        return pack(c);
    }

    /** (year - 1960) << 9 | month << 5 | day, as the app packs dates. */
    static int pack(Calendar c) {
        return ((c.get(Calendar.YEAR) - 1960) << 9) | ((c.get(Calendar.MONTH) + 1) << 5) | c.get(Calendar.DATE);
    }
}
