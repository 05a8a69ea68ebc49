// Part of the quote-server stand-in (QuoteServer.java): futures and options symbols and pages.
// Serves:
// - SECTORS: a futures root (product type mask 0x10 = Future) with one contract group per underlying
//   (台指 on the Taiex, and a stock future per stock of QuoteServer.SYMBOLS that FUTURES names), and an
//   options root (0x20 = Option) with the Taiex option group; QuoteServer appends them to its sector list.
// - SYMBOLS: the near and next month contract of each futures group (product type 4 = Future), and the
//   calls and puts of the Taiex options around the money (5 = Option); QuoteServer lists them as a
//   sector's members (Securities/4), subscribes them (Command/2) and ticks them like its stocks.
//   Futures are priced at cost of carry from the underlying's reference price to the contract's end
//   date (the third Wednesday of its month): ref * (1 + days / 365 * (COST - YIELD)), days counted as
//   ui/futures FutureAnalysisFragment counts them (today to the end date, both included); options by
//   Black-Scholes (WarrantService.bs) from the near futures price.
// - Option chains (data/chain, the option board ui/option): Securities/8 lists an option sector's contracts
//   (one per ticker and month of its option symbols, named "台指選MM"), Command/4 a contract side's strikes keyed
//   by the option symbols' ids, each followed by its quote (Securities/2 in OptionQuoteHandler's layout: the
//   symbol's reference and current price, bid/ask a tick around it; for the LPCB editions the same in one bSecurities/1,
//   BulkQuoteResponseHandler's layout, keyed "code:ticker:year:month:C|P:strike x 10") and, under the series id, the underlying's
//   price (RT/14 and bRT/6: the near futures price) and status (RT/29); Securities/29 a ticker's status; Command/2's
//   bid/ask query (Command/24's in the LPCB editions) a row's five best bids and asks (bRT/2).
// - The emerging market (興櫃): a Taiwan root sector "興櫃" with two sub-sectors (ui/emerging
//   EmergingRankingActivity lists the sub-sectors of the root whose name holds 興櫃) and their stocks
//   (EMERGING: id, code, name, reference price, sub-sector), quoted and ticked like the other stocks.
// - HTTP query/future.cgi (data/future FutureAnalysisLoader): <code>0</code>, a time stamp, and per stock
//   future its underlying (name, ident_code = market, stock_code), yield and cost-of-capital rates and
//   the related futures (future_code, end_date y-m-d).
// - HTTP query/emg_cal.cgi (q98/calendar EmergencyCalendarLoader): the EMERGING stocks' register, listing and refusal calendar.
// - HTTP query/finevent.cgi (ui/canlendar RegularCanlendarActivity, through its Preference_apn "calendar_url"
//   setting): the financial events in Big5, one "code,name,y/m/d,event" line each, computed from the stocks of
//   QuoteServer.SYMBOLS (ex-dividend 7 x symbol id days from today, shareholders' meeting 3 days later) and
//   the stock futures' settlement (the near contract's end date).
package quoteserver;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class DerivativesService {
    static final int FUTURE_TYPE = 4, OPTION_TYPE = 5; // data.format.ProductType ordinals
    /** The Taiex level the index futures and options are priced from (the stand-in's index has no price of its own). */
    static final double TAIEX = 22000.0;
    /** Yield and cost of capital per year the futures are priced with (and future.cgi reports). */
    static final double YIELD = 0.02, COST = 0.05;
    /** Futures groups: sector id, group name, contract code prefix, underlying code (null = the Taiex), contract name. */
    static final Object[][] FUTURES = {
            { 701, "台指", "TXF", null, "台指期" },
            { 702, "台積電", "CDF", "2330", "台積電期" },
    };
    /** Option volatility and the strike step around the money. */
    static final double VOL = 0.20, STEP = 100;

    /** Emerging stocks: symbol id, code, name, reference price, sub-sector id (721 生技, 722 電子). */
    static final Object[][] EMERGING = {
            { 201, "6547", "高端疫苗", 45.20, 721 },
            { 202, "7795", "長廣", 68.00, 721 },
            { 203, "6865", "偉康科技", 32.50, 722 },
    };

    static final List<Object[]> SECTOR_LIST = new ArrayList<>();
    static final List<Object[]> SYMBOL_LIST = new ArrayList<>();
    static {
        // the Taiwan futures root is sector 3, as the order screens look it up (OrderListRefresher, Commodityselector_q98 mode 11)
        SECTOR_LIST.add(new Object[] { 3, 0, "期貨", "0101", 30, new String[0], 0x10 });
        int id = 101;
        for (Object[] f : FUTURES) {
            List<String> codes = new ArrayList<>();
            for (int m = 0; m < 2; m++) {
                Calendar end = endDate(m);
                String code = f[2] + String.valueOf(m + 1);
                String name = f[4] + String.format("%02d", end.get(Calendar.MONTH) + 1);
                SYMBOL_LIST.add(new Object[] { id++, code, "TW", name, futurePrice(underlying((String) f[3]), end), FUTURE_TYPE, f[0] });
                codes.add("TW:" + code);
            }
            SECTOR_LIST.add(new Object[] { f[0], 3, f[1], "0101", 31, codes.toArray(new String[0]), 0x10 });
        }
        // Taiex options of the near month: three strikes around the near futures price, a call and a put each
        SECTOR_LIST.add(new Object[] { 710, 0, "選擇權", "0101", 32, new String[0], 0x20 });
        Calendar end = endDate(0);
        double f = futurePrice(TAIEX, end);
        double t = days(end) / 365.0;
        List<String> codes = new ArrayList<>();
        for (int k = -1; k <= 1; k++) {
            int strike = (int) (Math.round(f / STEP) * STEP + k * STEP);
            for (boolean call : new boolean[] { true, false }) {
                String code = "TXO" + strike + (call ? "C" : "P") + "1";
                double price = Math.round(WarrantService.bs(call, f, strike, t, VOL) * 10) / 10.0;
                SYMBOL_LIST.add(new Object[] { id++, code, "TW", "台指" + strike + (call ? "買權" : "賣權"), price, OPTION_TYPE, 711 });
                codes.add("TW:" + code);
            }
        }
        SECTOR_LIST.add(new Object[] { 711, 710, "台指選", "0101", 33, codes.toArray(new String[0]), 0x20 });
    }
    static {
        SECTOR_LIST.add(new Object[] { 720, 0, "興櫃", "0101", 40, new String[0] });
        for (Object[] sub : new Object[][] { { 721, "興櫃生技" }, { 722, "興櫃電子" } }) {
            List<String> codes = new ArrayList<>();
            for (Object[] e : EMERGING) if (e[4].equals(sub[0])) {
                SYMBOL_LIST.add(new Object[] { e[0], e[1], "TW", e[2], e[3], 1, e[4] });
                codes.add("TW:" + e[1]);
            }
            SECTOR_LIST.add(new Object[] { sub[0], 720, sub[1], "0101", 41, codes.toArray(new String[0]) });
        }
    }
    static final Object[][] SECTORS = SECTOR_LIST.toArray(new Object[0][]);
    static final Object[][] SYMBOLS = SYMBOL_LIST.toArray(new Object[0][]);

    static void register() {
        QuoteServer.PAGES.put("/query/future.cgi", DerivativesService::analysisPage);
        // the calendar reads its page as Big5 (data/http HttpRequest), so it is written in Big5
        QuoteServer.BIN_PAGES.put("/query/finevent.cgi", (path, body) -> eventPage(path, body).getBytes(Charset.forName("Big5")));
        QuoteServer.PAGES.put("/query/emg_cal.cgi", DerivativesService::emergingCalendar);
        QuoteServer.HANDLERS.put(QuoteServer.SECURITIES << 8 | 8, DerivativesService::optionContracts);
        QuoteServer.HANDLERS.put(QuoteServer.COMMAND << 8 | 4, DerivativesService::optionChain);
        QuoteServer.HANDLERS.put(QuoteServer.SECURITIES << 8 | 29, DerivativesService::optionStatus);
        QuoteServer.HANDLERS.put(QuoteServer.COMMAND << 8 | 24, DerivativesService::bookQuery);
    }

    /**
     * HTTP /query/emg_cal.cgi?time_stamp=T (q98/calendar EmergencyCalendarLoader): the emerging stocks' calendar, dated
     * from today (its time_stamp: today's first second, so a copy from today is answered code 1, current). Registered
     * (register): each EMERGING stock, registered k x 14 days ago at its reference price, with its sub-sector and issuing
     * brokers (WarrantService.ISSUERS); applying to list (app_approve): the first of them, to 上櫃, its committee, board and
     * exchange dates behind it and its listing a month ahead; refused (app_reject): the last, to 上市, refused a week ago.
     */
    static String emergingCalendar(String path, String body) {
        String held = NewsService.param(path, "time_stamp");
        java.time.LocalDate today = java.time.LocalDate.now();
        long stamp = today.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><emg_cal>");
        if (held.matches("\\d+") && Long.parseLong(held) >= stamp)
            return b.append("<code>1</code><time_stamp>").append(stamp).append("</time_stamp></emg_cal>").toString();
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd");
        b.append("<code>0</code><time_stamp>").append(stamp).append("</time_stamp><register>");
        for (int k = 0; k < EMERGING.length; k++)
            b.append(calendarStock(EMERGING[k])).append("<reg_date>").append(today.minusDays(14L * (k + 1)).format(f)).append("</reg_date><price>")
                    .append(EMERGING[k][3]).append("</price></stock>");
        Object[] first = EMERGING[0], last = EMERGING[EMERGING.length - 1];
        b.append("</register><app_approve>").append(calendarStock(first)).append("<to>上櫃</to><comm>").append(today.minusDays(21).format(f))
                .append("</comm><board>").append(today.minusDays(14).format(f)).append("</board><bur>").append(today.minusDays(7).format(f))
                .append("</bur><list_date>").append(today.plusMonths(1).format(f)).append("</list_date><price>").append(first[3]).append("</price></stock>");
        b.append("</app_approve><app_reject>").append(calendarStock(last)).append("<to>上市</to><res>獲利未達標準</res><rej_date>")
                .append(today.minusDays(7).format(f)).append("</rej_date></stock></app_reject></emg_cal>");
        return b.toString();
    }

    /** A calendar row's opening: symbol, code and name, capital (thousands) from the price, sub-sector, brokers. */
    static String calendarStock(Object[] e) {
        String sector = "";
        for (Object[] sec : SECTOR_LIST) if (sec[0].equals(e[4])) sector = (String) sec[2];
        Object[] issuer = WarrantService.ISSUERS[(Integer) e[0] % WarrantService.ISSUERS.length];
        return "<stock><symbol>" + e[1] + "</symbol><name>" + e[1] + e[2] + "</name><cap>" + Math.round((Double) e[3] * 20000) + "</cap><sec>"
                + sector + "</sec><broker>" + issuer[2] + "證券</broker>";
    }

    // ---- option chains (data/chain): a contract = the options of one ticker ("TXO") and month ----

    /** The option symbols of a sector, or (sector 0) of every option sector. */
    static List<Object[]> options(int sectorId) {
        List<Object[]> rows = new ArrayList<>();
        for (Object[] s : SYMBOLS) if ((Integer) s[5] == OPTION_TYPE && (sectorId == 0 || (Integer) s[6] == sectorId)) rows.add(s);
        return rows;
    }

    /** An option's contract key: ticker (the code's first 3 letters), end date (its last digit = months out + 1). */
    static String ticker(Object[] o) { return ((String) o[1]).substring(0, 3); }

    static Calendar end(Object[] o) { String c = (String) o[1]; return endDate(c.charAt(c.length() - 1) - '1'); }

    static boolean isCall(Object[] o) { String c = (String) o[1]; return c.charAt(c.length() - 2) == 'C'; }

    static int strike(Object[] o) { String c = (String) o[1]; return Integer.parseInt(c.substring(3, c.length() - 2)); }

    /** The contract key as QuoteManager.readContract reads it: 2-char underlying market, str8 ticker, u8 year - 1960, u8 month. */
    static QuoteServer.Bits contractKey(QuoteServer.Bits w, Object[] o) {
        Calendar e = end(o);
        return w.raw(((String) o[2]).getBytes()).str8(ticker(o)).u(8, e.get(Calendar.YEAR) - 1960).u(8, e.get(Calendar.MONTH) + 1);
    }

    /** The series id (seq) a chain's underlying price frames carry: per contract month and side. */
    static int seq(int code, int side) { return 0x30000 | code << 1 | side; }

    /** Securities/8 (data/chain SecurityRequestEncoder: u16 sector, u16 sort order) -> ContractGroupHandler: the sector's contracts. */
    static void optionContracts(QuoteServer.Session s, QuoteServer.Bits r, byte[] body) throws java.io.IOException {
        int sector = r.u(16), order = r.u(16);
        List<Object[]> contracts = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Object[] o : options(sector)) {
            String key = ticker(o) + (end(o).get(Calendar.MONTH) + 1);
            if (!seen.contains(key)) { seen.add(key); contracts.add(o); }
        }
        QuoteServer.Bits w = new QuoteServer.Bits().u(16, order).u(8, 0).u(16, sector).u(16, contracts.size());
        for (Object[] o : contracts)
            contractKey(w, o).str8("台指選" + String.format("%02d", end(o).get(Calendar.MONTH) + 1)); // name ends with the 2-digit month
        s.send(QuoteServer.SECURITIES, 8, w);
        QuoteServer.log("option contracts of sector " + sector + ": " + contracts.size());
    }

    /**
     * Command/4 (ChainRequestEncoder: u8 1, 2-char market, str8 ticker, u8 year, u8 month, u8 side, u8 subscribe) ->
     * RowListHandler: the contract's strikes of that side, each keyed by its option symbol's id; then per strike a
     * Securities/2 quote (OptionQuoteHandler's layout, keyed by that id), the same quotes in one bSecurities/1 under the series
     * id (the LPCB editions' layout: StockUpdateParser hands its unknown 6-part keys to BulkQuoteResponseHandler, which finds the
     * row by ticker, month, side and strike; the request is the same in both layouts, and each edition passes over the other's
     * frame: OptionQuoteHandler finds no row under the series id, BulkQuoteResponseHandler reads a count 0 in the Securities/2) and, under the series id, the underlying's
     * price (RT/14, bRT/6: the near futures price) and the contract's status (RT/29: trading).
     */
    static void optionChain(QuoteServer.Session s, QuoteServer.Bits r, byte[] body) throws java.io.IOException {
        r.u(8);
        String market = new String(r.bytes(2)), ticker = r.str8();
        int year = r.u(8), code = r.u(8), side = r.u(8), subscribe = r.u(8);
        if (subscribe == 0) return;
        List<Object[]> rows = new ArrayList<>();
        for (Object[] o : options(0))
            if (o[2].equals(market) && ticker(o).equals(ticker) && end(o).get(Calendar.YEAR) - 1960 == year
                    && end(o).get(Calendar.MONTH) + 1 == code && isCall(o) == (side == 0)) rows.add(o);
        int seq = seq(code, side);
        QuoteServer.Bits w = new QuoteServer.Bits().u(8, 1).u(8, QuoteServer.TW_MARKET).raw(market.getBytes()).str8(ticker)
                .u(8, year).u(8, code).u(8, side).u(32, seq).u(8, rows.size());
        for (Object[] o : rows) w.u(8, 0).u(32, strike(o)).u(32, (Integer) o[0]);
        s.send(QuoteServer.COMMAND, 4, w);
        QuoteServer.Bits lpcb = new QuoteServer.Bits().u(32, seq).u(8, 0).u(8, 0).u(8, rows.size());
        for (Object[] o : rows) {
            double ref = (Double) o[4], last = QuoteServer.Market.current((Integer) o[0], ref);
            int vol = (int) (QuoteServer.Market.volume((Integer) o[0]) / 1000 + 10);
            double bid = Math.max(0.1, last - 0.5), ask = last + 0.5;
            s.send(QuoteServer.SECURITIES, 2, new QuoteServer.Bits().u(32, (Integer) o[0]).u(8, 1).u(8, 1).u(16, 1)
                    .u(12, minuteOfDay()).u(1, 0).u(1, 0).u(8, 2) // time, decimals
                    .fdelta(ref).fdelta(Math.round(ref * 150) / 100.0).fdelta(0.1) // reference, limits
                    .fdelta(ref).fdelta(Math.max(ref, last)).fdelta(Math.min(ref, last)).fdelta(last) // open, high, low, last
                    .fdelta(bid).fdelta(ask) // best bid and ask
                    .compact(0).compact(vol).compact(0) // volume
                    .u(4, OPTION_TYPE).fdelta(0).fdelta(0).fdelta(bid) // bid, then the ask (2 decimals) and the open interest
                    .u(3, 7).u(1, 0).u(20, Math.round(ask * 100)).u(3, 5).compact(100 + (Integer) o[0])
                    .u(4, 0).u(32, 0).u(32, 0).u(8, 0));
            // the LPCB editions' layout of the same quote (StockUpdateParser hands an unknown 6-part key to BulkQuoteResponseHandler)
            lpcb.str8(o[1] + ":" + ticker + ":" + year + ":" + code + ":" + (side == 0 ? "C" : "P") + ":" + strike(o) * 10).u(8, 1).u(32, 1 | 1 << 2 | 1 << 16)
                    .u(16, 1).u(32, vol).dbl(ref).dbl(Math.max(ref, last)).dbl(Math.min(ref, last)).dbl(ref).dbl(last).dbl(0).dbl(vol).dbl(0)
                    .dbl(bid).dbl(ask).dbl(0).dbl(0).dbl(bid).dbl(ask).dbl(100 + (Integer) o[0]);
        }
        s.send(MarketService.BSECURITIES, 1, lpcb);
        double f = futurePrice(TAIEX, end(rows.isEmpty() ? options(0).get(0) : rows.get(0)));
        s.send(QuoteServer.RT, 14, new QuoteServer.Bits().u(32, seq).u(11, 0).fdelta(f));
        s.send(QuoteServer.BRT, 6, new QuoteServer.Bits().u(32, seq).u(16, 0).u(32, Float.floatToIntBits((float) f)).dbl(f).u(8, 0));
        s.send(QuoteServer.RT, 29, new QuoteServer.Bits().u(32, seq).str8(ticker).u(8, 0));
        QuoteServer.log("option chain " + ticker + " " + code + (side == 0 ? " calls: " : " puts: ") + rows.size() + " strikes, underlying " + f);
    }

    /**
     * Command/24 (the LPCB editions' BidAskQuerier: u8 2 = bid/ask, u8 1 on or 0 off, u32 time, u16 n, n x u32 id) -> for each
     * option id turned on, its book (optionBook, StatusResponseHandler's layout); u8 1 (FocusTickSender's tick focus) and
     * stock ids are not answered.
     */
    static void bookQuery(QuoteServer.Session s, QuoteServer.Bits r, byte[] body) throws java.io.IOException {
        int kind = r.u(8), on = r.u(8);
        r.u(32);
        for (int n = r.u(16); n > 0 && r.left() >= 32; n--) {
            int id = r.u(32);
            if (kind == 2 && on == 1) optionBook(s, id, true);
        }
    }

    /**
     * Command/2 bid/ask query (BidAskQuerier: u8 2, u32 id; QuoteManager.sendQuoteRequest sends a chain row's key, its option
     * symbol's id) -> bRT/2 under that id, which TickParser hands the chain (QuoteUpdateHandler, PriceQuoteDecoder's layout):
     * u3 5 levels; the best bid and ask of the chain's quote (a tick around the current price) with their sizes, then four
     * levels each 0.5 further out, each price flagged u1 0 (its own). Another id (a stock's) is not answered. In the LPCB
     * layout (lpcb; StatusResponseHandler, TickList): u8 0 (not halted), u8 5 and the bids, u8 5 and the asks, each a price
     * and a size (readDoubleVariant).
     */
    static void optionBook(QuoteServer.Session s, int id, boolean lpcb) throws java.io.IOException {
        for (Object[] o : options(0)) {
            if ((Integer) o[0] != id) continue;
            double last = QuoteServer.Market.current(id, (Double) o[4]);
            double[] bid = new double[5], ask = new double[5];
            for (int k = 0; k < 5; k++) { bid[k] = Math.max(0.1, last - 0.5 - k * 0.5); ask[k] = last + 0.5 + k * 0.5; }
            QuoteServer.Bits w = new QuoteServer.Bits().u(32, id);
            if (lpcb) {
                w.u(8, 0).u(8, 5);
                for (int k = 0; k < 5; k++) w.dbl(bid[k]).dbl(10 + id + 5 * k);
                w.u(8, 5);
                for (int k = 0; k < 5; k++) w.dbl(ask[k]).dbl(15 + id + 5 * k);
            } else {
                w.u(3, 5);
                for (int k = 0; k < 5; k++) // u1 0 before each price after the first level's
                    w.u(k > 0 ? 1 : 0, 0).fdelta(bid[k]).compact(10 + id + 5 * k).u(k > 0 ? 1 : 0, 0).fdelta(ask[k]).compact(15 + id + 5 * k);
            }
            s.send(QuoteServer.BRT, 2, w);
            QuoteServer.log("option book " + o[1] + ": bid " + bid[0] + ", ask " + ask[0]);
        }
    }

    /** Securities/29 (SymbolRequestEncoder: u16 1, str8 ticker) -> ContractStatusHandler: the ticker's status (trading). */
    static void optionStatus(QuoteServer.Session s, QuoteServer.Bits r, byte[] body) throws java.io.IOException {
        r.u(16);
        s.send(QuoteServer.SECURITIES, 29, new QuoteServer.Bits().u(16, 1).str8(r.str8()).u(8, 0));
    }

    static int minuteOfDay() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    /** query/finevent.cgi: the financial events of the stand-in's stocks. */
    static String eventPage(String path, String body) {
        StringBuilder sb = new StringBuilder();
        for (Object[] s : QuoteServer.SYMBOLS) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 7 * (Integer) s[0]);
            sb.append(s[1]).append(',').append(s[3]).append(',').append(ymd(c)).append(",除息\n");
            c.add(Calendar.DATE, 3);
            sb.append(s[1]).append(',').append(s[3]).append(',').append(ymd(c)).append(",股東會\n");
            for (Object[] f : FUTURES)
                if (s[1].equals(f[3])) sb.append(s[1]).append(',').append(s[3]).append(',').append(ymd(endDate(0))).append(",期貨結算\n");
        }
        QuoteServer.log("financial events: " + sb.toString().split("\n").length);
        return sb.toString();
    }

    static String ymd(Calendar c) {
        return c.get(Calendar.YEAR) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH);
    }

    /** The id whose day's move a symbol takes (MarketService.dayPrice): a stock future's underlying's, so it stays at cost of carry from its stock; any other's own. */
    static int moveId(int sid) {
        for (Object[] x : SYMBOL_LIST) if ((Integer) x[0] == (sid & 0xFFFF) && x[5].equals(FUTURE_TYPE))
            for (Object[] f : FUTURES) if (f[0].equals(x[6]) && f[3] != null)
                for (Object[] s : QuoteServer.SYMBOLS) if (s[1].equals(f[3])) return sid & ~0xFFFF | (Integer) s[0];
        return sid;
    }

    /** The underlying's reference price: a stock of QuoteServer.SYMBOLS, or the Taiex. */
    static double underlying(String code) {
        if (code != null) for (Object[] s : QuoteServer.SYMBOLS) if (s[1].equals(code)) return (Double) s[4];
        return TAIEX;
    }

    /** The end date of the contract m months out: the third Wednesday of that month (the next month's once this one's has passed). */
    static Calendar endDate(int m) {
        Calendar today = Calendar.getInstance();
        List<Calendar> ends = new ArrayList<>();
        for (int shift = 0; ends.size() <= m; shift++) {
            Calendar c = (Calendar) today.clone();
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, shift);
            while (c.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY) c.add(Calendar.DATE, 1);
            c.add(Calendar.DATE, 14);
            if (!c.before(today)) ends.add(c);
        }
        return ends.get(m);
    }

    /** Days from today to the end date, both included (as FutureAnalysisFragment.computeTheoryValue counts). */
    static int days(Calendar end) {
        java.time.LocalDate e = java.time.LocalDate.of(end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH));
        return (int) Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), e) + 1);
    }

    static double futurePrice(double ref, Calendar end) {
        return Math.round(ref * (1 + days(end) / 365.0 * (COST - YIELD)) * 100) / 100.0;
    }

    /** A contract group's members (Securities/4). */
    static List<Object[]> members(int sectorId) {
        List<Object[]> rows = new ArrayList<>();
        for (Object[] s : SYMBOLS) if ((Integer) s[6] == sectorId) rows.add(s);
        return rows;
    }

    /** query/future.cgi: the stock futures and their contracts. */
    static String analysisPage(String path, String body) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><code>0</code><time_stamp>")
                .append(System.currentTimeMillis() / 1000).append("</time_stamp>");
        int n = 0;
        StringBuilder products = new StringBuilder();
        for (Object[] f : FUTURES) {
            if (f[3] == null) continue;
            String name = "";
            for (Object[] s : QuoteServer.SYMBOLS) if (s[1].equals(f[3])) name = (String) s[3];
            List<Object[]> contracts = members((Integer) f[0]);
            products.append("<product><name>").append(name).append("</name><ident_code>TW</ident_code><stock_code>").append(f[3])
                    .append("</stock_code><yield_rate>").append(YIELD).append("</yield_rate><capital_of_cost_rate>").append(COST)
                    .append("</capital_of_cost_rate><related_symbols_count>").append(contracts.size()).append("</related_symbols_count><related_symbols>");
            for (int m = 0; m < contracts.size(); m++) {
                Calendar end = endDate(m);
                products.append("<symbol><future_code>").append(contracts.get(m)[1]).append("</future_code><end_date>")
                        .append(end.get(Calendar.YEAR)).append('-').append(end.get(Calendar.MONTH) + 1).append('-')
                        .append(end.get(Calendar.DAY_OF_MONTH)).append("</end_date></symbol>");
            }
            products.append("</related_symbols></product>");
            n++;
        }
        QuoteServer.log("future analysis: " + n + " products");
        return sb.append("<product_count>").append(n).append("</product_count>").append(products).append("</root>").toString();
    }
}
