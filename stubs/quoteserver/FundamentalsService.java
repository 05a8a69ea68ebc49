// Part of the quote-server stand-in (QuoteServer.java): fundamentals tables, TA/N.
// Serves the requests of the app's data/fundamentals loaders (BaseLoader.write after the 5-byte
// header: u32 symbol id, then the loader's own fields). Every answer goes back on the same type/id,
// starts with that u32 symbol id (Client.isSymbolFrame: it reaches FrameResponseHandler as
// FrameInfo.flags) and then holds the layout that loader's loadRecords/parseRow reads. Values are
// computed from the symbol (SYMBOLS: name, reference price) and the dates the request asks for.
// Served: TA/8 company profile (sub-types 1 header, 2 EPS, 3 officers), TA/9 share holders,
// TA/16 main products, TA/20 board holding 'H' / pledge 'P', TA/27 board holdings,
// TA/34 board transfers, TA/7 institutional net buy/sell (foreign 1, fund 2, dealer 3),
// TA/2-5 financial statements (balance, income, key ratios, cash flow; quarterly 'Q', consolidated 'R',
// accumulated 'C', consolidated accumulated 'D'), TA/29 monthly revenue, TA/12 quarterly/annual EPS,
// TA/11 dividends per year, EVENT_DATES_NEW/21 shareholder meeting, ex-right, ex-dividend,
// capital increase and tax credit events, TA/6 institutional buy/sell per day, TA/13 margin trading per day,
// bTA/42 main-force chips ranking (MainBargainingChipActivity: last 1/5/10/20 trading days or a date range),
// HTTP /query/international_info.cgi?cmd=snapshot&sector_id=N foreign-market snapshot (ForeignSectorLoader),
// bTA/38 one broker branch's trades per stock (BrokerBranchInOut: last 1/5/10/20 trading days or a date range,
// ranked by the asked side), bTA/35 the branches that bought or sold a stock most (BranchFragment's ranking, the
// flow tabs' branch pages), bTA/46 the main-force analysis (each branch's net volume in a stock), the branches
// being WarrantService.BRANCHES; TA/30 the brokers' buy/sell in a stock (FundamentalMainFragment), the brokers being
// WarrantService.ISSUERS; GENERAL/45 the branches that bought and sold a stock at one price (the flow tabs' price page);
// TA/31 one broker's buy/sell per stock (BrokerInOut: last 1/5/10/20 trading days, ranked by the asked side);
// TA/25 one broker's buy/sell of a stock per trading day (BrokerList, from the brokers' buy/sell page);
// bTA/36 one broker branch's buy/sell of a stock per trading day (the flow tabs' branch page, the chosen branch);
// bTA/37 that branch's buy/sell of the stock on one of those days by price (the branch page's day tapped: sub-page 3:7);
// bTA/44 a saved branch group's trades per stock (BrokerBranchInOut2: the group's BRANCHES summed, ranked by the asked side).
package quoteserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import quoteserver.QuoteServer.Bits;
import quoteserver.QuoteServer.Session;

class FundamentalsService {
    static final int TA = 3, EVENT_DATES_NEW = 19;

    static void register() {
        on(TA, 8, FundamentalsService::profile);
        on(TA, 9, (s, r, b) -> holders(s, r, 9));
        on(TA, 16, (s, r, b) -> holders(s, r, 16));
        on(TA, 20, FundamentalsService::board);
        on(TA, 27, FundamentalsService::boardHoldings);
        on(TA, 34, FundamentalsService::boardTransfers);
        on(TA, 7, FundamentalsService::institute);
        on(TA, 6, FundamentalsService::institutionTrades);
        on(TA, 13, FundamentalsService::margin);
        on(TA, 29, FundamentalsService::revenue);
        on(TA, 12, FundamentalsService::eps);
        on(TA, 11, FundamentalsService::dividends);
        on(EVENT_DATES_NEW, 21, FundamentalsService::events);
        for (int code = 2; code <= 5; code++) { final int c = code; on(TA, c, (s, r, b) -> statement(s, r, c)); }
        on(BTA, 42, FundamentalsService::chips);
        on(BTA, 38, FundamentalsService::branchTrades);
        on(BTA, 44, FundamentalsService::groupTrades);
        on(BTA, 35, FundamentalsService::stockBranches);
        on(BTA, 46, FundamentalsService::mainForce);
        on(TA, 30, FundamentalsService::brokerBuySell);
        on(GENERAL, 45, FundamentalsService::priceBranches);
        on(TA, 31, FundamentalsService::brokerStocks);
        on(TA, 25, FundamentalsService::brokerDays);
        on(BTA, 36, FundamentalsService::branchDays);
        on(BTA, 37, FundamentalsService::branchDayPrices);
        QuoteServer.PAGES.put("/query/international_info.cgi", FundamentalsService::foreignSnapshot);
    }

    /** Currencies each forex sector quotes against (code, name); the sector's own currency is the base. */
    static final String[][] CURRENCIES = { { "JPY", "日元" }, { "TWD", "台幣" }, { "EUR", "歐元" }, { "USD", "美元" }, { "GBP", "英鎊" } };
    /** What the materials and industry sectors (QuoteServer.SECTORS, groups 3021 and 3022) quote: symbol, name, exchange. */
    static final Map<Integer, String[][]> FOREIGN_MEMBERS = Map.of(
            3041, new String[][] { { "GC", "黃金", "COMEX" }, { "SI", "白銀", "COMEX" }, { "HG", "銅", "COMEX" } },
            3042, new String[][] { { "CL", "原油", "NYMEX" }, { "NG", "天然氣", "NYMEX" } },
            3051, new String[][] { { "SOX", "費城半導體", "NASDAQ" }, { "IXIC", "那斯達克", "NASDAQ" } },
            3052, new String[][] { { "BKX", "銀行指數", "NASDAQ" }, { "XLF", "金融類股", "NYSE" } });

    /**
     * Foreign-market snapshot (ForeignSectorLoader.parseResponse): code 0, data_timestamp, sector_id, one security
     * per currency pair of the asked forex sector or per member of a materials or industry sector (ident_code, symbol, name, cn_name, exchange, reference, last, year and
     * 52-week high/low, closes 1 week, 1/3/6 months ago), prices computed from the sector id and the pair.
     */
    static String foreignSnapshot(String path, String body) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("sector_id=(\\d+)").matcher(path);
        int sector = m.find() ? Integer.parseInt(m.group(1)) : 0;
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><code>0</code><data_timestamp>")
                .append(QuoteServer.today()).append("</data_timestamp><sector_id>").append(sector).append("</sector_id>");
        int k = 0;
        for (String[] c : FOREIGN_MEMBERS.getOrDefault(sector, CURRENCIES)) {
            k++;
            double last = round2(Math.pow(3.1, k) * (1 + (sector % 7) / 10.0)), ref = round2(last * (1 - 0.01 * Math.sin(k + sector)));
            x.append("<security><ident_code>FX").append(sector).append(c[0]).append("</ident_code><symbol>").append(c[0])
                    .append("</symbol><name>").append(c[0]).append("</name><cn_name>").append(c[1]).append("</cn_name><exchange>")
                    .append(c.length > 2 ? c[2] : "FX").append("</exchange>")
                    .append("<reference>").append(ref).append("</reference><last>").append(last).append("</last>")
                    .append("<this_year_high>").append(round2(last * 1.1)).append("</this_year_high><this_year_low>").append(round2(last * 0.9))
                    .append("</this_year_low><W52_high>").append(round2(last * 1.15)).append("</W52_high><W52_low>").append(round2(last * 0.85))
                    .append("</W52_low><close_1W>").append(round2(last * 0.99)).append("</close_1W><close_1M>").append(round2(last * 0.97))
                    .append("</close_1M><close_3M>").append(round2(last * 0.95)).append("</close_3M><close_6M>").append(round2(last * 0.92))
                    .append("</close_6M></security>");
        }
        QuoteServer.log("foreign snapshot of sector " + sector + ": " + k + " pairs");
        return x.append("</root>").toString();
    }

    static final int BTA = 10;

    /**
     * Main-force chips ranking (data/stocklist StockRequestEncoder): u16 days (0 = range), [u16 from, u16 to when 0],
     * u8 count, u8 category. Answer (StockResponseDecoder, no symbol id): u16 first day, u16 last day, u8 category,
     * u8 n, n x (u8 record bytes, commodity header: 2-byte market, str8 code, u8 type, str8 name; 8 float variants:
     * high, low, the category's value (main-force net buy lots summed over the days), average price, change
     * (fraction), average volume, turnover, ratio), ranked by the value, highest first.
     */
    static void chips(Session s, Bits r, byte[] body) throws IOException {
        int n = r.u(16), from = 0, to = QuoteServer.today();
        if (n == 0) { from = r.u(16); to = r.u(16); }
        int count = r.u(8), category = r.u(8);
        List<Integer> days = tradingDays(from, to, n == 0 ? 255 : n);
        List<Object[]> rows = new ArrayList<>();
        for (Object[] sym : QuoteServer.SYMBOLS) {
            double net = 0, sum = 0, hi = 0, lo = Double.MAX_VALUE, vol = 0, first = 0, last = 0;
            for (int d : days) {
                double p = round2(price(sym) * (1 + 0.02 * Math.sin(d * 0.3 + (Integer) sym[0])));
                net += Math.round((3000 * Math.sin(d * 0.9 + category + (Integer) sym[0]) + 1000) * scale(sym));
                vol += Math.round((20000 + 5000 * Math.cos(d * 0.7)) * scale(sym));
                sum += p; hi = Math.max(hi, p); lo = Math.min(lo, p);
                if (first == 0) first = p;
                last = p;
            }
            int k = Math.max(days.size(), 1);
            double avgVol = Math.round(vol / k);
            rows.add(new Object[] { sym, new double[] { hi, lo == Double.MAX_VALUE ? 0 : lo, net, round2(sum / k),
                    first == 0 ? 0 : (last - first) / first, avgVol, Math.round(sum / k * avgVol), avgVol == 0 ? 0 : net / avgVol } });
        }
        rows.sort((a, b) -> Double.compare(((double[]) b[1])[2], ((double[]) a[1])[2]));
        if (rows.size() > count) rows = rows.subList(0, count);
        Bits w = new Bits().u(16, days.isEmpty() ? from : days.get(0)).u(16, days.isEmpty() ? to : days.get(days.size() - 1))
                .u(8, category).u(8, rows.size());
        for (Object[] row : rows) {
            Object[] sym = (Object[]) row[0];
            Bits rec = new Bits().raw(((String) sym[2]).getBytes(java.nio.charset.StandardCharsets.US_ASCII)).str8((String) sym[1])
                    .u(8, QuoteServer.STOCK_TYPE).str8(name(sym));
            double[] vals = (double[]) row[1];
            for (int i = 0; i < vals.length; i++) {
                boolean whole = i == 2 || i == 5 || i == 6; // lots and amounts: whole numbers (fsz 0), the rest 4 decimals (fsz 3)
                long digits = Math.round(Math.abs(vals[i]) * (whole ? 1 : 10000));
                rec.u(1, 1).u(1, 0).u(2, whole ? 0 : 3).u(1, vals[i] < 0 ? 1 : 0).u(27, digits);
            }
            byte[] b = rec.toBytes();
            w.u(8, b.length).raw(b);
        }
        s.send(BTA, 42, w);
        QuoteServer.log("bTA/42 chips category " + category + " over " + days.size() + " days -> " + rows.size() + " stocks");
    }

    /**
     * bTA/38 (BrokerBranchTradeRequest -> BrokerBranchTradeReceiver). Request: str8 branch code, u16 days (0 = range:
     * u16 from, u16 to), u8 count, u8 side (BrokerSide: 0 buy, 1 sell, 4 buy+sell, 5 net). Answer: u16 first and last
     * day, str8 the branch code as asked, u8 n, per stock u8 0, the commodity header, then buy volume, sell volume,
     * average buy price, average sell price and the stock's whole volume (shares) over those days, ranked by the side.
     */
    static void branchTrades(Session s, Bits r, byte[] body) throws IOException {
        String code = r.str8();
        int n = r.u(16), from = 0, to = QuoteServer.today();
        if (n == 0) { from = r.u(16); to = r.u(16); }
        int count = r.u(8), side = r.u(8);
        int branch = code.trim().hashCode() & 0xFF;
        List<Integer> days = tradingDays(from, to, n == 0 ? 255 : n);
        List<double[]> rows = new ArrayList<>();
        for (Object[] sym : QuoteServer.SYMBOLS) {
            double buy = 0, sell = 0, buyAmt = 0, sellAmt = 0, vol = 0;
            for (int d : days) {
                double p = round2(price(sym) * (1 + 0.02 * Math.sin(d * 0.3 + (Integer) sym[0])));
                double b = 1000 * Math.round((300 + 200 * Math.sin(d * 0.7 + branch + (Integer) sym[0])) * scale(sym) + 1);
                double x = 1000 * Math.round((300 + 200 * Math.cos(d * 0.5 + branch * 2 + (Integer) sym[0])) * scale(sym) + 1);
                buy += b; sell += x; buyAmt += b * p * 0.998; sellAmt += x * p * 1.002;
                vol += 1000 * Math.round((20000 + 5000 * Math.cos(d * 0.7)) * scale(sym));
            }
            rows.add(new double[] { (Integer) sym[0], buy, sell, buy == 0 ? 0 : round2(buyAmt / buy), sell == 0 ? 0 : round2(sellAmt / sell), vol });
        }
        java.util.function.ToDoubleFunction<double[]> key = side == 1 ? x -> x[2] : side == 4 ? x -> x[1] + x[2] : side == 5 ? x -> Math.abs(x[1] - x[2]) : x -> x[1];
        rows.sort((a, b) -> Double.compare(key.applyAsDouble(b), key.applyAsDouble(a)));
        if (rows.size() > count) rows = rows.subList(0, count);
        Bits w = new Bits().u(16, days.isEmpty() ? from : days.get(0)).u(16, days.isEmpty() ? to : days.get(days.size() - 1))
                .str8(code).u(8, rows.size());
        for (double[] row : rows) {
            Object[] sym = QuoteServer.symbol((int) row[0]);
            w.u(8, 0).raw(((String) sym[2]).getBytes(java.nio.charset.StandardCharsets.US_ASCII)).str8((String) sym[1])
                    .u(8, QuoteServer.STOCK_TYPE).str8(name(sym));
            for (int i = 1; i < row.length; i++) w.dbl(row[i]);
        }
        s.send(BTA, 38, w);
        QuoteServer.log("bTA/38 branch " + code.trim() + " side " + side + " over " + days.size() + " days -> " + rows.size() + " stocks");
    }

    /**
     * bTA/44 (MultiBrokerBranchTradeRequest -> MultiBrokerBranchTradeReceiver). Request: u8 n, per branch str8 code, u16 days
     * (0 = range: u16 from, u16 to), u8 count, u8 side. Answer: u16 first and last day, u8 n, per known branch (BRANCHES) str8
     * code, u8 rows, per stock u8 0, the commodity header, then bought, sold, average buy and sell price and the stock's
     * whole volume, the group's branches summed (branchVolumes), ranked by the side as bTA/38.
     */
    static void groupTrades(Session s, Bits r, byte[] body) throws IOException {
        List<Integer> group = new ArrayList<>();
        for (int n = r.u(8), i = 0; i < n; i++) {
            String code = r.str8().trim();
            for (int k = 0; k < WarrantService.BRANCHES.length; k++) if (WarrantService.BRANCHES[k][0].equals(code)) group.add(k);
        }
        int n = r.u(16), from = 0, to = QuoteServer.today();
        if (n == 0) { from = r.u(16); to = r.u(16); }
        int count = r.u(8), side = r.u(8);
        List<Integer> days = tradingDays(from, to, n == 0 ? 255 : n);
        List<double[]> rows = new ArrayList<>();
        for (Object[] sym : QuoteServer.SYMBOLS) {
            double buy = 0, sell = 0, vol = 0, p = 0;
            for (int k : group) { double[] bs = branchVolumes(WarrantService.BRANCHES, k, sym, days); buy += bs[0]; sell += bs[1]; }
            for (int d : days) { p += price(sym) * (1 + 0.02 * Math.sin(d * 0.3 + (Integer) sym[0])); vol += 1000 * Math.round((20000 + 5000 * Math.cos(d * 0.7)) * scale(sym)); }
            double avg = days.isEmpty() ? 0 : p / days.size();
            if (buy + sell > 0) rows.add(new double[] { (Integer) sym[0], buy, sell, round2(avg * 0.998), round2(avg * 1.002), vol });
        }
        java.util.function.ToDoubleFunction<double[]> key = side == 1 ? x -> x[2] : side == 4 ? x -> x[1] + x[2] : side == 5 ? x -> Math.abs(x[1] - x[2]) : x -> x[1];
        rows.sort((a, b) -> Double.compare(key.applyAsDouble(b), key.applyAsDouble(a)));
        if (rows.size() > count) rows = rows.subList(0, count);
        Bits w = new Bits().u(16, days.isEmpty() ? from : days.get(0)).u(16, days.isEmpty() ? to : days.get(days.size() - 1)).u(8, group.size());
        for (int k : group) w.str8((String) WarrantService.BRANCHES[k][0]);
        w.u(8, rows.size());
        for (double[] row : rows) {
            Object[] sym = QuoteServer.symbol((int) row[0]);
            w.u(8, 0).raw(((String) sym[2]).getBytes(java.nio.charset.StandardCharsets.US_ASCII)).str8((String) sym[1])
                    .u(8, QuoteServer.STOCK_TYPE).str8(name(sym));
            for (int i = 1; i < row.length; i++) w.dbl(row[i]);
        }
        s.send(BTA, 44, w);
        QuoteServer.log("bTA/44 group of " + group.size() + " branches side " + side + " over " + days.size() + " days -> " + rows.size() + " stocks");
    }

    /**
     * bTA/35 (BrokerBranchTradeList.writeRequest -> BrokerBranchResponseHandler), one frame per request. Request: 2 bytes
     * market, str8 code, u16 days (0 = range: u16 from, u16 to), u8 select, u8 top, and when select is 0 u8 side
     * (0 = net buyers, 1 = net sellers). Answer: the market and code as asked, u16 first and last day, the stock's whole
     * volume (shares), u8 n, per branch u8 0, str8 branch code, bought, sold (shares), average buy and sell price; the
     * branches whose net is on the asked side, biggest first (side 0 / select != 0: all by bought + sold). The branches
     * are Taiwan brokers' (BRANCHES, the branch table): a stock of another market (a US stock) has none.
     */
    /**
     * TA/30 (BrokerBuySell.write -> parseRow/decode). Request: u32 id, u16 quote count, u8 period (1 today, 2 five,
     * 3 ten, 4 twenty days), u8 1, u8 side (BrokerSide). Answer: u32 id, u16 today, u8 n, per broker u16 id and
     * compact bought and sold volume (shares) and bought and sold value, ranked by the side (buy: net buyers first,
     * sell: net sellers first, others: bought + sold).
     */
    static void brokerBuySell(Session s, Bits r, byte[] body) throws IOException {
        int sid = r.u(32), quotes = r.u(16), period = r.u(8), one = r.u(8), side = r.u(8);
        Object[] sym = sym(sid);
        int[] lengths = { 1, 1, 5, 10, 20, 1 };
        List<Integer> days = tradingDays(0, QuoteServer.today(), lengths[Math.min(period, 5)]);
        List<double[]> rows = new ArrayList<>();
        for (int i = 0; i < WarrantService.ISSUERS.length; i++) {
            double[] bs = branchVolumes(WarrantService.ISSUERS, i, sym, days);
            rows.add(new double[] { (Integer) WarrantService.ISSUERS[i][0], bs[0], bs[1], Math.round(bs[0] * price(sym) * 0.998), Math.round(bs[1] * price(sym) * 1.002) });
        }
        rows.sort((a, b) -> side == 0 ? Double.compare(b[1] - b[2], a[1] - a[2]) : side == 1 ? Double.compare(b[2] - b[1], a[2] - a[1])
                : Double.compare(b[1] + b[2], a[1] + a[2]));
        Bits w = answer(sid).u(16, QuoteServer.today()).u(8, rows.size());
        for (double[] row : rows) {
            w.u(16, (long) row[0]);
            for (int i = 1; i < row.length; i++) compact(w, row[i]);
        }
        s.send(TA, 30, w);
        log(30, "brokers' buy/sell of " + sym[1] + " side " + side + " over " + days.size() + " days -> " + rows.size());
    }

    /**
     * bTA/46 (AnalysisRequester -> AnalysisResponseHandler). Request: 2 bytes market, str8 code, u16 days (0 = range:
     * u16 from, u16 to). Answer in one frame: the market and code, u16 first and last day, u16 n, per branch str8 code,
     * u8 1, its net volume (shares), biggest net buyer first.
     */
    static void mainForce(Session s, Bits r, byte[] body) throws IOException {
        String market = new String(r.bytes(2), java.nio.charset.StandardCharsets.US_ASCII), code = r.str8();
        int n = r.u(16), from = 0, to = QuoteServer.today();
        if (n == 0) { from = r.u(16); to = r.u(16); }
        Object[] sym = QuoteServer.SYMBOLS[0];
        for (Object[] x : QuoteServer.SYMBOLS) if (x[1].equals(code) && x[2].equals(market)) sym = x;
        List<Integer> days = tradingDays(from, to, n == 0 ? 255 : n);
        List<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < WarrantService.BRANCHES.length; i++) {
            double[] bs = branchVolumes(WarrantService.BRANCHES, i, sym, days);
            rows.add(new Object[] { WarrantService.BRANCHES[i][0], bs[0] - bs[1] });
        }
        rows.sort((a, b) -> Double.compare((Double) b[1], (Double) a[1]));
        Bits w = new Bits().raw(market.getBytes(java.nio.charset.StandardCharsets.US_ASCII)).str8(code)
                .u(16, days.isEmpty() ? from : days.get(0)).u(16, days.isEmpty() ? to : days.get(days.size() - 1)).u(16, rows.size());
        for (Object[] row : rows) w.str8((String) row[0]).u(8, 1).dbl((Double) row[1]);
        s.send(BTA, 46, w);
        QuoteServer.log("bTA/46 main force of " + code + " over " + days.size() + " days -> " + rows.size() + " branches");
    }

    /** What branch i bought and sold of a stock over the days (shares): the even-numbered branches buy more than they sell. */
    static double[] branchVolumes(Object[][] branches, int i, Object[] sym, List<Integer> days) {
        int k = String.valueOf(branches[i][0]).hashCode() & 0xFF;
        double buy = 0, sell = 0;
        for (int d : days) {
            double lots = Math.round((300 + 200 * Math.sin(d * 0.7 + k + (Integer) sym[0])) * scale(sym) + 1);
            buy += 1000 * lots;
            sell += 1000 * Math.round(lots * (i % 2 == 0 ? 0.6 : 1.5));
        }
        return new double[] { buy, sell };
    }

    static final int GENERAL = 0;

    /**
     * bTA/36 (BrokerTradeDetailRequest -> BrokerTradeDetailReceiver). Request: 2 bytes market, str8 code, str8 branch
     * code, u16 days (0 = range: u16 from, u16 to). Answer: the market, the branch code and name, u16 n, per trading day
     * (newest first) u8 0, u16 the day, bought and sold volume (shares), average buy and sell price, the stock's volume
     * that day, as bTA/35 counts them. An unknown branch gets no days.
     */
    static void branchDays(Session s, Bits r, byte[] body) throws IOException {
        String market = new String(r.bytes(2), java.nio.charset.StandardCharsets.US_ASCII), code = r.str8(), branch = r.str8();
        int n = r.u(16), from = 0, to = QuoteServer.today();
        if (n == 0) { from = r.u(16); to = r.u(16); }
        Object[] sym = QuoteServer.SYMBOLS[0];
        for (Object[] x : QuoteServer.SYMBOLS) if (x[1].equals(code) && x[2].equals(market)) sym = x;
        int k = -1;
        for (int i = 0; i < WarrantService.BRANCHES.length; i++) if (WarrantService.BRANCHES[i][0].equals(branch.trim())) k = i;
        List<Integer> days = k < 0 ? new ArrayList<>() : tradingDays(from, to, n == 0 ? 255 : n);
        Bits w = new Bits().raw(market.getBytes(java.nio.charset.StandardCharsets.US_ASCII)).str8(branch)
                .str8(k < 0 ? "" : (String) WarrantService.BRANCHES[k][2]).u(16, days.size());
        for (int i = days.size() - 1; i >= 0; i--) {
            int d = days.get(i);
            double[] bs = branchVolumes(WarrantService.BRANCHES, k, sym, List.of(d));
            double vol = 1000 * Math.round((20000 + 5000 * Math.cos(d * 0.7)) * scale(sym));
            w.u(8, 0).u(16, d).dbl(bs[0]).dbl(bs[1]).dbl(round2(price(sym) * 0.998)).dbl(round2(price(sym) * 1.002)).dbl(vol);
        }
        s.send(BTA, 36, w);
        QuoteServer.log("bTA/36 branch " + branch.trim() + " in " + code + " -> " + days.size() + " days");
    }

    /**
     * bTA/37 (BrokerQuoteRequest -> BrokerQuoteReceiver). Request: 2 bytes market, str8 code, str8 branch code, u16 the
     * day. Answer: the market, the branch's name, u16 the day, str8 the code, the stock's volume that day (shares), u16 n,
     * per price (highest first: five steps of 0.4% around the reference price) the price and the shares the branch bought
     * and sold there; the prices add up to that day's bTA/36 row. An unknown branch gets no prices.
     */
    static void branchDayPrices(Session s, Bits r, byte[] body) throws IOException {
        String market = new String(r.bytes(2), java.nio.charset.StandardCharsets.US_ASCII), code = r.str8(), branch = r.str8();
        int day = r.u(16);
        Object[] sym = QuoteServer.SYMBOLS[0];
        for (Object[] x : QuoteServer.SYMBOLS) if (x[1].equals(code) && x[2].equals(market)) sym = x;
        int k = -1;
        for (int i = 0; i < WarrantService.BRANCHES.length; i++) if (WarrantService.BRANCHES[i][0].equals(branch.trim())) k = i;
        double vol = 1000 * Math.round((20000 + 5000 * Math.cos(day * 0.7)) * scale(sym));
        double[] bs = k < 0 ? new double[2] : branchVolumes(WarrantService.BRANCHES, k, sym, List.of(day));
        double[] buyShare = { 0.1, 0.2, 0.4, 0.2, 0.1 }, sellShare = { 0.1, 0.3, 0.3, 0.2, 0.1 };
        Bits w = new Bits().raw(market.getBytes(java.nio.charset.StandardCharsets.US_ASCII))
                .str8(k < 0 ? "" : (String) WarrantService.BRANCHES[k][2]).u(16, day).str8(code).dbl(vol).u(16, k < 0 ? 0 : 5);
        double buyLeft = bs[0] / 1000, sellLeft = bs[1] / 1000;
        for (int j = 0; k >= 0 && j < 5; j++) {
            double buy = j == 4 ? buyLeft : Math.floor(bs[0] / 1000 * buyShare[j]), sell = j == 4 ? sellLeft : Math.floor(bs[1] / 1000 * sellShare[j]);
            buyLeft -= buy;
            sellLeft -= sell;
            w.dbl(round2(price(sym) * (1 + 0.004 * (2 - j)))).dbl(1000 * buy).dbl(1000 * sell);
        }
        s.send(BTA, 37, w);
        QuoteServer.log("bTA/37 branch " + branch.trim() + " in " + code + " on " + day + " -> " + (k < 0 ? 0 : 5) + " prices");
    }

    /**
     * TA/25 (IndicatorRequester -> IndicatorResponseHandler). Request: u32 symbol id, u16 broker id, u8 rows. Answer:
     * u16 today, u16 the broker id, u8 n, per trading day (newest first) u16 the day and compact bought and sold volume
     * (shares), bought and sold value, as TA/30 and TA/31 count them for that day. An unknown broker gets no days.
     */
    static void brokerDays(Session s, Bits r, byte[] body) throws IOException {
        int sid = r.u(32), broker = r.u(16), n = r.u(8);
        Object[] sym = sym(sid);
        int k = -1;
        for (int i = 0; i < WarrantService.ISSUERS.length; i++) if ((Integer) WarrantService.ISSUERS[i][0] == broker) k = i;
        List<Integer> days = k < 0 ? new ArrayList<>() : tradingDays(0, QuoteServer.today(), n);
        Bits w = new Bits().u(16, QuoteServer.today()).u(16, broker).u(8, days.size());
        for (int i = days.size() - 1; i >= 0; i--) {
            double[] bs = branchVolumes(WarrantService.ISSUERS, k, sym, List.of(days.get(i)));
            w.u(16, days.get(i));
            for (double v : new double[] { bs[0], bs[1], Math.round(bs[0] * price(sym) * 0.998), Math.round(bs[1] * price(sym) * 1.002) }) compact(w, v);
        }
        s.send(TA, 25, w);
        QuoteServer.log("TA/25 broker " + broker + " in " + sym[1] + " -> " + days.size() + " days");
    }

    /**
     * TA/31 (PriceRequester -> PriceResponseHandler). Request: u16 broker id, u16 quote count, u8 period (1 today, 2 five,
     * 3 ten, 4 twenty days), u8 1, u8 side (BrokerSide). Answer: u16 last day, u16 the broker id, u8 n, per stock the
     * commodity header and compact bought and sold volume (shares), bought and sold value; ranked by the side (buy: net
     * buys first, sell: net sells first, others: bought + sold). An unknown broker gets no stocks.
     */
    static void brokerStocks(Session s, Bits r, byte[] body) throws IOException {
        int broker = r.u(16), quotes = r.u(16), period = r.u(8), one = r.u(8), side = r.u(8);
        int[] lengths = { 1, 1, 5, 10, 20, 1 };
        List<Integer> days = tradingDays(0, QuoteServer.today(), lengths[Math.min(period, 5)]);
        int k = -1;
        for (int i = 0; i < WarrantService.ISSUERS.length; i++) if ((Integer) WarrantService.ISSUERS[i][0] == broker) k = i;
        List<Object[]> rows = new ArrayList<>();
        for (Object[] sym : QuoteServer.SYMBOLS) {
            if (k < 0) break;
            double[] bs = branchVolumes(WarrantService.ISSUERS, k, sym, days);
            rows.add(new Object[] { sym, new double[] { bs[0], bs[1], Math.round(bs[0] * price(sym) * 0.998), Math.round(bs[1] * price(sym) * 1.002) } });
        }
        java.util.function.ToDoubleFunction<Object[]> key = x -> { double[] v = (double[]) x[1];
            return side == 0 ? v[0] - v[1] : side == 1 ? v[1] - v[0] : v[0] + v[1]; };
        rows.sort((a, b) -> Double.compare(key.applyAsDouble(b), key.applyAsDouble(a)));
        Bits w = new Bits().u(16, days.isEmpty() ? QuoteServer.today() : days.get(days.size() - 1)).u(16, broker).u(8, rows.size());
        for (Object[] row : rows) {
            Object[] sym = (Object[]) row[0];
            w.raw(((String) sym[2]).getBytes(java.nio.charset.StandardCharsets.US_ASCII)).str8((String) sym[1])
                    .u(8, QuoteServer.STOCK_TYPE).str8(name(sym));
            for (double v : (double[]) row[1]) compact(w, v);
        }
        s.send(TA, 31, w);
        QuoteServer.log("TA/31 broker " + broker + " side " + side + " over " + days.size() + " days -> " + rows.size() + " stocks");
    }

    /**
     * GENERAL/45 (TradeRequestWriter -> TradeResponseHandler). Request: 2 bytes market, str8 code, u32 price (cents),
     * u16 days (0 = range: u16 from, u16 to), u8 count. Answer: the market and code, u16 first and last day, the
     * stock's volume at that price (shares), u8 n buyers (str8 branch code, bought shares), u8 n sellers (str8 branch
     * code, sold shares), biggest first. A branch's share at a price falls off with its distance from the reference
     * price (none beyond 5%).
     */
    static void priceBranches(Session s, Bits r, byte[] body) throws IOException {
        String market = new String(r.bytes(2), java.nio.charset.StandardCharsets.US_ASCII), code = r.str8();
        long cents = r.u(32);
        int n = r.u(16), from = 0, to = QuoteServer.today();
        if (n == 0) { from = r.u(16); to = r.u(16); }
        int count = r.u(8);
        Object[] sym = QuoteServer.SYMBOLS[0];
        for (Object[] x : QuoteServer.SYMBOLS) if (x[1].equals(code) && x[2].equals(market)) sym = x;
        List<Integer> days = tradingDays(from, to, n == 0 ? 255 : n);
        double share = Math.max(0, 1 - Math.abs(cents / 100.0 - price(sym)) / (0.05 * price(sym))) * 0.2, total = 0;
        List<Object[]> buyers = new ArrayList<>(), sellers = new ArrayList<>();
        for (int i = 0; i < WarrantService.BRANCHES.length && share > 0; i++) {
            double[] bs = branchVolumes(WarrantService.BRANCHES, i, sym, days);
            double buy = 1000 * Math.ceil(bs[0] * share / 1000), sell = 1000 * Math.ceil(bs[1] * share / 1000);
            buyers.add(new Object[] { WarrantService.BRANCHES[i][0], buy });
            sellers.add(new Object[] { WarrantService.BRANCHES[i][0], sell });
            total += buy;
        }
        buyers.sort((a, b) -> Double.compare((Double) b[1], (Double) a[1]));
        sellers.sort((a, b) -> Double.compare((Double) b[1], (Double) a[1]));
        Bits w = new Bits().raw(market.getBytes(java.nio.charset.StandardCharsets.US_ASCII)).str8(code)
                .u(16, days.isEmpty() ? from : days.get(0)).u(16, days.isEmpty() ? to : days.get(days.size() - 1)).dbl(total);
        for (List<Object[]> side : List.of(buyers, sellers)) {
            List<Object[]> rows = side.size() > count ? side.subList(0, count) : side;
            w.u(8, rows.size());
            for (Object[] row : rows) w.str8((String) row[0]).dbl((Double) row[1]);
        }
        s.send(GENERAL, 45, w);
        QuoteServer.log("GENERAL/45 branches of " + code + " at " + cents / 100.0 + " over " + days.size() + " days -> " + buyers.size());
    }

    static void stockBranches(Session s, Bits r, byte[] body) throws IOException {
        String market = new String(r.bytes(2), java.nio.charset.StandardCharsets.US_ASCII), code = r.str8();
        int n = r.u(16), from = 0, to = QuoteServer.today();
        if (n == 0) { from = r.u(16); to = r.u(16); }
        int select = r.u(8), top = r.u(8), side = select == 0 ? r.u(8) : -1;
        Object[] sym = QuoteServer.SYMBOLS[0];
        for (Object[] x : QuoteServer.SYMBOLS) if (x[1].equals(code) && x[2].equals(market)) sym = x;
        List<Integer> days = tradingDays(from, to, n == 0 ? 255 : n);
        double vol = 0;
        for (int d : days) vol += 1000 * Math.round((20000 + 5000 * Math.cos(d * 0.7)) * scale(sym));
        List<Object[]> rows = new ArrayList<>();
        for (int i = 0; market.equals("TW") && i < WarrantService.BRANCHES.length; i++) {
            Object[] b = WarrantService.BRANCHES[i];
            double[] bs = branchVolumes(WarrantService.BRANCHES, i, sym, days);
            double buy = bs[0], sell = bs[1];
            double net = buy - sell;
            if (side == 0 && net <= 0 || side == 1 && net >= 0) continue;
            rows.add(new Object[] { b[0], new double[] { buy, sell, round2(price(sym) * 0.998), round2(price(sym) * 1.002) } });
        }
        rows.sort((a, b) -> {
            double[] x = (double[]) a[1], y = (double[]) b[1];
            return side < 0 ? Double.compare(y[0] + y[1], x[0] + x[1]) : Double.compare(Math.abs(y[0] - y[1]), Math.abs(x[0] - x[1]));
        });
        if (top > 0 && rows.size() > top) rows = rows.subList(0, top);
        Bits w = new Bits().raw(market.getBytes(java.nio.charset.StandardCharsets.US_ASCII)).str8(code)
                .u(16, days.isEmpty() ? from : days.get(0)).u(16, days.isEmpty() ? to : days.get(days.size() - 1)).dbl(vol).u(8, rows.size());
        for (Object[] row : rows) {
            w.u(8, 0).str8((String) row[0]);
            for (double v : (double[]) row[1]) w.dbl(v);
        }
        s.send(BTA, 35, w);
        QuoteServer.log("bTA/35 branches of " + code + " side " + side + " over " + days.size() + " days -> " + rows.size());
    }

    static void on(int type, int id, QuoteServer.Handler h) {
        QuoteServer.HANDLERS.put(type << 8 | id, h);
    }

    // ---- the symbol ----

    /** The request's symbol id (watch ids are WATCH_ID + the symbol id) and its row of SYMBOLS. */
    static Object[] sym(int wire) {
        Object[] s = QuoteServer.symbol(wire);
        return s != null ? s : QuoteServer.SYMBOLS[0];
    }

    static String name(Object[] s) { return (String) s[3]; }

    static double price(Object[] s) { return (Double) s[4]; }

    /** A per-symbol factor (1.0 for the first symbol) so each symbol's tables differ. */
    static double scale(Object[] s) { return price(s) / 585.0; }

    static Bits answer(int sid) { return new Bits().u(32, sid); }

    /** The company's issued shares in millions (the profile's figure); the ratios below are parts of it. */
    static double shares(Object[] s) { return Math.round(25932 * scale(s)); }

    /** A count of lots (1000 shares) as a fraction of the issued shares, 4 decimals. */
    static double ofShares(Object[] s, double lots) { return Math.round(lots / (shares(s) * 1000) * 10000) / 10000.0; }

    // ---- TA/8 company profile ----

    /** Request: u32 id, u8 sub-type (1 header, 2 EPS, 3 officers), u16 start date. Answer: u8 sub-type, u16 date, the row. */
    static void profile(Session s, Bits r, byte[] body) throws IOException {
        int sid = r.u(32), type = r.u(8);
        Object[] sym = sym(sid);
        Bits w = answer(sid).u(8, type).u(16, QuoteServer.today());
        switch (type) {
        case 1: // CompanyProfile.decode
            w.str8(name(sym) + " Co., Ltd.").u(16, date1900(1987, 2, 21)).u(16, date1900(1994, 9, 5))
                    .str8("03-5636688").str8("03-5637000").str8("8 Li-Hsin Rd., Hsinchu Science Park")
                    .str8("www." + ((String) sym[1]) + ".example").u(16, 0);
            compact(w, Math.round(76478 * scale(sym)));                 // employees
            compact(w, Math.round(259320 * scale(sym)));                // capital (millions)
            compact(w, shares(sym));                                    // shares (millions)
            w.str8("").str8("").str16(name(sym) + " makes integrated circuits for customers worldwide.").str8("TWSE listed");
            break;
        case 2: // EpsProfile: base EPS, latest EPS
            compact(w, round2(price(sym) / 20));
            compact(w, round2(price(sym) / 18));
            break;
        case 3: // TitleProfile: officer title / name pairs
            String[][] titles = { { "Chairman", "C. C. Wei" }, { "President", "Y. P. Chin" }, { "Spokesman", "W. Huang" } };
            w.u(8, titles.length);
            for (String[] t : titles) w.str8(t[0]).str8(t[1]);
            break;
        default:
            return;
        }
        s.send(TA, 8, w);
        log(8, "profile " + type + " of " + sym[1]);
    }

    // ---- TA/9 share holders, TA/16 main products ----

    /** Request: u32 id, u8 5, u16 start. Answer (HolderListBase2.parseRow): u8 n, u16 date, n x (str8 name, compact share as a fraction). */
    static void holders(Session s, Bits r, int code) throws IOException {
        int sid = r.u(32);
        Object[] sym = sym(sid);
        String[] names = code == 9
                ? new String[] { "National Development Fund", "Citibank custody", "Labor Pension Fund", "JPMorgan custody" }
                : new String[] { "Wafers", "Packaging", "Masks", "Other" };
        double[] pct = code == 9 ? new double[] { 0.0625, 0.05, 0.0175, 0.0125 } : new double[] { 0.875, 0.0625, 0.0375, 0.025 }; // fractions
        Bits w = answer(sid).u(8, names.length).u(16, QuoteServer.today());
        for (int i = 0; i < names.length; i++) {
            w.str8(names[i]);
            compact(w, code == 9 ? Math.round(pct[i] * scale(sym) * 10000) / 10000.0 : pct[i]);
        }
        s.send(TA, code, w);
        log(code, (code == 9 ? "holders" : "products") + " of " + sym[1] + " -> " + names.length);
    }

    // ---- TA/20 board holding / pledge ----

    /** Request: u32 id, u8 'H'/'P', u8 rows kept, u16 last date. Answer (FundamentalAdapter): u8 type, u8 n, n x (u16 month, compact, compact): 'H' ratio and change, 'P' lots and part (BoardPledgeLoader). */
    static void board(Session s, Bits r, byte[] body) throws IOException {
        int sid = r.u(32), type = r.u(8), keep = r.u(8), last = r.u(16);
        Object[] sym = sym(sid);
        List<Integer> months = monthsAfter(last, keep);
        Bits w = answer(sid).u(8, type).u(8, months.size());
        for (int i = 0; i < months.size(); i++) {
            w.u(16, months.get(i));
            if (type == 'H') { compact(w, boardRatio(sym, months.get(i))); compact(w, boardRatio(sym, months.get(i)) - boardRatio(sym, previousMonth(months.get(i)))); } // holding ratio and its change from the month before, fractions (RatioRecord)
            else { double part = round2(0.2 + 0.01 * i), lots = Math.round(boardRatio(sym, months.get(i)) * shares(sym) * 1000 * part); compact(w, lots); compact(w, part); } // pledged lots, the pledged part of the board's holding (a fraction, InventoryRecord)
        }
        s.send(TA, 20, w);
        log(20, "board " + (char) type + " of " + sym[1] + " -> " + months.size());
    }

    /** The board's holding ratio (a fraction, 4 decimals) in the month of a packed date. */
    static double boardRatio(Object[] sym, int month) {
        return Math.round((0.065 + 0.003 * Math.sin((month >> 5) * 0.7 + (Integer) sym[0])) * 10000) / 10000.0;
    }

    /** The packed date a month before (day bits cleared). */
    static int previousMonth(int month) {
        int year = month >> 9, m = (month >> 5) & 15;
        return m == 1 ? (year - 1) << 9 | 12 << 5 : year << 9 | (m - 1) << 5;
    }

    // ---- TA/27 board holdings ----

    /** Request: u32 id, u8 20, u16 start. Answer (HolderInfoHistory.parseRow): u8 n, u16 date, u16 0, n x (str8 name, str8 title, compact lots, compact part of the issued shares as a fraction: fa_item_2r). */
    static void boardHoldings(Session s, Bits r, byte[] body) throws IOException {
        int sid = r.u(32);
        Object[] sym = sym(sid);
        String[][] rows = { { "C. C. Wei", "Chairman" }, { "Y. P. Chin", "President" }, { "National Development Fund", "Director" } };
        Bits w = answer(sid).u(8, rows.length).u(16, monthStart(QuoteServer.today())).u(16, 0);
        for (int i = 0; i < rows.length; i++) {
            w.str8(rows[i][0]).str8(rows[i][1]);
            double lots = Math.round((i == 2 ? 1653 : 6.2 - i) * scale(sym) * 1000) / 1000.0 * 1000;
            compact(w, lots);
            compact(w, ofShares(sym, lots));
        }
        s.send(TA, 27, w);
        log(27, "board holdings of " + sym[1] + " -> " + rows.length);
    }

    // ---- TA/34 board transfers ----

    /** Request: u32 id, u8 10, u16 0, u16 0, u16 start. Answer (HolderTransferNewReader): u8 n, n x (u8 size, record: u16 declared on, str8 name, str8 title, compact shares, compact price, compact held before, u16 (skipped), compact held after, str8 remark; HolderTransferNewEntry). */
    static void boardTransfers(Session s, Bits r, byte[] body) throws IOException {
        int sid = r.u(32);
        Object[] sym = sym(sid);
        String[][] rows = { { "C. C. Wei", "Chairman", "gift" }, { "W. Huang", "Vice president", "sale on market" } };
        Bits w = answer(sid).u(8, rows.length);
        int day = QuoteServer.today();
        for (int i = 0; i < rows.length; i++) {
            int declared = addDays(day, -7 * (i + 1));
            Bits rec = new Bits().u(16, declared).str8(rows[i][0]).str8(rows[i][1]);
            compact(rec, 100 + 50 * i);                        // shares declared (thousands)
            compact(rec, round2(price(sym)));                  // price
            compact(rec, 2000 - 100 * i);                      // held before
            rec.u(16, declared);                               // declared on (the reader skips it)
            compact(rec, 1900 - 150 * i);                      // held after
            rec.str8(rows[i][2]);
            byte[] b = rec.toBytes();
            w.u(8, b.length).raw(b);
        }
        s.send(TA, 34, w);
        log(34, "board transfers of " + sym[1] + " -> " + rows.length);
    }

    // ---- TA/7 institutional trading ----

    /** Request: u32 id, u8 institute (1 foreign, 2 fund, 3 dealer), u16 from, u16 to. Answer (InstituteBase): u8 institute, u8 n, n x (u16 day, compact net lots, compact held as a fraction of the issued shares: BrokerEntry). */
    static void institute(Session s, Bits r, byte[] body) throws IOException {
        int sid = r.u(32), type = r.u(8), from = r.u(16), to = r.u(16);
        Object[] sym = sym(sid);
        List<Integer> days = tradingDays(from, to, 255);
        Bits w = answer(sid).u(8, type).u(8, days.size());
        double held = shares(sym) * 1000 * 0.7 / type;           // lots
        for (int d : days) {
            double net = Math.round(Math.sin(d * 0.7 + type) * 5000 * scale(sym));
            held += net;
            w.u(16, d);
            compact(w, net);
            compact(w, ofShares(sym, held));
        }
        s.send(TA, 7, w);
        log(7, "institute " + type + " of " + sym[1] + " " + days.size() + " days");
    }

    // ---- TA/6 institutional buy/sell, TA/13 margin trading ----

    /** Request: u32 id, u8 institute (1 foreign, 2 fund, 3 dealer), u16 from, u16 to. Answer (TradeBrokerBase): u8 institute, u8 n, n x (u16 day, compact buy, compact sell, compact net), lots. */
    static void institutionTrades(Session s, Bits r, byte[] body) throws IOException {
        int sid = r.u(32), type = r.u(8), from = r.u(16), to = r.u(16);
        Object[] sym = sym(sid);
        List<Integer> days = tradingDays(from, to, 255);
        Bits w = answer(sid).u(8, type).u(8, days.size());
        for (int d : days) {
            double buy = Math.round((20000 + 8000 * Math.sin(d * 0.9 + type)) * scale(sym) / type);
            double sell = Math.round((20000 + 8000 * Math.cos(d * 0.7 + type)) * scale(sym) / type);
            w.u(16, d);
            compact(w, buy);
            compact(w, sell);
            compact(w, buy - sell);
        }
        s.send(TA, 6, w);
        log(6, "institution " + type + " trades of " + sym[1] + " " + days.size() + " days");
    }

    /**
     * Request: u32 id, u16 from, u16 to. Answer (MarginTrade): u8 n, n x (u16 day, compact margin
     * buy, margin sell, margin balance, short sell, short buy, short balance, offset), lots.
     */
    static void margin(Session s, Bits r, byte[] body) throws IOException {
        int sid = r.u(32), from = r.u(16), to = r.u(16);
        Object[] sym = sym(sid);
        List<Integer> days = tradingDays(from, to, 255);
        Bits w = answer(sid).u(8, days.size());
        double marginBal = Math.round(18000 * scale(sym)), shortBal = Math.round(600 * scale(sym));
        for (int d : days) {
            double mBuy = Math.round((900 + 300 * Math.sin(d * 0.8)) * scale(sym)), mSell = Math.round((880 + 300 * Math.cos(d * 0.6)) * scale(sym));
            double sSell = Math.round((60 + 20 * Math.sin(d * 0.5)) * scale(sym)), sBuy = Math.round((58 + 20 * Math.cos(d * 0.4)) * scale(sym));
            marginBal += mBuy - mSell;
            shortBal += sSell - sBuy;
            w.u(16, d);
            for (double v : new double[] { mBuy, mSell, marginBal, sSell, sBuy, shortBal, Math.round(5 * scale(sym)) }) compact(w, v);
        }
        s.send(TA, 13, w);
        log(13, "margin trading of " + sym[1] + " " + days.size() + " days");
    }

    // ---- TA/2 balance, TA/3 income, TA/4 key ratios, TA/5 cash flow ----

    /** Fields per row (FinancialStatementBase.getSkipCount): balance 16, income 21, key ratios 31, cash flow 39. */
    static final int[] STATEMENT_FIELDS = { 0, 0, 16, 21, 31, 39 };

    /**
     * Request: u32 id, u8 kind ('Q' quarterly, 'R' consolidated, 'C' accumulated, 'D' consolidated
     * accumulated), u8 1, u16 from, u16 to. Answer (FinancialStatementBase.loadRecords): u8 kind,
     * u8 n, n x (u16 quarter end, the row's compact floats).
     */
    static void statement(Session s, Bits r, int code) throws IOException {
        int sid = r.u(32), kind = r.u(8);
        r.u(8);
        int from = r.u(16), to = r.u(16);
        Object[] sym = sym(sid);
        List<Integer> quarters = quarterEnds(from, to, 16);
        Bits w = answer(sid).u(8, kind).u(8, quarters.size());
        boolean accumulated = kind == 'C' || kind == 'D';
        for (int q : quarters) {
            double[] row = statementRow(code, sym, q, accumulated);
            w.u(16, q);
            for (double v : row) compact(w, v);
        }
        s.send(TA, code, w);
        log(code, "statement " + (char) kind + " of " + sym[1] + " (id " + sid + ") " + from + ".." + to + " -> " + quarters.size() + " quarters");
    }

    /** One quarter's income (thousands of NT$), summed over the year so far when accumulated. */
    static double[] income(Object[] sym, int quarterEnd, boolean accumulated) {
        double[] sum = new double[21];
        int month = (quarterEnd >> 5) & 0xF;
        for (int m = accumulated ? 3 : month; m <= month; m += 3) {
            int q = (quarterEnd & ~0x1FF) | (m << 5) | (m == 6 || m == 9 ? 30 : 31);
            double rev = Math.round(700000000.0 * scale(sym) * (1 + 0.02 * quarterIndex(q)) / 1000) * 1000.0;
            double cost = Math.round(rev * 0.41), gross = rev - cost, opex = Math.round(rev * 0.1), opInc = gross - opex;
            double nonOpIn = Math.round(rev * 0.03), nonOpEx = Math.round(rev * 0.01), pretax = opInc + nonOpIn - nonOpEx;
            double tax = Math.round(pretax * 0.15), net = pretax - tax;
            double[] row = { rev, cost, gross, opex, opInc, nonOpIn, nonOpEx, pretax, tax, net, 0, 0, net,
                    0, 0, Math.round(rev * 0.004), Math.round(rev * 0.6), 0, 0, 0, 0 };
            for (int i = 0; i < row.length; i++) sum[i] += row[i];
        }
        sum[13] = round2(sum[12] / (25932000.0 * scale(sym)));   // EPS: net income / shares (thousands)
        sum[14] = price(sym);
        return sum;
    }

    static double[] statementRow(int code, Object[] sym, int q, boolean accumulated) {
        double[] inc = income(sym, q, accumulated);
        double sc = scale(sym) * (1 + 0.02 * quarterIndex(q));
        double[] row = new double[STATEMENT_FIELDS[code]];
        switch (code) {
        case 2: { // cash, short inv., receivables, inventory, current assets, long inv., fixed assets, total assets,
                  // payables, current liab., long-term liab., total liab., share capital, capital surplus, retained earnings, equity
            double cash = 1.9e9 * sc, shortInv = 1.2e8 * sc, recv = 2.6e8 * sc, inv = 2.8e8 * sc;
            double current = cash + shortInv + recv + inv, longInv = 1.5e8 * sc, fixed = 3.1e9 * sc, total = current + longInv + fixed;
            double pay = 0.6e8 * sc, curLiab = 1.3e9 * sc, longLiab = 0.95e9 * sc, liab = curLiab + longLiab;
            double capital = 2.5932e8 * scale(sym), surplus = 0.75e8 * scale(sym), equity = total - liab, retained = equity - capital - surplus;
            double[] b = { cash, shortInv, recv, inv, current, longInv, fixed, total, pay, curLiab, longLiab, liab, capital, surplus, retained, equity };
            for (int i = 0; i < b.length; i++) row[i] = Math.round(b[i]);
            break;
        }
        case 3:
            System.arraycopy(inc, 0, row, 0, row.length);
            break;
        case 4: // ratios as fractions (book value per share in NT$ at 4): gross, operating, net margin, BVPS, ROE, ROA, ...
            for (int i = 0; i < row.length; i++) row[i] = Math.round(500 + (i * 730 + quarterIndex(q) * 10) % 4000) / 10000.0;
            row[0] = Math.round(10000 * inc[2] / inc[0]) / 10000.0;
            row[1] = Math.round(10000 * inc[4] / inc[0]) / 10000.0;
            row[2] = Math.round(10000 * inc[12] / inc[0]) / 10000.0;
            row[3] = round2(price(sym) / 4.5);
            break;
        case 5: { // operating, investing, financing CF, capex, depreciation, amortization, dividends paid, stock issued, debt repaid, net CF, CF per share, ...
            double op = inc[16], capex = Math.round(inc[0] * 0.45), inv = -capex - Math.round(inc[0] * 0.02), fin = -Math.round(inc[0] * 0.12);
            double[] c = { op, inv, fin, -capex, Math.round(inc[0] * 0.25), Math.round(inc[0] * 0.01), -Math.round(inc[0] * 0.1),
                    0, -Math.round(inc[0] * 0.02), op + inv + fin, round2((op + inv + fin) / (25932000.0 * scale(sym))) };
            System.arraycopy(c, 0, row, 0, c.length);
            for (int i = c.length; i < row.length; i++) row[i] = Math.round(inc[0] * 0.001 * (i - 10));
            break;
        }
        default:
            break;
        }
        return row;
    }

    /** Quarter number since 2020 (for steady growth). */
    static int quarterIndex(int q) { return ((q >> 9) + 1960 - 2020) * 4 + (((q >> 5) & 0xF) - 1) / 3; }

    /** Quarter ends (Mar 31, Jun 30, Sep 30, Dec 31) from..to (the last n), oldest first; to is capped at today. */
    static List<Integer> quarterEnds(int from, int to, int n) {
        List<Integer> out = new ArrayList<>();
        int end = Math.min(to, QuoteServer.today());
        Calendar c = cal(end);
        c.set(Calendar.DATE, 1);
        c.add(Calendar.MONTH, -((c.get(Calendar.MONTH) + 1) % 3)); // a quarter's last month
        while (out.size() < n) {
            Calendar last = (Calendar) c.clone();
            last.set(Calendar.DATE, last.getActualMaximum(Calendar.DATE));
            int d = pack(last);
            if (d < from) break;
            if (d <= end) out.add(0, d);
            c.add(Calendar.MONTH, -3);
        }
        return out;
    }

    // ---- TA/29 monthly revenue ----

    /**
     * Request: u32 id, u8 'S', then u8 1, u8 years (nothing held) or u8 0, u16 last month held.
     * Answer (RevenueHistory): u8 'S', u8 n, n x (u16 month, compact revenue, compact revenue of
     * the year so far, the same two a year before (thousands of NT$), compact 0).
     */
    static void revenue(Session s, Bits r, byte[] body) throws IOException {
        int sid = r.u(32), kind = r.u(8), fresh = r.u(8);
        int years = fresh == 1 ? r.u(8) : 0, last = fresh == 1 ? 0 : r.u(16);
        Object[] sym = sym(sid);
        // the month's figures are out by the 10th of the next month
        List<Integer> months = monthsAfter(last, fresh == 1 ? years * 12 + 1 : 24);
        if (!months.isEmpty()) months.remove(months.size() - 1);
        Bits w = answer(sid).u(8, kind).u(8, months.size());
        for (int m : months) {
            double ytd = 0, ytdBefore = 0;
            for (int k = 1; k <= ((m >> 5) & 0xF); k++) {
                ytd += monthRevenue(sym, (m & ~0x1E0) | (k << 5));
                ytdBefore += monthRevenue(sym, (m & ~0x1E0) - 512 | (k << 5));
            }
            double rev = monthRevenue(sym, m), before = monthRevenue(sym, m - 512);
            w.u(16, m);
            compact(w, rev);
            compact(w, ytd);
            compact(w, before);
            compact(w, ytdBefore);
            compact(w, 0);
        }
        s.send(TA, 29, w);
        log(29, "revenue of " + sym[1] + " -> " + months.size() + " months");
    }

    /** A month's revenue (thousands of NT$): a third of the quarter's, growing with time. */
    static double monthRevenue(Object[] sym, int month) {
        int m = (month >> 5) & 0xF;
        int q = (month & ~0x1FF) | ((((m - 1) / 3) * 3 + 3) << 5) | 28;
        return Math.round(700000000.0 * scale(sym) * (1 + 0.02 * quarterIndex(q)) / 3 * (0.97 + 0.03 * (m % 3)) / 1000) * 1000.0;
    }

    // ---- TA/12 EPS ----

    /**
     * Request: u32 id, 1 bit level (0 quarterly, 1 annual), then u7 count, or u7 0, u16 from, u16
     * to. Answer (PeriodRecordBase.loadRecords / ListLoader.loadBitRecords): 1 bit level, u7 n,
     * n x (u8 size, u16 period end, u8 0, compact EPS), back to back.
     */
    static void eps(Session s, Bits r, byte[] body) throws IOException {
        int sid = r.u(32), level = r.u(1), count = r.u(7);
        int from = count == 0 ? r.u(16) : 0, to = count == 0 ? r.u(16) : QuoteServer.today();
        Object[] sym = sym(sid);
        List<Integer> ends = new ArrayList<>();
        for (int q : quarterEnds(count == 0 ? from : 0, to, level == 0 ? (count == 0 ? 40 : count) : 4 * Math.max(count, 1) + 4))
            if (level == 0 || ((q >> 5) & 0xF) == 12) ends.add(q);
        if (count > 0 && ends.size() > count) ends = ends.subList(ends.size() - count, ends.size());
        Bits w = answer(sid).u(1, level).u(7, ends.size());
        for (int q : ends) {
            double eps = income(sym, q, level == 1)[13];
            w.u(8, 3 + 4).u(16, q).u(8, 0);
            compact(w, eps);
        }
        s.send(TA, 12, w);
        log(12, (level == 0 ? "quarterly" : "annual") + " EPS of " + sym[1] + " -> " + ends.size());
    }

    // ---- TA/11 dividends ----

    /**
     * Request: u32 id, u8 years (nothing held) or u8 0, u16 from, u16 to. Answer (DividendHistory):
     * u8 n, n x (u16 year's date, compact cash dividend, compact stock dividend from earnings,
     * compact stock dividend from capital surplus), NT$ per share.
     */
    static void dividends(Session s, Bits r, byte[] body) throws IOException {
        int sid = r.u(32), years = r.u(8);
        int from = years == 0 ? r.u(16) : 0;
        Object[] sym = sym(sid);
        int thisYear = (QuoteServer.today() >> 9) + 1960;
        List<Integer> dates = new ArrayList<>();
        for (int y = thisYear - (years == 0 ? 5 : years) + 1; y <= thisYear; y++) {
            int d = date(y, 7, 15);
            if (d > from && d <= QuoteServer.today()) dates.add(d);
        }
        Bits w = answer(sid).u(8, dates.size());
        for (int d : dates) {
            int y = (d >> 9) + 1960;
            w.u(16, d);
            compact(w, round2(price(sym) / 60 + 0.5 * (y - thisYear + 5)));
            compact(w, y % 2 == 0 ? 0.5 : 0);
            compact(w, 0);
        }
        s.send(TA, 11, w);
        log(11, "dividends of " + sym[1] + " -> " + dates.size() + " years");
    }

    // ---- EVENT_DATES_NEW/21 ----

    /**
     * Request: u32 id, u8 event (1 meeting, 2 ex-right, 3 ex-dividend, 4 capital increase, 5 tax
     * credit), u16 date held. Answer (CapitalEventNewBase.parseRow): u8 event, u16 date, then
     * (1-4) eight u16 dates and the event's own fields, or (5) the credit rate.
     */
    static void events(Session s, Bits r, byte[] body) throws IOException {
        int sid = r.u(32), type = r.u(8);
        Object[] sym = sym(sid);
        int today = QuoteServer.today(), year = (today >> 9) + 1960;
        int meeting = date(year, 6, 4);
        Bits w = answer(sid).u(8, type).u(16, meeting);
        if (type != 5) // announced, board, record, book closure start/end, ex-date, payment, push dates
            for (int k = 0; k < 8; k++) w.u(16, addDays(meeting, 14 * k));
        double cash = round2(price(sym) / 60 + 2.5);
        switch (type) {
        case 1: w.dbl(0).dbl(0.5).dbl(cash).str8("Annual general meeting"); break;
        case 2: w.u(16, addDays(meeting, 40)); break;
        case 3: w.u(16, addDays(meeting, 45)); break;
        case 4: w.dbl(0).dbl(10).dbl(0.5).dbl(0).u(16, 0); break;
        case 5: w.dbl(0.0); break;
        default: return;
        }
        s.send(EVENT_DATES_NEW, 21, w);
        QuoteServer.log("EVENT_DATES_NEW/21 event " + type + " of " + sym[1]);
    }

    // ---- encodings ----

    /** DecimalReader.readFloatCompact, the 20-bit form (fsz 7) with the finest decimal scale that fits. */
    static Bits compact(Bits w, double v) {
        int[] exps = { -4, -3, -2, -1, 0, 3, 6, 9 };
        for (int e : exps) {
            long d = Math.round(Math.abs(v) / Math.pow(10, e));
            if (d < (1 << 20)) {
                int code = e >= 0 ? e / 3 : 3 - e;
                return w.u(3, 7).u(1, v < 0 ? 1 : 0).u(20, d).u(3, code);
            }
        }
        return w.u(3, 7).u(1, 0).u(20, (1 << 20) - 1).u(3, 3);
    }

    static double round2(double v) { return Math.round(v * 100) / 100.0; }

    // ---- packed dates: (year - 1960) << 9 | month << 5 | day ----

    static int date(int y, int m, int d) { return ((y - 1960) << 9) | (m << 5) | d; }
    /** The company profile's founding and listing dates are packed from 1900, as the company page reads them (FundamentalView, Formatter ROC_Y_M_D3). */
    static int date1900(int y, int m, int d) { return ((y - 1900) << 9) | (m << 5) | d; }

    static Calendar cal(int packed) { return new GregorianCalendar((packed >> 9) + 1960, ((packed >> 5) & 0xF) - 1, packed & 0x1F); }

    static int pack(Calendar c) { return date(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE)); }

    static int addDays(int packed, int days) { Calendar c = cal(packed); c.add(Calendar.DATE, days); return pack(c); }

    static int monthStart(int packed) { return packed & ~0x1F | 1; }

    /** Up to n month starts after the given date (all of the last n when nothing is held: 0 or 0x21), oldest first, up to this month. */
    static List<Integer> monthsAfter(int last, int n) {
        List<Integer> out = new ArrayList<>();
        Calendar c = cal(monthStart(QuoteServer.today()));
        for (int i = 0; i < n; i++) {
            int m = pack(c);
            if (last > 0x21 && m <= last) break;
            out.add(0, m);
            c.add(Calendar.MONTH, -1);
        }
        return out;
    }

    /** Weekdays from..to (the last n of them), oldest first; to is capped at today. */
    static List<Integer> tradingDays(int from, int to, int n) {
        List<Integer> out = new ArrayList<>();
        int end = Math.min(to, QuoteServer.today());
        Calendar c = cal(end);
        while (out.size() < n) {
            int d = pack(c);
            if (d < from) break;
            int dow = c.get(Calendar.DAY_OF_WEEK);
            if (dow != Calendar.SATURDAY && dow != Calendar.SUNDAY) out.add(0, d);
            c.add(Calendar.DATE, -1);
        }
        return out;
    }

    static void log(int code, String s) {
        QuoteServer.log("TA/" + code + " " + s);
    }
}
