// Part of the quote-server stand-in (QuoteServer.java): screeners and analysis.
// Back-testing's strategy server (StrategyPostTask POSTs <Strategies_force_up> to the Preference_apn setting
// strategy_url, by default the fixed http://strategy.example:2172/sforce): page /sforce runs the request's buy and
// sell rules (formula code, evaluated per day on the target's Bars) over its date range, one lot per trade, and
// answers the tags StrategyBacktestClient.parseResponse reads, with the target's price change over the range
// (trade days written in the request's date format: yyyymmdd, or mmddyyyy for the US editions' mm/dd/yyyy).
// Serves the equation screener search (EqForMonth/1..12 and EqForCoin/1, data/equationscreener
// EquationRequestBuilder -> EquationResultHandler): the request's condition text (the formula code
// EquationHelper builds, e.g. "D0PRC_MA5 > D0PRC_MA10 and LAND3(D0PCT_CHG >= 5)") is evaluated on each
// symbol of the asked exchanges over the daily bars the chart is sent for it (Bars.chart, ChartService's walk
// from the symbol's reference price); the symbols where it holds are sent back with their last close as score. An exchange
// id that is one of the stand-in's SECTORS means its members; any other id (21 listed, 296..298) all TW symbols.
// Fields the stand-in carries no data for (institutional flows, margin) read as 0.
// Trend lines (TrendListActivity, same EqForMonth search): SPT_SLP / RST_SLP are the angles of the least-squares
// lines through the last 20 lows / highs (1% of the price per bar = 45 degrees), VOLA_SPT the lows' spread around theirs.
// Candlestick-pattern search (KPI/5, data/equationscreener EquationRequestSender -> EquationPacketHandler): the
// pattern formula (ScreenerCriteria.patternFormulas, with D/W/M bars, LAST, if()then()else()end; an en dash
// reads as minus) is evaluated the same way; the matching symbols are answered as a page of codes.
// Divergence lists (divergence/1 with protobuf AnalysisRequest type 0..3, data/divergence DivergenceQuerier ->
// ServerUrlHandler): answers a DivergenceResponse whose location is this server's HTTP page
// divergence/list/<type>/<date>; that page (UrlFetcher -> DivergenceData.parseData) lists the symbols whose
// last 20 days show a bullish (price down, indicator up) or bearish (price up, indicator down) divergence of
// volume, KD, RSI, MACD or OBV, each with its day and week, computed from the same Bars.
// Chart-pattern tips (same request with type 4..7, data/pattern RequestSender -> PatternResponseHandler): the
// response's key is the HTTP page patterns/tips/<type>/<date> (DownloadTask -> PatternLoader_Parser): groups
// "TPNn" of the symbols whose last bars form that pattern (bullish tab: 1 three rising closes, 2 close crossing
// above its 20-day average in the last 5 days, 3 rebound from a 20-day low; bearish tab: 13, 14, 15 the mirror
// images), each with the low and high of its last 5 bars.
// Stock wizard (ui/stockwizard, data/xmlschema): Command/18 (WizardRequest, stored date) is answered with the
// condition catalogue XML <StkWizardScreen> (WIZARD_XML: choice lists, groups, their conditions) in one part, as
// WizardResponseHandler reads it; KPI/4 (ItemListRequest: the chosen conditions, sectors, sort) with the symbols of
// the asked sectors that meet every condition on the same Bars (1: close above its N-day average, 2: close below
// it, 3: 5-day change above a threshold), each with its close, previous close, volume and per condition the value
// it was judged on (the average, the change in percent).
// Server alerts (data/alert2): Command/19 (CommandRequestSender: u16 date of the client's alert.xml, u8 1) is answered,
// when that date is not today, with the alert catalogue file <AlertIDList> of the 30 technical alerts (ALERTS: id =
// security index 1..30, type 買/賣, name) in one part, as AlertFileReceiver reads it; Command/17 (AlertCommandQuerier,
// u8 1) switches the session's pushed alerts on; Securities/21 (AlertQuerier: the watch list's ids) is answered per id
// with the alerts that hold on the symbol's daily Bars (SecuritiesAlertParser: bit set per security index, the number
// of days it has held as type code, the 20-day high and low as limits); after that, with pushes on, each second an
// RT/21 (PushAlertParser; like every RT frame, the symbol id first) carries the alerts whose state changes when the live price (Market.current) is taken as the
// last close (state 1 starts to hold, 2 stops).
// Screener tracking (the track list, ui/Candlestick TrackListActivity: data/equationscreener TrackQuery ->
// TrackRequestTask): HTTP query/track, and query/cntrack for the China editions, take <performance_tracking_up>, per
// <track_stock> the security's ident_code (market) and symbol and its tracking start date (yyyy/mm/dd, or mm/dd/yyyy
// in the US editions); each known security is answered with a <result> as TrackQuery.parseResponse reads it: the
// security, the start date as asked (track_date, the key the app stores the prices under), start_close the close of
// the last daily bar before that date (the close a hit is found on: the equation search's score), current the last
// trade listed today (the quote's price), high and low the range of the daily bars from that date on (as
// ChartService.barPage sends them) and of today's trades.
// EOD screener counts (EOD/1..3, data/equationscreener EquationScreenerRequestEncoder -> EquationScreenerReplyHandler):
// per requested group code TPNn, how many TW symbols are in it today on the same Bars, and meet the request's extra
// condition text when there is one: TPN25..30 the six typical trends (TREND_FORMULAS, the daily forms of
// data/alert ScreenerCriteria's), TPN1..3 / TPN13..15 the candlestick patterns of the pattern tips; status 200.
package quoteserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// KPI/3 (data/kpi KpiRequestEncoder -> KpiResponseDecoder; ui/watchlist KpiActivity): the stocks of the asked sectors
// whose score on every asked KPI lies within its bounds; a stock's score is its reference price against the highest
// of the asked stocks, in percent (same score for each KPI field).
class ScreenerService {
    static final int COMMAND = 4;
    static final int EOD = 11;
    static final int KPI = 6, EQ_FOR_MONTH = 13, EQ_FOR_COIN = 14, DIVERGENCE = 15;
    /** Divergence look-back in daily bars (weekly: a fifth of it). */
    static final int WINDOW = 20;

    static void register() {
        for (int sub = 1; sub <= 12; sub++) {
            final int id = sub;
            QuoteServer.HANDLERS.put(EQ_FOR_MONTH << 8 | sub, (s, r, body) -> equationSearch(s, EQ_FOR_MONTH, id, r));
        }
        QuoteServer.HANDLERS.put(EQ_FOR_COIN << 8 | 1, (s, r, body) -> equationSearch(s, EQ_FOR_COIN, 1, r));
        QuoteServer.HANDLERS.put(DIVERGENCE << 8 | 1, ScreenerService::analysisQuery);
        QuoteServer.HANDLERS.put(KPI << 8 | 5, ScreenerService::patternSearch);
        QuoteServer.HANDLERS.put(COMMAND << 8 | 18, ScreenerService::wizardCatalogue);
        QuoteServer.PAGES.put("/sforce", (path, body) -> backtest(body));
        QuoteServer.PAGES.put("/query/track", (path, body) -> track(body));
        QuoteServer.PAGES.put("/query/cntrack", (path, body) -> track(body));
        QuoteServer.HANDLERS.put(KPI << 8 | 4, ScreenerService::wizardSearch);
        QuoteServer.HANDLERS.put(KPI << 8 | 3, ScreenerService::kpiQuery);
        QuoteServer.BIN_PAGES.put("/divergence/list/", (path, body) -> divergenceList());
        QuoteServer.BIN_PAGES.put("/patterns/tips/", (path, body) -> patternTips());
        for (int sub = 1; sub <= 3; sub++) {
            final int id = sub;
            QuoteServer.HANDLERS.put(EOD << 8 | sub, (s, r, body) -> eodCounts(s, id, r));
        }
        QuoteServer.HANDLERS.put(COMMAND << 8 | 19, ScreenerService::alertFile);
        QuoteServer.HANDLERS.put(COMMAND << 8 | 17, (s, r, body) -> ALERT_PUSH.put(s, r.u(8) == 1));
        QuoteServer.HANDLERS.put(QuoteServer.SECURITIES << 8 | 21, ScreenerService::alertQuery);
        Thread t = new Thread(ScreenerService::alertLoop, "alerts");
        t.setDaemon(true);
        t.start();
    }

    /** The six typical trends (TrendActivity's grid order), daily. */
    static final String[] TREND_FORMULAS = {
            "D0SPT_SLP  > 30 and D0RST_SLP  > 30 and if(D0SPT_SLP > D0RST_SLP)then(D0SPT_SLP - D0RST_SLP)else(D0RST_SLP - D0SPT_SLP)end < 5",
            "D0SPT_SLP < -30 and D0RST_SLP < -30 and if(D0SPT_SLP>D0RST_SLP)then(D0SPT_SLP-D0RST_SLP)else(D0RST_SLP-D0SPT_SLP)end < 5",
            "D0SPT_SLP > 10 and D0SPT_SLP < 30 and D0RST_SLP > 10 and D0RST_SLP < 30 and if(D0SPT_SLP>D0RST_SLP)then(D0SPT_SLP-D0RST_SLP)else(D0RST_SLP-D0SPT_SLP)end < 5",
            "D0SPT_SLP<-10 and D0SPT_SLP>-30 and D0RST_SLP<-10 and D0RST_SLP>-30 and if(D0SPT_SLP>D0RST_SLP)then(D0SPT_SLP-D0RST_SLP)else(D0RST_SLP-D0SPT_SLP)end<5",
            "D0RST_SLP<5 and D0RST_SLP>-5 and D0SPT_SLP<5 and D0SPT_SLP>-5 and D0VOLA_SPT> 0.2",
            "D0RST_SLP<5 and D0RST_SLP>-5 and D0SPT_SLP<5 and D0SPT_SLP>-5 and D0VOLA_SPT< 0.2" };

    /**
     * EOD request: u16 3, u8 128, u16 trade date, u16 length, u8 type, u8 n, n x 6-byte group code, u16 text
     * length, condition text. Answer: u16 5, u8 type, u16 n, u16 status 200, u16 0, u8 type, u8 n, n x (6-byte
     * code, u16 count).
     */
    static void eodCounts(QuoteServer.Session s, int sub, QuoteServer.Bits r) throws IOException {
        r.u(16); r.u(8); r.u(16); r.u(16);
        int type = r.u(8), n = r.u(8);
        List<byte[]> codes = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        byte[][] asked = new byte[n][];
        for (int i = 0; i < n; i++) asked[i] = r.bytes(6);
        String eq = new String(r.bytes(r.u(16)), StandardCharsets.UTF_8).trim();
        for (byte[] code : asked) {
            String c = new String(code, StandardCharsets.UTF_8).replace("\0", "").trim();
            if (!c.startsWith("TPN")) continue;
            int g = Integer.parseInt(c.substring(3));
            if (!(g >= 25 && g <= 30 || g >= 1 && g <= 3 || g >= 13 && g <= 15)) continue;
            int count = 0;
            for (Object[] sym : QuoteServer.SYMBOLS) {
                Bars b = new Bars((Integer) sym[0], (Double) sym[4]);
                boolean in = g >= 25 ? rule(TREND_FORMULAS[g - 25], b, 0) : b.pattern(g % 12, g < 13);
                if (in && (eq.isEmpty() || rule(eq, b, 0))) count++;
            }
            codes.add(code);
            counts.add(count);
        }
        QuoteServer.Bits w = new QuoteServer.Bits().u(16, 5).u(8, type).u(16, codes.size()).u(16, 200).u(16, 0).u(8, type).u(8, codes.size());
        for (int i = 0; i < codes.size(); i++) w.raw(codes.get(i)).u(16, counts.get(i));
        QuoteServer.log("eod " + eq + " -> " + counts);
        s.send(EOD, sub, w);
    }

    /** The technical alerts: name, type; alert k (1-based) is judged by holds(k, bars, last). */
    static final String[][] ALERTS = {
            { "收盤站上5日均線", "買" }, { "收盤跌破5日均線", "賣" }, { "收盤站上10日均線", "買" }, { "收盤跌破10日均線", "賣" },
            { "收盤站上20日均線", "買" }, { "收盤跌破20日均線", "賣" }, { "5日均線在20日均線之上", "買" }, { "5日均線在20日均線之下", "賣" },
            { "K值大於D值", "買" }, { "K值小於D值", "賣" }, { "K值低於20", "買" }, { "K值高於80", "賣" },
            { "RSI6大於RSI12", "買" }, { "RSI6小於RSI12", "賣" }, { "RSI低於30", "買" }, { "RSI高於70", "賣" },
            { "MACD DIF大於訊號線", "買" }, { "MACD DIF小於訊號線", "賣" }, { "量增價漲", "買" }, { "量增價跌", "賣" },
            { "突破20日高點", "買" }, { "跌破20日低點", "賣" }, { "連三紅", "買" }, { "連三黑", "賣" },
            { "收盤向上穿越20日均線", "買" }, { "收盤向下穿越20日均線", "賣" }, { "20日低點反彈", "買" }, { "20日高點回落", "賣" },
            { "OBV五日上升", "買" }, { "OBV五日下降", "賣" } };

    static boolean holds(int k, Bars b, int i) {
        double c = b.close[i];
        switch (k) {
        case 1: case 2: return (k == 1) == (c > b.ma(b.close, i, 5));
        case 3: case 4: return (k == 3) == (c > b.ma(b.close, i, 10));
        case 5: case 6: return (k == 5) == (c > b.ma(b.close, i, 20));
        case 7: case 8: return (k == 7) == (b.ma(b.close, i, 5) > b.ma(b.close, i, 20));
        case 9: case 10: { double[] kd = b.kd(i, 9); return (k == 9) == (kd[0] > kd[1]); }
        case 11: return b.kd(i, 9)[0] < 20;
        case 12: return b.kd(i, 9)[0] > 80;
        case 13: case 14: return (k == 13) == (b.rsi(i, 6) > b.rsi(i, 12));
        case 15: return b.rsi(i, 14) < 30;
        case 16: return b.rsi(i, 14) > 70;
        case 17: case 18: { double[] m = b.macd(i, 9); return (k == 17) == (m[0] > m[1]); }
        case 19: case 20: return b.volume[i] > 1.5 * b.ma(b.volume, i - 1, 5) && (k == 19 ? c > b.close[i - 1] : c < b.close[i - 1]);
        case 21: case 22: {
            double hi = b.high[i - 20], lo = b.low[i - 20];
            for (int t = i - 20; t < i; t++) { hi = Math.max(hi, b.high[t]); lo = Math.min(lo, b.low[t]); }
            return k == 21 ? c > hi : c < lo;
        }
        case 23: case 24: case 25: case 26: case 27: case 28:
            return new Bars(cut(b, i)).pattern((k - 21) / 2, k % 2 == 1);
        default: return (k == 29) == (b.obv(i) > b.obv(i - 5));
        }
    }

    /** The bars up to and including bar i. */
    static double[][] cut(Bars b, int i) {
        return new double[][] { java.util.Arrays.copyOf(b.open, i + 1), java.util.Arrays.copyOf(b.high, i + 1), java.util.Arrays.copyOf(b.low, i + 1),
                java.util.Arrays.copyOf(b.close, i + 1), java.util.Arrays.copyOf(b.volume, i + 1) };
    }

    static void alertFile(QuoteServer.Session s, QuoteServer.Bits r, byte[] body) throws IOException {
        if (r.u(16) == QuoteServer.today()) return; // the client's file is current
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><AlertIDList>");
        for (int k = 1; k <= ALERTS.length; k++)
            x.append("<alert><id>").append(k).append("</id><type>").append(ALERTS[k - 1][1]).append("</type><name>")
                    .append(ALERTS[k - 1][0]).append("</name></alert>");
        byte[] file = x.append("</AlertIDList>").toString().getBytes(StandardCharsets.UTF_8);
        QuoteServer.log("alert list: " + ALERTS.length + " alerts, " + file.length + " bytes");
        s.send(COMMAND, 19, new QuoteServer.Bits().u(16, QuoteServer.today()).u(8, 1).u(8, 1).u(16, file.length).raw(file));
    }

    /** Per session: the alert ids it asked about, whether pushes are on, and per id the alert states last told. */
    static final java.util.Map<QuoteServer.Session, List<Integer>> ALERT_IDS = new java.util.concurrent.ConcurrentHashMap<>();
    static final java.util.Map<QuoteServer.Session, Boolean> ALERT_PUSH = new java.util.concurrent.ConcurrentHashMap<>();
    static final java.util.Map<QuoteServer.Session, java.util.Map<Integer, boolean[]>> ALERT_STATES = new java.util.concurrent.ConcurrentHashMap<>();

    /** The alerts' states on the symbol's daily bars, the last close replaced by `last` when it is not NaN. */
    static boolean[] alertStates(Object[] sym, double last) {
        Bars b = new Bars((Integer) sym[0], (Double) sym[4]);
        if (!Double.isNaN(last)) b.close[b.close.length - 1] = last;
        boolean[] on = new boolean[ALERTS.length + 1];
        for (int k = 1; k <= ALERTS.length; k++) on[k] = holds(k, b, b.close.length - 1);
        return on;
    }

    /** An alert entry's head: u32 id, width flag 0, u9 type code (days the first alert set has held), the 20-day high and low. */
    static QuoteServer.Bits alertHead(QuoteServer.Bits w, int id, Object[] sym, boolean[] on) {
        Bars b = new Bars((Integer) sym[0], (Double) sym[4]);
        int last = b.close.length - 1, days = 0;
        for (int k = 1; k <= ALERTS.length && days == 0; k++)
            if (on[k]) while (days < 511 && holds(k, b, last - days)) days++;
        double hi = b.high[last], lo = b.low[last];
        for (int t = last - 19; t <= last; t++) { hi = Math.max(hi, b.high[t]); lo = Math.min(lo, b.low[t]); }
        return cf(cf(w.u(32, id).u(1, 0).u(9, days), hi), lo);
    }

    /** DecimalReader.readFloatCompact, fsz 7 (20 bits) with scale code 5 (two decimals). */
    static QuoteServer.Bits cf(QuoteServer.Bits w, double v) {
        return w.u(3, 7).u(1, v < 0 ? 1 : 0).u(20, Math.round(Math.abs(v) * 100)).u(3, 5);
    }

    /** Securities/21: u16 n, n x u32 alert (watch-list) id; answered per known id with a bit per alert that holds. */
    static void alertQuery(QuoteServer.Session s, QuoteServer.Bits r, byte[] body) throws IOException {
        int n = r.u(16);
        List<Integer> ids = new ArrayList<>();
        java.util.Map<Integer, boolean[]> states = new java.util.concurrent.ConcurrentHashMap<>();
        QuoteServer.Bits w = new QuoteServer.Bits();
        for (int i = 0; i < n; i++) {
            int id = r.u(32);
            Object[] sym = QuoteServer.symbol(id);
            if (sym != null && sym.length > 4 && sym[4] instanceof Double) ids.add(id);
        }
        w.u(16, ids.size());
        for (int id : ids) {
            Object[] sym = QuoteServer.symbol(id);
            boolean[] on = alertStates(sym, Double.NaN);
            states.put(id, on);
            alertHead(w, id, sym, on).u(8, 4);
            for (int k = 1; k <= 32; k++) w.u(1, k <= ALERTS.length && on[k] ? 1 : 0);
        }
        QuoteServer.log("alerts of " + ids);
        ALERT_IDS.put(s, ids);
        ALERT_STATES.put(s, states);
        s.send(QuoteServer.SECURITIES, 21, w);
    }

    /** Each second: per session with pushes on, an RT/21 per id whose alerts change on the live price. */
    static void alertLoop() {
        while (true) {
            try { Thread.sleep(1000); } catch (InterruptedException e) { return; }
            for (QuoteServer.Session s : QuoteServer.SESSIONS) {
                if (!s.loggedIn || !Boolean.TRUE.equals(ALERT_PUSH.get(s)) || !ALERT_IDS.containsKey(s)) continue;
                for (int id : ALERT_IDS.get(s)) {
                    Object[] sym = QuoteServer.symbol(id);
                    boolean[] was = ALERT_STATES.get(s).get(id);
                    boolean[] now = alertStates(sym, QuoteServer.Market.current(id, (Double) sym[4]));
                    List<Integer> changed = new ArrayList<>();
                    for (int k = 1; k <= ALERTS.length; k++) if (now[k] != was[k]) changed.add(k);
                    if (changed.isEmpty()) continue;
                    // an RT frame: the symbol id first (data/client Client.isSymbolFrame), then the alert
                    QuoteServer.Bits w = alertHead(new QuoteServer.Bits().u(32, id), id, sym, now).u(8, changed.size());
                    for (int k : changed) w.u(8, k).u(8, now[k] ? 1 : 2);
                    ALERT_STATES.get(s).put(id, now);
                    QuoteServer.log("alert push " + id + " " + changed);
                    try { s.send(QuoteServer.RT, 21, w); } catch (IOException e) { s.close(); }
                }
            }
        }
    }

    /**
     * Request: u16 3, u8 128, u16 search id (page), u16 length, u8 n, n x u16 exchange (sector) ids,
     * u8 flag, u8 condition slot, u8 100, u16 text length, the condition text. Answer as
     * EquationResultHandler reads it: u16 header length, flag byte (bit 0: search id follows, bit 2:
     * name), u16 search id, str8 name; u16 body length, u8 slot, u16 total hits, u16 data date,
     * u8 n, n x (commodity record, float score, u8 0 extras), u16 rank flag.
     */
    static void equationSearch(QuoteServer.Session s, int type, int sub, QuoteServer.Bits r) throws IOException {
        r.u(16); r.u(8);
        int searchId = r.u(16);
        r.u(16);
        int n = r.u(8);
        List<Integer> exchanges = new ArrayList<>();
        for (int i = 0; i < n; i++) exchanges.add(r.u(16));
        r.u(8);
        int slot = r.u(8);
        r.u(8);
        String condition = new String(r.bytes(r.u(16)), StandardCharsets.UTF_8);

        List<Object[]> hits = new ArrayList<>();
        List<Double> scores = new ArrayList<>();
        for (Object[] sym : QuoteServer.SYMBOLS) {
            if (!inExchanges(exchanges, sym)) continue;
            Bars bars = Bars.chart((Integer) sym[0], (Double) sym[4]);
            boolean match;
            try {
                match = new Eval(condition, bars).run() != 0;
            } catch (RuntimeException e) {
                QuoteServer.log("equation: cannot read '" + condition + "': " + e.getMessage());
                match = false;
            }
            if (match) { hits.add(sym); scores.add(bars.close[bars.close.length - 1]); }
        }

        String name = "";
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        QuoteServer.Bits w = new QuoteServer.Bits();
        w.u(16, 1 + 2 + 1 + nameBytes.length).u(8, 0xA0).u(16, searchId).str8(name);
        QuoteServer.Bits b = new QuoteServer.Bits();
        b.u(8, slot).u(16, hits.size()).u(16, QuoteServer.today()).u(8, hits.size());
        for (int i = 0; i < hits.size(); i++) {
            Object[] sym = hits.get(i);
            b.raw(((String) sym[2]).getBytes(StandardCharsets.US_ASCII)).str8((String) sym[1]).u(8, QuoteServer.STOCK_TYPE)
                    .str8((String) sym[3]).dbl(scores.get(i)).u(8, 0);
        }
        b.u(16, 0);
        byte[] bb = b.toBytes();
        w.u(16, bb.length).raw(bb);
        s.send(type, sub, w);
        QuoteServer.log("equation search " + searchId + " slot " + slot + " on " + exchanges + " '" + condition.trim() + "' -> " + hits.size() + " hits");
    }

    /**
     * Request: u8 n, n x u16 exchange ids, u8 1, u8 key, u8 100, u16 length, the formula. Answer as
     * EquationPacketHandler reads it: u8 key, u16 total hits, u8 n, n x (commodity record, u8 0 values).
     */
    static void patternSearch(QuoteServer.Session s, QuoteServer.Bits r, byte[] body) throws IOException {
        int n = r.u(8);
        List<Integer> exchanges = new ArrayList<>();
        for (int i = 0; i < n; i++) exchanges.add(r.u(16));
        r.u(8);
        int key = r.u(8);
        r.u(8);
        String formula = new String(r.bytes(r.u(16)), StandardCharsets.UTF_8);
        QuoteServer.Bits items = new QuoteServer.Bits();
        int hits = 0;
        for (Object[] sym : QuoteServer.SYMBOLS) {
            if (!inExchanges(exchanges, sym)) continue;
            boolean match;
            try {
                match = new Eval(formula, Bars.chart((Integer) sym[0], (Double) sym[4])).run() != 0;
            } catch (RuntimeException e) {
                QuoteServer.log("pattern: cannot read '" + formula + "': " + e.getMessage());
                match = false;
            }
            if (!match) continue;
            items.raw(((String) sym[2]).getBytes(StandardCharsets.US_ASCII)).str8((String) sym[1]).u(8, QuoteServer.STOCK_TYPE)
                    .str8((String) sym[3]).u(8, 0);
            hits++;
        }
        s.send(KPI, 5, new QuoteServer.Bits().u(8, key).u(16, hits).u(8, hits).raw(items.toBytes()));
        QuoteServer.log("pattern search " + key + " on " + exchanges + " '" + formula.trim() + "' -> " + hits + " hits");
    }

    /** A symbol is in a sector the stand-in lists, or, for a market-wide id it has no sector for, in its whole market. */
    static boolean inExchanges(List<Integer> exchanges, Object[] sym) {
        for (int ex : exchanges) {
            boolean known = false;
            for (Object[] sec : QuoteServer.SECTORS) if ((Integer) sec[0] == ex) known = true;
            if (known ? QuoteServer.inSector(ex, sym[2] + ":" + sym[1]) : "TW".equals(sym[2])) return true;
        }
        return false;
    }

    /**
     * Request: str8 "fs_tipscation", u16 length, protobuf AnalysisRequest {1: type}. Answer read at bit 80
     * (5 bytes after the header): u16 length, protobuf DivergenceResponse {1: data set, 2: location, 3: key}.
     */
    static void analysisQuery(QuoteServer.Session s, QuoteServer.Bits r, byte[] body) throws IOException {
        String tag = r.str8();
        byte[] req = r.bytes(r.u(16));
        int type = req.length >= 2 && req[0] == 8 ? req[1] : 0;
        String list = "http://127.0.0.1:" + s.socket.getLocalPort() + "/divergence/list/" + type + "/" + QuoteServer.today();
        java.io.ByteArrayOutputStream pb = new java.io.ByteArrayOutputStream();
        pb.write(8);
        pb.write(type);
        protoBytes(pb, 2, list.getBytes(StandardCharsets.UTF_8));
        if (type >= 4) protoBytes(pb, 3, ("http://127.0.0.1:" + s.socket.getLocalPort() + "/patterns/tips/" + type + "/" + QuoteServer.today()).getBytes(StandardCharsets.UTF_8));
        byte[] msg = pb.toByteArray();
        s.send(DIVERGENCE, 1, new QuoteServer.Bits().u(40, 0).u(16, msg.length).raw(msg));
        QuoteServer.log("analysis " + tag + " type " + type + " -> " + list);
    }

    static void protoBytes(java.io.ByteArrayOutputStream pb, int field, byte[] b) {
        pb.write(field << 3 | 2);
        int n = b.length;
        while (n >= 0x80) { pb.write(n & 0x7F | 0x80); n >>>= 7; }
        pb.write(n);
        pb.write(b, 0, b.length);
    }

    /** Date of the bar `back` trading days before today, packed as (year - 2000) << 9 | month << 5 | day. */
    static int tradingDate(int back) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        while (back > 0) {
            c.add(java.util.Calendar.DATE, -1);
            int wd = c.get(java.util.Calendar.DAY_OF_WEEK);
            if (wd != java.util.Calendar.SATURDAY && wd != java.util.Calendar.SUNDAY) back--;
        }
        return ((c.get(java.util.Calendar.YEAR) - 2000) << 9) | ((c.get(java.util.Calendar.MONTH) + 1) << 5) | c.get(java.util.Calendar.DATE);
    }

    /** The divergence list file: u16 n bullish records, then u16 n bearish ones (DivergenceData.parseData). */
    static byte[] divergenceList() {
        QuoteServer.Bits w = new QuoteServer.Bits();
        for (int bull = 1; bull >= 0; bull--) {
            QuoteServer.Bits recs = new QuoteServer.Bits();
            int n = 0;
            for (Object[] sym : QuoteServer.SYMBOLS) {
                Bars d = new Bars((Integer) sym[0], (Double) sym[4]);
                List<Integer> codes = d.divergences(bull == 1);
                if (codes.isEmpty()) continue;
                int last = d.close.length - 1, ext = d.extreme(bull == 1);
                int week = (last - ext) / 5;
                recs.raw(((String) sym[2]).getBytes(StandardCharsets.US_ASCII)).str8((String) sym[1]).u(8, QuoteServer.STOCK_TYPE)
                        .str8((String) sym[3]).u(32, Math.round(d.close[last] * 100)).u(32, Math.round(d.close[ext] * 100)).u(16, codes.size());
                for (int code : codes) recs.u(16, code).u(16, tradingDate(last - ext)).u(16, tradingDate(week * 5));
                n++;
            }
            w.u(16, n).raw(recs.toBytes());
        }
        return w.toBytes();
    }

    /** The pattern file: u16 n bullish groups, the groups, u16 n bearish groups, the groups (PatternLoader_Parser.parseBytes). */
    static byte[] patternTips() {
        QuoteServer.Bits w = new QuoteServer.Bits();
        for (int tab = 0; tab <= 1; tab++) {
            QuoteServer.Bits groups = new QuoteServer.Bits();
            int n = 0;
            for (int pattern = 1; pattern <= 3; pattern++) {
                QuoteServer.Bits items = new QuoteServer.Bits();
                int hits = 0;
                for (Object[] sym : QuoteServer.SYMBOLS) {
                    Bars d = new Bars((Integer) sym[0], (Double) sym[4]);
                    if (!d.pattern(pattern, tab == 0)) continue;
                    int last = d.close.length - 1;
                    double lo = d.low[last], hi = d.high[last];
                    for (int t = last - 4; t <= last; t++) { lo = Math.min(lo, d.low[t]); hi = Math.max(hi, d.high[t]); }
                    items.raw(((String) sym[2]).getBytes(StandardCharsets.US_ASCII)).str8((String) sym[1]).u(8, QuoteServer.STOCK_TYPE)
                            .str8((String) sym[3]).u(32, Math.round(lo * 100)).u(32, Math.round(hi * 100));
                    hits++;
                }
                if (hits == 0) continue;
                String name = String.format("%-6s", "TPN" + (tab == 0 ? pattern : 12 + pattern));
                groups.raw(name.getBytes(StandardCharsets.US_ASCII)).u(16, hits).u(16, hits).raw(items.toBytes());
                n++;
            }
            w.u(16, n).raw(groups.toBytes());
        }
        return w.toBytes();
    }

    /** A daily history of 240 bars ending at the reference price, shaped by the symbol id. */
    /** Wizard choice lists: 0 average lengths (days), 1 change thresholds (percent). */
    static final int[][] WIZARD_CHOICES = { { 5, 10, 20 }, { 0, 3, 5 } };

    /** The wizard's condition catalogue (WizardXmlHandler): groups 1 technical, 2 price change. */
    static final String WIZARD_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><StkWizardScreen>"
            + "<ChoiceString Count=\"2\"><Choice Count=\"3\"><String>5日</String><String>10日</String><String>20日</String></Choice>"
            + "<Choice Count=\"3\"><String>0%</String><String>3%</String><String>5%</String></Choice></ChoiceString>"
            + "<GroupList><GroupData GroupID=\"1\" ItemGroups=\"2\"><GroupText>技術面</GroupText>"
            + "<ItemGroup LeafCount=\"1\"><ItemGroupText>收盤價高於均線</ItemGroupText><ItemData ItemID=\"1\" Choice=\"0\">"
            + "<ItemText>收盤價高於均線</ItemText><Unit>UNIT_PRICE</Unit><ItemTitle>均價</ItemTitle></ItemData></ItemGroup>"
            + "<ItemGroup LeafCount=\"1\"><ItemGroupText>收盤價低於均線</ItemGroupText><ItemData ItemID=\"2\" Choice=\"0\">"
            + "<ItemText>收盤價低於均線</ItemText><Unit>UNIT_PRICE</Unit><ItemTitle>均價</ItemTitle></ItemData></ItemGroup></GroupData>"
            + "<GroupData GroupID=\"2\" ItemGroups=\"1\"><GroupText>漲跌幅</GroupText>"
            + "<ItemGroup LeafCount=\"1\"><ItemGroupText>5日漲幅大於</ItemGroupText><ItemData ItemID=\"3\" Choice=\"1\">"
            + "<ItemText>5日漲幅大於</ItemText><Unit>UNIT_S_PERCENT</Unit><ItemTitle>5日漲幅</ItemTitle></ItemData></ItemGroup></GroupData>"
            + "</GroupList></StkWizardScreen>";

    /** Request: u16 stored date, u8 1. Answer (one part): u16 date, u8 part 1, u8 parts 1, u16 length, the XML. */
    static void wizardCatalogue(QuoteServer.Session s, QuoteServer.Bits r, byte[] body) throws IOException {
        int held = r.u(16);
        byte[] xml = WIZARD_XML.getBytes(StandardCharsets.UTF_8);
        s.send(COMMAND, 18, new QuoteServer.Bits().u(16, QuoteServer.today()).u(8, 1).u(8, 1).u(16, xml.length).raw(xml));
        QuoteServer.log("wizard catalogue: app holds date " + held + ", sent " + xml.length + " bytes");
    }

    /**
     * Request: u8 50 (page size), u8 n, n x (u16 group, u16 item, u16 choice), u8 m, m x u16 sector id, u8 sort
     * code (1: u8 field; 2: u16 group, u16 item, u16 choice), u8 order. Answer as ItemListHandler reads it: u16
     * total, u8 n, n x (commodity record, compact close, previous close, volume, u8 conditions, each u16 group,
     * u16 item, u8 1, value pair).
     */
    static void wizardSearch(QuoteServer.Session s, QuoteServer.Bits r, byte[] body) throws IOException {
        int page = r.u(8);
        int n = r.u(8);
        int[][] conds = new int[n][];
        for (int i = 0; i < n; i++) conds[i] = new int[] { r.u(16), r.u(16), r.u(16) };
        int m = r.u(8);
        List<Integer> sectors = new ArrayList<>();
        for (int i = 0; i < m; i++) sectors.add(r.u(16));
        QuoteServer.Bits items = new QuoteServer.Bits();
        int hits = 0;
        StringBuilder names = new StringBuilder();
        for (Object[] sym : QuoteServer.SYMBOLS) {
            if (!inExchanges(sectors, sym)) continue;
            Bars d = new Bars((Integer) sym[0], (Double) sym[4]);
            int last = d.close.length - 1;
            double[] values = new double[n];
            boolean all = true;
            for (int i = 0; i < n && all; i++) {
                int item = conds[i][1], choice = conds[i][2];
                if (item == 1 || item == 2) {
                    int days = WIZARD_CHOICES[0][choice];
                    double sum = 0;
                    for (int k = last - days + 1; k <= last; k++) sum += d.close[k];
                    values[i] = Math.round(sum / days * 100) / 100.0;
                    all = item == 1 ? d.close[last] > values[i] : d.close[last] < values[i];
                } else if (item == 3) {
                    values[i] = Math.round((d.close[last] / d.close[last - 5] - 1) * 10000) / 100.0;
                    all = values[i] > WIZARD_CHOICES[1][choice];
                } else all = false;
            }
            if (!all || hits >= page) continue;
            items.raw(((String) sym[2]).getBytes(StandardCharsets.US_ASCII)).str8((String) sym[1]).u(8, QuoteServer.STOCK_TYPE)
                    .str8((String) sym[3]);
            compact(items, d.close[last]);
            compact(items, d.close[last - 1]);
            compact(items, d.volume[last]);
            items.u(8, n);
            for (int i = 0; i < n; i++) compact(items.u(16, conds[i][0]).u(16, conds[i][1]).u(8, 1), values[i]);
            hits++;
            names.append(' ').append(sym[1]);
        }
        s.send(KPI, 4, new QuoteServer.Bits().u(16, hits).u(8, hits).raw(items.toBytes()));
        QuoteServer.log("wizard search " + n + " conditions on " + sectors + " ->" + names);
    }

    /** DecimalReader.readFloatCompact / readFloatPair with two decimals: code 7, sign, 20 digits, scale code 5 (-2). */
    static QuoteServer.Bits compact(QuoteServer.Bits w, double v) {
        return w.u(3, 7).u(1, v < 0 ? 1 : 0).u(20, Math.round(Math.abs(v) * 100)).u(3, 5);
    }

    static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1).trim() : "";
    }

    /** Bars back from the last one of the trading day written yyyy/mm/dd, yyyymmdd or mm/dd/yyyy; the oldest bar if earlier. */
    static int barsBack(String date, int bars) {
        // the US editions write mm/dd/yyyy
        String d = date.matches("\\d\\d/\\d\\d/\\d{4}") ? date.substring(6) + date.substring(0, 2) + date.substring(3, 5) : date.replace("/", "");
        if (d.length() < 8) return bars - 1;
        int packed = ((Integer.parseInt(d.substring(0, 4)) - 2000) << 9) | (Integer.parseInt(d.substring(4, 6)) << 5) | Integer.parseInt(d.substring(6, 8));
        for (int back = 0; back < bars; back++) if (tradingDate(back) <= packed) return back;
        return bars - 1;
    }

    /** Back-test of a <Strategies_force_up> request (see the top comment). */
    static String backtest(String xml) {
        String code = tag(xml, "targetsymbol");
        Object[] sym = null;
        for (Object[] x : QuoteServer.SYMBOLS) if (x[1].equals(code)) sym = x;
        if (sym == null) return "<Strategies_force_down><name>" + tag(xml, "name") + "</name><TradeTimes>0</TradeTimes></Strategies_force_down>";
        Bars bars = new Bars(Bars.series((Integer) sym[0], (Double) sym[4], 800)); // some three years of days
        int last = bars.close.length - 1;
        int from = last - barsBack(tag(xml, "startDate"), last), to = last - barsBack(tag(xml, "endDate"), last);
        String buy = tag(xml, "BuyRules"), sell = tag(xml, "SellRules");
        boolean us = tag(xml, "startDate").matches("\\d\\d/\\d\\d/\\d{4}");
        StringBuilder trades = new StringBuilder();
        int n = 0, wins = 0;
        double held = -1, first = 0, gross = 0, best = 0, worst = 0, sum = 0;
        for (int d = from; d <= to && !buy.isEmpty(); d++) {
            boolean enter = held < 0 && rule(buy, bars, last - d), exit = held >= 0 && !sell.isEmpty() && rule(sell, bars, last - d);
            if (!enter && !exit) continue;
            double price = bars.close[d];
            if (exit) {
                double r = price / held - 1;
                gross += (price - held) * 1000; sum += r; if (r > 0) wins++; best = Math.max(best, r); worst = Math.min(worst, r); held = -1;
            } else { held = price; if (first == 0) first = price; }
            int date = tradingDate(last - d);
            // the trade day written as the request writes its dates: yyyymmdd, or mmddyyyy for a mm/dd/yyyy request
            String day = us ? String.format("%02d%02d%d", (date >> 5) & 15, date & 31, 2000 + (date >> 9)) : String.format("%d%02d%02d", 2000 + (date >> 9), (date >> 5) & 15, date & 31);
            trades.append(String.format("<TradeSeq>%d</TradeSeq><TradeDate>%s</TradeDate><BuySell>%s</BuySell><Tradeshares>1000</Tradeshares><price>%.2f</price>",
                    ++n, day, exit ? "S" : "B", price));
        }
        int rounds = n / 2;
        // rates as fractions (the result screen shows them times 100)
        String answer = "<Strategies_force_down><name>" + tag(xml, "name") + "</name><period>" + tag(xml, "period") + "</period>"
                + String.format("<GrossProfit>%.0f</GrossProfit><Fee>0</Fee><TradeTimes>%d</TradeTimes>%s<ProfitTimes>%d</ProfitTimes>", gross, n, trades, wins)
                + String.format("<WinPercent>%.4f</WinPercent><SinglemaxProfit>%.4f</SinglemaxProfit><SinglemaxLoss>%.4f</SinglemaxLoss>", rounds == 0 ? 0.0 : (double) wins / rounds, best, worst)
                + String.format("<AvgProfit>%.4f</AvgProfit><TotalGainPercent>%.4f</TotalGainPercent>", rounds == 0 ? 0.0 : sum / rounds, first == 0 ? 0.0 : gross / (first * 1000))
                + String.format("<TargetPeriodPriceChangePercent>%.4f</TargetPeriodPriceChangePercent>", bars.close[to] / bars.close[from] - 1)
                + "<LeavingPositions>" + (held >= 0 ? "yes" : "no") + "</LeavingPositions></Strategies_force_down>";
        QuoteServer.log("backtest " + code + " " + tag(xml, "startDate") + "-" + tag(xml, "endDate") + " bars " + from + ".." + to + " buy '" + buy + "' -> " + n + " trades");
        return answer;
    }

    /** query/track, query/cntrack: per tracked security its start close, current price and high and low since its start date. */
    static String track(String xml) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><performance_tracking_down><code>200</code><message>success</message><results>");
        Matcher m = Pattern.compile("<track_stock>(.*?)</track_stock>", Pattern.DOTALL).matcher(xml == null ? "" : xml);
        int n = 0;
        while (m.find()) {
            String market = tag(m.group(1), "ident_code"), code = tag(m.group(1), "symbol"), date = tag(m.group(1), "date");
            Object[] sym = null;
            for (Object[] x : QuoteServer.WATCHABLE) if (x[1].equals(code) && x[2].equals(market)) sym = x;
            // the start date packed as the bars' dates are (ChartService.pack); the US editions write mm/dd/yyyy
            String d = date.matches("\\d\\d/\\d\\d/\\d{4}") ? date.substring(6) + date.substring(0, 2) + date.substring(3, 5) : date.replace("/", "");
            if (sym == null || !(sym[4] instanceof Double) || !d.matches("\\d{8}")) continue;
            int start = FundamentalsService.date(Integer.parseInt(d.substring(0, 4)), Integer.parseInt(d.substring(4, 6)), Integer.parseInt(d.substring(6, 8)));
            int id = (Integer) sym[0];
            double ref = (Double) sym[4];
            double[] today = QuoteServer.Market.day(id, ref); // today's trades: open, high, low
            double high = today[1], low = today[2];
            // the trading days before today back to the start date (k trading days back, as barPage counts them)
            java.util.Calendar c = java.util.Calendar.getInstance();
            int k = 0;
            while (k < 9000) {
                do c.add(java.util.Calendar.DATE, -1);
                while (c.get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.SATURDAY || c.get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.SUNDAY);
                k++;
                if (ChartService.pack(c) < start) break;
                high = Math.max(high, ChartService.dayHigh(id, ref, k));
                low = Math.min(low, ChartService.dayLow(id, ref, k));
            }
            sb.append("<result><security><ident_code>").append(market).append("</ident_code><symbol>").append(code)
                    .append("</symbol><type_id>1</type_id></security><track_date>").append(date).append("</track_date><start_close>")
                    .append(ChartService.close(id, ref, k)).append("</start_close><current>").append(QuoteServer.Market.current(id, ref))
                    .append("</current><high>").append(high).append("</high><low>").append(low).append("</low></result>");
            n++;
        }
        QuoteServer.log("track: " + n + " securities");
        return sb.append("</results></performance_tracking_down>").toString();
    }

    static boolean rule(String formula, Bars bars, int back) {
        Eval e = new Eval(formula, bars);
        e.shift = back;
        try { return e.run() != 0; } catch (RuntimeException ex) { return false; }
    }

    static class Bars {
        final double[] open, high, low, close, volume;

        Bars(int sid, double ref) {
            this(series(sid, ref, 240));
        }

        Bars(double[][] ohlcv) {
            open = ohlcv[0]; high = ohlcv[1]; low = ohlcv[2]; close = ohlcv[3]; volume = ohlcv[4];
        }

        /** The daily bars the chart is sent (ChartService.barPage), oldest first, the last trading day last. */
        static Bars chart(int sid, double ref) {
            int days = 240;
            double[][] o = new double[5][days];
            for (int d = 0; d < days; d++) {
                int k = days - d; // trading days back
                o[0][d] = ChartService.open(sid, ref, k);
                o[1][d] = ChartService.dayHigh(sid, ref, k);
                o[2][d] = ChartService.dayLow(sid, ref, k);
                o[3][d] = ChartService.close(sid, ref, k);
                o[4][d] = 2000 + (sid * 131 + k * 977) % 3000;
            }
            return new Bars(o);
        }

        static double[][] series(int sid, double ref, int days) {
            double[] raw = new double[days];
            for (int d = 0; d < days; d++)
                raw[d] = 1 + 0.08 * Math.sin(2 * Math.PI * (d + 13 * sid) / 37) + 0.03 * Math.sin(2 * Math.PI * (d + 5 * sid) / 9);
            double k = ref / raw[days - 1];
            double[][] o = new double[5][days];
            for (int d = 0; d < days; d++) {
                double c = Math.round(raw[d] * k * 100) / 100.0;
                o[3][d] = c;
                o[0][d] = d == 0 ? c : o[3][d - 1];
                o[1][d] = Math.max(o[0][d], c) * 1.005;
                o[2][d] = Math.min(o[0][d], c) * 0.995;
                o[4][d] = Math.round(3000 + 2000 * Math.sin(2 * Math.PI * (d + 3 * sid) / 17) + 300 * sid);
            }
            return o;
        }

        /** Weekly bars: each five days folded into one, the last week ending on the last day. */
        Bars weekly() {
            return fold(5);
        }

        /** Bars of `days` days each (5: weeks, 21: months), the last ending on the last day. */
        Bars fold(int days) {
            int n = close.length / days;
            double[][] o = new double[5][n];
            for (int w = 0; w < n; w++) {
                int last = close.length - 1 - days * (n - 1 - w), first = last - days + 1;
                o[0][w] = open[first];
                o[3][w] = close[last];
                o[1][w] = high[first]; o[2][w] = low[first]; o[4][w] = 0;
                for (int d = first; d <= last; d++) {
                    o[1][w] = Math.max(o[1][w], high[d]);
                    o[2][w] = Math.min(o[2][w], low[d]);
                    o[4][w] += volume[d];
                }
            }
            return new Bars(o);
        }

        double ma(double[] x, int i, int n) {
            double s = 0;
            for (int k = i - n + 1; k <= i; k++) s += x[Math.max(0, k)];
            return s / n;
        }

        double rsi(int i, int n) {
            double up = 0, down = 0;
            for (int k = i - n + 1; k <= i; k++) {
                double ch = close[Math.max(1, k)] - close[Math.max(0, k - 1)];
                if (ch > 0) up += ch; else down -= ch;
            }
            return up + down == 0 ? 50 : 100 * up / (up + down);
        }

        /** KD: K and D smoothed by thirds from 50, over the n-bar raw stochastic value. */
        double[] kd(int i, int n) {
            double kv = 50, dv = 50;
            for (int t = 0; t <= i; t++) {
                double hi = high[t], lo = low[t];
                for (int k = Math.max(0, t - n + 1); k <= t; k++) { hi = Math.max(hi, high[k]); lo = Math.min(lo, low[k]); }
                double rsv = hi == lo ? 50 : 100 * (close[t] - lo) / (hi - lo);
                kv = kv * 2 / 3 + rsv / 3;
                dv = dv * 2 / 3 + kv / 3;
            }
            return new double[] { kv, dv };
        }

        double ema(double[] x, int i, int n) {
            double e = x[0], a = 2.0 / (n + 1);
            for (int t = 1; t <= i; t++) e = e + a * (x[t] - e);
            return e;
        }

        double[] macd(int i, int n) {
            double[] dif = new double[i + 1];
            for (int t = 0; t <= i; t++) dif[t] = ema(close, t, 12) - ema(close, t, 26);
            return new double[] { dif[i], ema(dif, i, n) };
        }

        /** On-balance volume at bar i. */
        double obv(int i) {
            double v = 0;
            for (int t = 1; t <= i; t++) v += close[t] > close[t - 1] ? volume[t] : close[t] < close[t - 1] ? -volume[t] : 0;
            return v;
        }

        /** Bar of the lowest (bull) or highest close of the look-back window. */
        int extreme(boolean bull) {
            int last = close.length - 1, at = last - WINDOW;
            for (int t = last - WINDOW; t <= last; t++) if (bull ? close[t] < close[at] : close[t] > close[at]) at = t;
            return at;
        }

        /** Codes 1 volume, 2 KD, 3 RSI, 4 MACD, 5 OBV whose move over the window opposes the price's (bull: price down). */
        List<Integer> divergences(boolean bull) {
            int last = close.length - 1, from = last - WINDOW;
            List<Integer> codes = new ArrayList<>();
            double price = close[last] - close[from];
            if (bull ? price >= 0 : price <= 0) return codes;
            double[] moves = { ma(volume, last, 5) - ma(volume, from, 5), kd(last, 9)[0] - kd(from, 9)[0], rsi(last, 14) - rsi(from, 14),
                    macd(last, 9)[0] - macd(from, 9)[0], obv(last) - obv(from) };
            for (int k = 0; k < moves.length; k++) if (bull ? moves[k] > 0 : moves[k] < 0) codes.add(k + 1);
            return codes;
        }

        /** Pattern 1 three closes in a row up (bull) or down, 2 the close crossing its 20-day average in the last 5 bars, 3 a 20-day extreme in the last 5 bars followed by a turn. */
        boolean pattern(int kind, boolean bull) {
            int last = close.length - 1, sign = bull ? 1 : -1;
            switch (kind) {
            case 1:
                for (int t = last - 2; t <= last; t++) if (sign * (close[t] - close[t - 1]) <= 0) return false;
                return true;
            case 2:
                for (int t = last - 4; t <= last; t++)
                    if (sign * (close[t] - ma(close, t, 20)) > 0 && sign * (close[t - 1] - ma(close, t - 1, 20)) <= 0) return true;
                return false;
            case 3:
                for (int t = last - 4; t < last; t++) {
                    boolean extreme = true;
                    for (int k = t - 19; k < t; k++) if (sign * (close[t] - close[k]) >= 0) extreme = false;
                    if (extreme && sign * (close[last] - close[t]) > 0) return true;
                }
                return false;
            default:
                return false;
            }
        }

        /** Least-squares line through x over the n bars ending at i: intercept, slope per bar, mean. */
        double[] fit(double[] x, int i, int n) {
            double sx = 0, sy = 0, sxy = 0, sxx = 0;
            for (int k = 0; k < n; k++) {
                double y = x[Math.max(0, i - n + 1 + k)];
                sx += k; sy += y; sxy += k * y; sxx += k * k;
            }
            double slope = (n * sxy - sx * sy) / (n * sxx - sx * sx);
            return new double[] { (sy - slope * sx) / n, slope, sy / n };
        }

        /** Angle in degrees of the trend line (support: lows, resistance: highs), a rise of 1% of the price per bar being 45. */
        double trendAngle(double[] x, int i, int n) {
            double[] f = fit(x, i, n);
            return Math.toDegrees(Math.atan(100 * f[1] / f[2]));
        }

        /** The value of field (e.g. "PRC_MA5", "KD_K9", "LOW") at bar i; 0 for what the stand-in has no data for. */
        double field(String f, int i) {
            if (i < 1) i = 1;
            Matcher m = Pattern.compile("([A-Z_]*?)(\\d*)$").matcher(f);
            m.matches();
            String k = m.group(1);
            int n = m.group(2).isEmpty() ? 0 : Integer.parseInt(m.group(2));
            switch (k) {
            case "PRC_MA": return ma(close, i, n);
            case "VOL_MA": return ma(volume, i, n);
            case "VOLUME": return volume[i];
            case "PRC": case "CLOSE": case "LAST": return close[i];
            case "OPEN": return open[i];
            case "HIGH": return high[i];
            case "LOW": return low[i];
            case "PCT_CHG": return 100 * (close[i] / close[i - 1] - 1);
            case "RSI": return rsi(i, n);
            case "BIAS": return 100 * (close[i] / ma(close, i, n) - 1);
            case "KD_K": return kd(i, n)[0];
            case "KD_D": return kd(i, n)[1];
            case "MACD_DIF": return macd(i, n)[0];
            case "MACD": return macd(i, n)[1];
            case "SPT_SLP": return trendAngle(low, i, 20);
            case "RST_SLP": return trendAngle(high, i, 20);
            case "VOLA_SPT": {
                // spread of the lows around their trend line, in percent of the mean price
                double[] line = fit(low, i, 20);
                double ss = 0;
                for (int t = 0; t < 20; t++) { double e = low[Math.max(0, i - 19 + t)] - (line[0] + line[1] * t); ss += e * e; }
                return 100 * Math.sqrt(ss / 20) / line[2];
            }
            case "NEW_HI": {
                for (int t = i - n; t < i; t++) if (close[i] < high[Math.max(0, t)]) return 0;
                return 1;
            }
            case "NEW_LO": {
                for (int t = i - n; t < i; t++) if (close[i] > low[Math.max(0, t)]) return 0;
                return 1;
            }
            default: return 0;
            }
        }
    }

    /**
     * Recursive-descent reading of the formula code: or/and/not, comparisons, + - * /, LANDn( ), MAXn( ) / MINn( ),
     * tokens [DWM]offsetFIELD and DURn[vp][DWM]kFIELD (my divergence, data/r/ConditionFormatter).
     */
    static class Eval {
        final List<String> tok = new ArrayList<>();
        final Bars daily, weekly, monthly;
        int p, shift;

        Eval(String text, Bars bars) {
            text = text.replace('\u2013', '-'); // the en dash some of the app's formulas write for minus
            Matcher m = Pattern.compile("\\s*(>=|<=|<>|!=|==|[-+*/()<>=]|[0-9]+(?:\\.[0-9]+)?(?![A-Za-z_])|(?:and|or|not|if|then|else|end)(?![a-z])|[A-Za-z_0-9]+)").matcher(text);
            int at = 0;
            while (at < text.length() && m.find(at) && m.start() == at) { tok.add(m.group(1)); at = m.end(); }
            if (text.substring(at).trim().length() > 0) throw new IllegalArgumentException("at " + at);
            daily = bars;
            weekly = bars.weekly();
            monthly = bars.fold(21);
        }

        double run() {
            p = 0;
            double v = or();
            if (p != tok.size()) throw new IllegalArgumentException("extra '" + tok.get(p) + "'");
            return v;
        }

        String peek() { return p < tok.size() ? tok.get(p) : ""; }

        double or() {
            double v = and();
            while (peek().equalsIgnoreCase("or")) { p++; double w = and(); v = (v != 0 || w != 0) ? 1 : 0; }
            return v;
        }

        double and() {
            double v = not();
            while (peek().equalsIgnoreCase("and")) { p++; double w = not(); v = (v != 0 && w != 0) ? 1 : 0; }
            return v;
        }

        double not() {
            if (peek().equalsIgnoreCase("not")) { p++; return not() == 0 ? 1 : 0; }
            return cmp();
        }

        double cmp() {
            double a = sum();
            String op = peek();
            switch (op) {
            case ">": p++; return a > sum() ? 1 : 0;
            case "<": p++; return a < sum() ? 1 : 0;
            case ">=": p++; return a >= sum() ? 1 : 0;
            case "<=": p++; return a <= sum() ? 1 : 0;
            case "=": case "==": p++; return a == sum() ? 1 : 0;
            case "<>": case "!=": p++; return a != sum() ? 1 : 0;
            default: return a;
            }
        }

        double sum() {
            double v = term();
            while (peek().equals("+") || peek().equals("-")) v = tok.get(p++).equals("+") ? v + term() : v - term();
            return v;
        }

        double term() {
            double v = factor();
            while (peek().equals("*") || peek().equals("/")) {
                boolean mul = tok.get(p++).equals("*");
                double w = factor();
                v = mul ? v * w : (w == 0 ? 0 : v / w);
            }
            return v;
        }

        double factor() {
            String t = tok.get(p++);
            if (t.equals("-")) return -factor();
            if (t.equals("(")) { double v = or(); expect(")"); return v; }
            if (t.equalsIgnoreCase("if")) {
                // if( c )then( a )else( b )end
                double c = factor();
                expect("then");
                double a = factor();
                expect("else");
                double b = factor();
                expect("end");
                return c != 0 ? a : b;
            }
            if (t.matches("[0-9]+(\\.[0-9]+)?")) return Double.parseDouble(t);
            Matcher land = Pattern.compile("(?i)LAND(\\d+)").matcher(t);
            if (land.matches()) {
                // true on each of the last n bars
                int n = Integer.parseInt(land.group(1)), start = p, end = p, saved = shift;
                expect("(");
                boolean all = true;
                for (int k = 0; k < n; k++) {
                    p = start + 1;
                    shift = saved + k;
                    if (or() == 0) all = false;
                    end = p;
                }
                shift = saved;
                p = end;
                expect(")");
                return all ? 1 : 0;
            }
            Matcher ext = Pattern.compile("(MAX|MIN)(\\d+)").matcher(t);
            if (ext.matches() && peek().equals("(")) {
                // the highest / lowest value of the expression over the last n bars
                int n = Integer.parseInt(ext.group(2)), start = p, end = p, saved = shift;
                boolean max = ext.group(1).equals("MAX");
                double best = max ? -Double.MAX_VALUE : Double.MAX_VALUE;
                for (int k = 0; k < n && k < daily.close.length - 2; k++) {
                    p = start + 1;
                    shift = saved + k;
                    double v = or();
                    best = max ? Math.max(best, v) : Math.min(best, v);
                    end = p;
                }
                shift = saved;
                p = end;
                expect(")");
                return best;
            }
            Matcher dur = Pattern.compile("DUR(\\d+)([vp])([DWM])(\\d+)([A-Z_]+\\d*)").matcher(t);
            if (dur.matches()) {
                // FIELD at the k-th latest valley (v: a low below its neighbours) / peak (p: a high above them)
                // within the last n bars; BARIDX is how many bars back that turning point lies
                Bars b = dur.group(3).equals("D") ? daily : dur.group(3).equals("W") ? weekly : monthly;
                int n = Integer.parseInt(dur.group(1)), k = Integer.parseInt(dur.group(4)), last = b.close.length - 1;
                boolean valley = dur.group(2).equals("v");
                for (int i = last - 1; i > Math.max(0, last - n); i--) {
                    boolean turn = valley ? b.low[i] <= b.low[i - 1] && b.low[i] < b.low[i + 1]
                            : b.high[i] >= b.high[i - 1] && b.high[i] > b.high[i + 1];
                    if (turn && k-- == 0) return dur.group(5).equals("BARIDX") ? last - i : b.field(dur.group(5), i);
                }
                return Double.NaN;
            }
            Matcher m = Pattern.compile("([DWM])(\\d+)([A-Z_]+\\d*)").matcher(t);
            if (!m.matches()) throw new IllegalArgumentException("token '" + t + "'");
            Bars b = m.group(1).equals("D") ? daily : m.group(1).equals("W") ? weekly : monthly;
            int back = Integer.parseInt(m.group(2)) + (m.group(1).equals("D") ? shift : 0);
            return b.field(m.group(3), b.close.length - 1 - back);
        }

        void expect(String s) {
            if (!peek().equals(s)) throw new IllegalArgumentException("expected " + s);
            p++;
        }
    }

    /**
     * KPI query (KpiRequestEncoder): u8 n + n x u16 sector ids, u8 m + m x (u8 field, 4 bits 3, u8 low, u8 high), u8 m,
     * u8 100. Answer (KpiResponseDecoder, from byte 5): the sector ids again, u16 matches, u8 n, per stock the commodity
     * header, u32 mask of the fields (bit field-1), per field in field order a u8 score.
     */
    static void kpiQuery(QuoteServer.Session s, QuoteServer.Bits r, byte[] body) throws java.io.IOException {
        int n = r.u(8);
        int[] sectors = new int[n];
        for (int i = 0; i < n; i++) sectors[i] = r.u(16);
        int m = r.u(8);
        int[][] fields = new int[m][];
        for (int j = 0; j < m; j++) { int f = r.u(8); r.u(4); fields[j] = new int[] { f, r.u(8), r.u(8) }; }
        java.util.List<Object[]> in = new java.util.ArrayList<>();
        double top = 0;
        for (Object[] sym : QuoteServer.SYMBOLS)
            for (int sec : sectors)
                if (QuoteServer.inSector(sec, sym[2] + ":" + sym[1]) && !in.contains(sym)) { in.add(sym); top = Math.max(top, (Double) sym[4]); }
        long mask = 0;
        for (int[] f : fields) if (f[0] >= 1 && f[0] <= 24) mask |= 1L << f[0] - 1;
        java.util.List<Object[]> hits = new java.util.ArrayList<>();
        for (Object[] sym : in) {
            int score = (int) Math.round((Double) sym[4] * 100 / top);
            boolean ok = true;
            for (int[] f : fields) ok &= score >= f[1] && score <= f[2];
            if (ok) hits.add(new Object[] { sym, score });
        }
        QuoteServer.Bits w = new QuoteServer.Bits().u(8, n);
        for (int sec : sectors) w.u(16, sec);
        w.u(16, hits.size()).u(8, hits.size());
        for (Object[] h : hits) {
            Object[] sym = (Object[]) h[0];
            w.raw(((String) sym[2]).getBytes(java.nio.charset.StandardCharsets.US_ASCII)).str8((String) sym[1])
                    .u(8, QuoteServer.STOCK_TYPE).str8((String) sym[3]).u(32, mask);
            for (int b = 1; b <= 24; b++) if ((mask >> b - 1 & 1) != 0) w.u(8, (Integer) h[1]);
        }
        s.send(KPI, 3, w);
        QuoteServer.log("kpi: sectors " + java.util.Arrays.toString(sectors) + ", " + m + " fields -> " + hits.size());
    }
}
