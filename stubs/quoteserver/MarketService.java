// Part of the quote-server stand-in (QuoteServer.java): market movers, rankings and other market pages.
// SECTORS: the index group 3000 and its index sectors, joined into QuoteServer.SECTORS; WARRANT_SYMBOLS: WarrantService's
// warrants as quoted symbols (QuoteServer.QUOTED), so a watched warrant gets its id, ticks and book (warrant portfolio).
// Serves bSecurities/13 market movers (data/quote MarketMoverQuery -> MarketMoverParser): the stocks of QuoteServer.QUOTED
// (SYMBOLS and the emerging 興櫃 stocks) in the asked sectors, their price, reference, high/low, volume, bid/ask, amount and inner/outer volume computed from the
// stand-in's prices, ordered by the asked sort id and direction, cut to the asked count; the special movers (sort ids 14-20) keep
// the stocks their third sub-payload asks for (special).
// MARKETS / CN_HK_SECTORS / CN_HK_SYMBOLS: the China A-share, Hong Kong and US (the US editions') markets (ui/watchlist CN_Stock,
// HK_Stock, StockListActivity): their root sectors (CN: ids 101 and 121, the ones CN_Stock tabs; HK: 950; US: 960) carry the market,
// their sub-sectors list quoted stocks (QuoteServer.QUOTED), so the sector members (Securities/4), the watch-list
// subscription (Command/2) and the ticks come from QuoteServer's own handlers. The US ones: those the US editions' default watch
// list names (PortfolioManager: GOOG, AMZN, AAPL, JPM, GS; the DIY trend opens on GOOG), as the bundled commodity2.db lists them.
// OTC_SECTORS / OTC_SYMBOLS: the OTC market's root sector 店頭市場 and its stocks (the rankings' and movers' second market).
// RANKING_QUERY/32 rankings (ranking, rankingValues; QuoteServer.Session.ranking reads and answers): the asked sector's TW stocks
// with the asked record group's values computed from their quotes (the price and volume: the last trade ChartService lists and
// the day's total, QuoteServer.Market.current and volume), ordered by the asked column and direction. dayPrice: where each
// symbol's walk (QuoteServer.Market) starts the day, so every symbol has a change; dayVolume: a volume by symbol and day.
// INDICES: the OTC index of group 3000, watchable and ticked by id like the Taiex (ExponentInfActivity's rows), the Taiex's
// sub-indices (non-finance, non-electronics: the listed market's index group 5 after the Taiex, its strip chart's bars), the OTC
// index's (electronics, non-electronics: the OTC market's index group 7 after it, codes StripChartActivity lists), and the US
// editions' home index ^DJI (their compared index, PortfolioManager.homeSymbol), member of the US index group 963. A sub-index's
// trades carry a share of its market's volume (volumeShare, ChartService.trades), so its day's volume is a part of its market's.
// RT/10 trades (data/tick QuoteHandler.updateTrade) each second for every subscribed symbol at its walk's price (Market.walk),
// the feed the watch list's price alerts (WiselyNotifyService) and the minute line listen to, are pushed by
// ChartService.tradeLoop.
// bSecurities/13 with first byte 1 (data/quote2 QueryRequest -> QuoteParser; ui/watchlist SpecialStataActivity): the stocks
// of SPECIAL_STATES whose state bits hold the asked state (0 = any), with their price, reference, low, amount and volume.
// Securities/15 server symbol search (data.commodity BatchRequestBuilder -> CommodityResponseHandler; the selector's search).
// HTTP /query/econ.cgi: the macroeconomic indices' meta data, snapshots and monthly history (ECON, q98 macroeconomics).
package quoteserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class MarketService {
    static final int BSECURITIES = 9;

    /**
     * Index group 3000 (QuoteServer.SECTORS layout; ui/watchlist ExponentInfActivity): one button and one row per
     * index sector; each lists the group's index codes, and a sector's row quotes the code at its place (the app
     * reads the codes in code order: ^otc01, ^tse01).
     */
    static final Object[][] INDEX_SECTORS = {
            { 3000, 0, "指數", "0101", 30, new String[0] },
            { 3001, 3000, "OTC", "0101", 31, new String[] { "TW:^otc01", "TW:^tse01" }, 8 },
            { 3002, 3000, "Taiex", "0101", 32, new String[] { "TW:^tse01", "TW:^otc01" }, 8 },
    };

    /** Markets beside QuoteServer's TW (MarketInfo key = data.commodity.Exchange ordinal): id, code, description, session open and close. */
    static final int CN_MARKET = 6, HK_MARKET = 31, US_MARKET = 9; // US: Exchange.US_NASD, the US editions' stocks
    static final Object[][] MARKETS = {
            { CN_MARKET, "CN", "China A shares", 570, 900 },
            { HK_MARKET, "HK", "Hong Kong", 570, 960 },
            { US_MARKET, "US", "Nasdaq", 570, 960 },
    };

    /** CN and HK sectors (QuoteServer.SECTORS layout; a root's last field is its market): a leaf lists codes, a branch none;
     *  a sector with sub-sectors has its enabled (leaf) flag off, so the pickers drill it (StockListActivity). */
    static final Object[][] CN_HK_SECTORS = {
            { 101, 0, "滬市", "0101", 50, new String[0], 0x02, CN_MARKET },
            { 102, 101, "上證A股", "0101", 51, new String[] { "CN:600519", "CN:601318" } },
            { 103, 101, "上證行業", "0100", 52, new String[0] },
            { 104, 103, "金融業", "0100", 53, new String[0] },
            { 105, 104, "保險", "0101", 54, new String[] { "CN:601318" } },
            { 121, 0, "深市", "0101", 60, new String[0], 0x02, CN_MARKET },
            { 122, 121, "深證A股", "0101", 61, new String[] { "CN:000001", "CN:000858" } },
            { 950, 0, "港股", "0101", 70, new String[0], 0x02, HK_MARKET },
            { 951, 950, "主板", "0100", 71, new String[0] },
            { 953, 951, "金融", "0101", 72, new String[] { "HK:0005", "HK:0939" } },
            { 954, 951, "地產", "0101", 73, new String[] { "HK:0016" } },
            { 952, 950, "創業板", "0101", 74, new String[] { "HK:8083" } },
            { 960, 0, "美股", "0101", 80, new String[0], 0x02, US_MARKET },
            { 961, 960, "科技", "0101", 81, new String[] { "US:AAPL", "US:MSFT", "US:GOOG", "US:AMZN" } },
            { 962, 960, "金融", "0101", 82, new String[] { "US:JPM", "US:GS" } },
            // the US market's index group: the Dow, the US editions' home index (PortfolioManager.homeSymbol)
            { 963, 960, "Dow Jones", "0101", 83, new String[] { "US:^DJI" }, 8 },
    };

    /** The OTC market's root sector (TW; found by its name by the rankings' and movers' market choice) and its stocks. */
    static final Object[][] OTC_SECTORS = {
            { 800, 0, "店頭市場", "0101", 17, new String[] { "TW:6488", "TW:5347", "TW:3105" } },
    };
    static final Object[][] OTC_SYMBOLS = {
            { 501, "6488", "TW", "GlobalWafers", 452.00 },
            { 502, "5347", "TW", "Vanguard", 94.60 },
            { 503, "3105", "TW", "WIN Semi", 178.50 },
    };

    /** The sectors QuoteServer.SECTORS joins: the index group, the CN and HK trees and the OTC market. */
    static final Object[][] SECTORS = QuoteServer.join(QuoteServer.join(INDEX_SECTORS, CN_HK_SECTORS), OTC_SECTORS);

    /** The indices besides the Taiex (QuoteServer.WATCHABLE), quoted by id like it: id, code, market, name, level, product type. */
    static final Object[][] INDICES = {
            { 91, "^otc01", "TW", "OTC", 250.00, QuoteServer.INDEX_TYPE },
            { 93, "^tse02", "TW", "Non-finance", 20500.00, QuoteServer.INDEX_TYPE }, // the Taiex's sub-indices (its group 5)
            { 94, "^tse03", "TW", "Non-electronics", 19800.00, QuoteServer.INDEX_TYPE },
            { 95, "^otc03", "TW", "OTC Electronics", 310.00, QuoteServer.INDEX_TYPE }, // the OTC index's sub-indices (its group 7)
            { 96, "^otc04", "TW", "OTC Non-electronics", 180.00, QuoteServer.INDEX_TYPE },
            { 92, "^DJI", "US", "Dow Jones", 39000.00, QuoteServer.INDEX_TYPE },
    };

    /** CN and HK stocks: symbol id, code, market, name, reference price. */
    static final Object[][] CN_HK_SYMBOLS = {
            { 401, "600519", "CN", "貴州茅台", 1700.00 },
            { 402, "601318", "CN", "中國平安", 45.30 },
            { 403, "000001", "CN", "平安銀行", 11.20 },
            { 404, "000858", "CN", "五糧液", 150.50 },
            { 411, "0005", "HK", "滙豐控股", 65.80 },
            { 412, "0939", "HK", "建設銀行", 5.20 },
            { 413, "0016", "HK", "新鴻基地產", 88.00 },
            { 414, "8083", "HK", "中國有贊", 0.12 },
            { 421, "AAPL", "US", "Apple", 190.00 },
            { 422, "MSFT", "US", "Microsoft", 410.00 },
            { 423, "GOOG", "US", "Alphabet", 170.00 },
            { 424, "AMZN", "US", "Amazon", 180.00 },
            { 425, "JPM", "US", "JPMorgan Chase", 200.00 },
            { 426, "GS", "US", "Goldman Sachs", 450.00 },
    };

    /** WarrantService's warrants on each stock as quoted symbols (QuoteServer.QUOTED): id 200 + stock id * 10 + k, code, market, name, price, product type. */
    static final Object[][] WARRANT_SYMBOLS = warrantSymbols();

    /** The symbols QuoteServer.QUOTED joins: the warrants, the CN and HK stocks and the OTC stocks. */
    static final Object[][] QUOTED = QuoteServer.join(QuoteServer.join(WARRANT_SYMBOLS, CN_HK_SYMBOLS), OTC_SYMBOLS);

    /**
     * A symbol's price at the start of the day's walk (QuoteServer.Market): its reference moved 1 to 4 per mille up or down, by
     * symbol and day (a stock future by its stock's: DerivativesService.moveId), in steps of 0.1 (0.01 under 10), so a price
     * quoted to one decimal (the options) keeps its digits.
     */
    static double dayPrice(int sid, double ref) {
        int step = Math.floorMod(DerivativesService.moveId(sid) * 7 + java.time.LocalDate.now().getDayOfYear(), 8) - 4;
        if (step >= 0) step++;
        double tick = ref < 10 ? 0.01 : 0.1;
        double move = Math.max(tick, Math.round(ref * Math.abs(step) / 1000 / tick) * tick);
        return Math.max(0.01, Math.round((ref + Integer.signum(step) * move) * 100) / 100.0);
    }

    /** A symbol's usual volume, by symbol and day (the volume ranking's ratio is taken against it). */
    static double dayVolume(int sid) {
        return 1000 * (20 + Math.floorMod(sid * 37 + java.time.LocalDate.now().getDayOfYear() * 11, 80));
    }

    /**
     * A sub-index's market and its share of the market's volume (ChartService.trades takes its volumes from the market's): the
     * market is the first code of the index group (flag 8) that lists the sub-index after it (the volume page compares each code
     * after a group's first with it), a sub-index one of INDICES that heads no index group (group 3000's rows list the markets);
     * its share is its level's part of the levels of its group's sub-indices. The market's id is in sid's id space; null for any other symbol.
     */
    static double[] volumeShare(int sid) {
        for (Object[] sub : INDICES)
            if ((Integer) sub[0] == (sid & 0xFFFF))
                for (Object[] sec : QuoteServer.SECTORS) {
                    String[] codes = (String[]) sec[5];
                    double all = 0;
                    boolean listed = false;
                    for (int k = 1; sec.length > 6 && (Integer) sec[6] == 8 && k < codes.length; k++)
                        for (Object[] x : INDICES)
                            if (codes[k].equals(x[2] + ":" + x[1]) && !heads(codes[k])) {
                                all += (Double) x[4];
                                listed |= x == sub;
                            }
                    for (Object[] x : QuoteServer.INDEX_QUOTES)
                        if (listed && codes[0].equals(x[2] + ":" + x[1])) return new double[] { sid & ~0xFFFF | (Integer) x[0], (Double) sub[4] / all };
                }
        return null;
    }

    /** Whether the code is an index group's first (flag 8), a market. */
    static boolean heads(String code) {
        for (Object[] sec : QuoteServer.SECTORS)
            if (sec.length > 6 && (Integer) sec[6] == 8 && ((String[]) sec[5]).length > 0 && ((String[]) sec[5])[0].equals(code)) return true;
        return false;
    }

    /**
     * A ranking (QuoteServer.Session.ranking): the TW stocks of QuoteServer.QUOTED in the asked sector (0: all), each with the
     * values of the asked record group (rankingValues), ordered by the value of the asked sort key (rankingKey; 0 or a key
     * the group lacks: the first value), highest first for direction 1, cut to the top count. Rows are { symbol, values }.
     */
    static List<Object[]> ranking(int group, int sectorId, int sortId, int direction, int parameter, int top) {
        List<Object[]> rows = new ArrayList<>();
        for (Object[] sym : QuoteServer.QUOTED) {
            if (sym.length > 5 && (Integer) sym[5] != QuoteServer.STOCK_TYPE || !sym[2].equals("TW")) continue;
            if (sectorId == 0 || QuoteServer.inSector(sectorId, sym[2] + ":" + sym[1])) rows.add(new Object[] { sym, rankingValues(group, sym, parameter) });
        }
        int column = 0;
        if (group > 0 && group < QuoteServer.Ranking.LAYOUT.length)
            for (int k = 0; k < QuoteServer.Ranking.LAYOUT[group].length(); k++) if (rankingKey(group, k) == sortId) column = k;
        final int sorted = column;
        rows.sort((a, b) -> ((double[]) a[1]).length == 0 ? 0 : Double.compare(((double[]) a[1])[sorted], ((double[]) b[1])[sorted]) * (direction == 1 ? -1 : 1));
        return rows.size() > top ? rows.subList(0, top) : rows;
    }

    /** The sort key of a group's value k: k + 1, but the revenue ranking (group 16; FundamentalRankingActivity type 15) numbers its first six 1, 5, 6, 7, 10, 11. */
    static int rankingKey(int group, int k) {
        return group == 16 && k < 6 ? new int[] { 1, 5, 6, 7, 10, 11 }[k] : group == 16 ? 0 : k + 1;
    }

    /**
     * A symbol's values of a ranking record group in QuoteServer.Ranking.LAYOUT order (DataParser.readGroupN), from its
     * quote: group 1 open, high, low, close, last price, reference, change, change %, bid, ask, bid and ask volume; group 2
     * volume, amount, turnover % and the volume against the day's start; group 22 a streak of days; the others a signed
     * figure per column from the day's change % and the column, the symbol and the request's extra parameter.
     */
    static double[] rankingValues(int group, Object[] sym, int parameter) {
        if (group <= 0 || group >= QuoteServer.Ranking.LAYOUT.length) return new double[0];
        int sid = (Integer) sym[0];
        double ref = (Double) sym[4], price = price(sym), vol = QuoteServer.Market.volume(sid), change = Math.round((price - ref) * 100) / 100.0,
                percent = Math.round((price - ref) / ref * 10000) / 100.0;
        double[] day = QuoteServer.Market.day(sid, ref); // the day's open, high and low, as the quote sends them
        if (group == 1)
            return new double[] { day[0], day[1], day[2], price, price, ref, change, percent, price - 0.5, price + 0.5,
                    Math.round(vol * 0.4), Math.round(vol * 0.6) };
        if (group == 2)
            return new double[] { vol, Math.round(price * vol), Math.round(vol / (sid * 1e5 + 1e6) * 10000) / 100.0, Math.round(vol / dayVolume(sid) * 100) / 100.0 };
        double[] values = new double[QuoteServer.Ranking.LAYOUT[group].length()];
        for (int k = 0; k < values.length; k++)
            values[k] = group == 22 ? Math.floorMod(sid + k + parameter, 7) - 3
                    : Math.round((percent * (k % 3 + 1) + Math.floorMod(sid * 7 + k * 5 + parameter, 11) - 5) * 100) / 100.0;
        return values;
    }

    static Object[][] warrantSymbols() {
        List<Object[]> list = new ArrayList<>();
        for (Object[] under : QuoteServer.SYMBOLS)
            for (WarrantService.Warrant x : WarrantService.warrantsOf(under))
                list.add(new Object[] { 200 + (Integer) under[0] * 10 + x.k, x.code, "TW", x.name, x.price, WarrantService.WARRANT_TYPE });
        return list.toArray(new Object[0][]);
    }

    static void register() {
        QuoteServer.HANDLERS.put(BSECURITIES << 8 | 13, (s, r, b) -> { if (b.length > 0 && b[0] == 1) specialStates(s, r, b); else movers(s, r, b); });
        // the RT/10 trade feed is ChartService.tradeLoop's (one feed: two with separate serials mix in StockRecord.syncItems)
        QuoteServer.HANDLERS.put(QuoteServer.SECURITIES << 8 | 15, (s, r, b) -> serverSearch(s, r));
        QuoteServer.PAGES.put("/query/econ.cgi", MarketService::econ);
    }

    /**
     * Macroeconomic indices (q98/data/macroeconomics): the markets ui/macroeconomics lists (macroeconomics_country:
     * 台灣, 中國, 美國), per market its groups (level2, the class_id a snapshot asks) and their indices: market id, name,
     * then per group id, name and the index ids and names. Monthly values are computed from the index id and the month.
     */
    static final Object[][] ECON = {
            { 1, "台灣", new Object[][] { { 101, "景氣指標", new String[][] { { "TW_LEAD", "領先指標" }, { "TW_SIGNAL", "景氣對策信號" } } },
                    { 102, "物價", new String[][] { { "TW_CPI", "消費者物價指數年增率" } } } } },
            { 2, "中國", new Object[][] { { 201, "景氣指標", new String[][] { { "CN_PMI", "製造業採購經理人指數" } } },
                    { 202, "物價", new String[][] { { "CN_CPI", "消費者物價指數年增率" } } } } },
            { 3, "美國", new Object[][] { { 301, "就業", new String[][] { { "US_NFP", "非農就業人數" }, { "US_UNEMP", "失業率" } } },
                    { 302, "物價", new String[][] { { "US_CPI", "消費者物價指數年增率" } } } } },
    };

    /** The version of ECON the meta answer carries (seconds): a request holding it or a later one is told it is current. */
    static final long ECON_STAMP = 1767225600L;

    /** An index's value in a month: a level from its id, moved month by month. */
    static double econValue(String index, java.time.YearMonth month) {
        int h = Math.abs(index.hashCode());
        double level = 20 + h % 80, step = month.getYear() * 12 + month.getMonthValue();
        return Math.round((level + level * 0.05 * Math.sin(step / 3.0 + h % 7)) * 100) / 100.0;
    }

    /** The latest month with data: the one before this month. */
    static java.time.YearMonth econLatest() {
        return java.time.YearMonth.now().minusMonths(1);
    }

    /**
     * HTTP /query/econ.cgi (MetaData, SnapshotData, HistoricalData), answered as they parse it (code 0 new data, 1 the
     * app's copy is current): cmd=meta&time_stamp=T the markets, groups and indices of ECON; cmd=snapshot_by_class&
     * class_id=C&time_stamp=T each index of group C with its latest month, value and change from the month before (%);
     * cmd=historical_by_count&index_id=I&count=N the last N months of index I, newest first; cmd=historical_by_date&
     * index_id=I&date=YYYY-MM[-..] its months after that one.
     */
    static String econ(String path, String body) {
        String cmd = NewsService.param(path, "cmd"), stamp = NewsService.param(path, "time_stamp");
        long held = stamp.matches("\\d+") ? Long.parseLong(stamp) : 0;
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><econ>");
        java.time.YearMonth latest = econLatest();
        if (cmd.equals("meta") || cmd.equals("snapshot_by_class")) {
            if (held >= ECON_STAMP)
                return b.append("<code>1</code><time_stamp>").append(ECON_STAMP).append("</time_stamp></econ>").toString();
            b.append("<code>0</code><time_stamp>").append(ECON_STAMP).append("</time_stamp>");
            String classId = NewsService.param(path, "class_id");
            for (Object[] market : ECON) {
                if (cmd.equals("meta"))
                    b.append("<level1 id=\"").append(market[0]).append("\"><name>").append(market[1]).append("</name>");
                for (Object[] group : (Object[][]) market[2]) {
                    boolean asked = String.valueOf(group[0]).equals(classId);
                    if (cmd.equals("meta"))
                        b.append("<level2 id=\"").append(group[0]).append("\"><name>").append(group[1]).append("</name>");
                    for (String[] index : (String[][]) group[2]) {
                        if (cmd.equals("meta")) {
                            b.append("<index id=\"").append(index[0]).append("\"><name>").append(index[1]).append("</name><data_type>0</data_type></index>");
                        } else if (asked) {
                            double now = econValue(index[0], latest), before = econValue(index[0], latest.minusMonths(1));
                            b.append("<snapshot id=\"").append(index[0]).append("\"><date>").append(latest).append("</date><grow_ratio>")
                                    .append(Math.round((now - before) / before * 10000) / 100.0).append("</grow_ratio><value>").append(now).append("</value></snapshot>");
                        }
                    }
                    if (cmd.equals("meta"))
                        b.append("</level2>");
                }
                if (cmd.equals("meta"))
                    b.append("</level1>");
            }
            return b.append("</econ>").toString();
        }
        String index = NewsService.param(path, "index_id"), date = NewsService.param(path, "date");
        int count = cmd.equals("historical_by_count") && NewsService.param(path, "count").matches("\\d+") ? Integer.parseInt(NewsService.param(path, "count")) : 0;
        java.time.YearMonth after = date.length() >= 7 ? java.time.YearMonth.parse(date.substring(0, 7)) : null;
        b.append("<code>0</code><period>M</period>");
        for (java.time.YearMonth m = latest; cmd.equals("historical_by_date") ? after != null && m.isAfter(after) : count-- > 0; m = m.minusMonths(1))
            b.append("<data><date>").append(m).append("</date><value>").append(econValue(index, m)).append("</value><data_type>0</data_type></data>");
        return b.append("</econ>").toString();
    }

    /**
     * Server symbol search (data.commodity BatchRequestBuilder: u8 1, u8 n + n x u16 sector groups, u8 m + m x u8 product
     * types, u8 0xFF, u8 1, nibbles 2 and 0, u8 length, the text), answered in CommodityResponseHandler's layout: nibbles
     * 0 0, str8 the text, u8 n, per symbol 2-byte market, str8 code, u8 product type, str8 name, u16 0 (read and dropped), then
     * u8 0. Every quoted symbol and index (QuoteServer.WATCHABLE, all markets) of an asked type whose code starts with the
     * text or whose name holds it.
     */
    static void serverSearch(QuoteServer.Session s, QuoteServer.Bits r) throws java.io.IOException {
        r.u(8);
        List<Integer> groups = new ArrayList<>();
        for (int n = r.u(8), i = 0; i < n; i++) groups.add(r.u(16));
        List<Integer> types = new ArrayList<>();
        for (int n = r.u(8), i = 0; i < n; i++) types.add(r.u(8));
        r.u(8);
        r.u(8);
        r.u(8);
        String text = new String(r.bytes(r.u(8)), StandardCharsets.UTF_8).trim();
        List<Object[]> hits = new ArrayList<>();
        for (Object[] sym : QuoteServer.WATCHABLE) {
            int type = sym.length > 5 ? (Integer) sym[5] : QuoteServer.STOCK_TYPE;
            if ((types.isEmpty() || types.contains(type)) && !text.isEmpty()
                    && (((String) sym[1]).startsWith(text) || ((String) sym[3]).toUpperCase().contains(text.toUpperCase())))
                hits.add(sym);
        }
        QuoteServer.Bits w = new QuoteServer.Bits().u(4, 0).u(4, 0).str8(text).u(8, hits.size());
        for (Object[] sym : hits)
            w.raw(((String) sym[2]).getBytes(StandardCharsets.US_ASCII)).str8((String) sym[1]).u(8, sym.length > 5 ? (Integer) sym[5] : QuoteServer.STOCK_TYPE)
                    .str8((String) sym[3]).u(16, 0);
        s.send(QuoteServer.SECURITIES, 15, w.u(8, 0));
        QuoteServer.log("server search: \"" + text + "\" types " + types + " groups " + groups + " -> " + hits.size());
    }

    /**
     * Market-mover query (MarketMoverQuery.write): u8 2, u8 action, u16 count, u8 0x7D, six fixed bytes, u8 0xF0,
     * u8 sub-payloads, 0x61 u8 n + n x u16 sector ids, 0x63 u8 n + product ids, [third sub-payload for sort ids
     * 14-20: 0x65 2 x u16 / 0x66 u8 / 0x67 2 x u8 / 0x68 u8 + u16], u8 sorters, u8 sort id, u8 order (0 = descending).
     * Answer (MarketMoverParser, body from byte 5): the first five request bytes, u8 0, u16 n, per row the commodity
     * header (2-byte market, str8 code, u8 product type, str8 name), u32 0, u8 0 strings, u8 n + n x (u8 tag, float
     * variant), u8 n + n x (u8 tag, u16).
     */
    static void movers(QuoteServer.Session s, QuoteServer.Bits r, byte[] body) throws java.io.IOException {
        r.u(8);
        int action = r.u(8);
        int count = r.u(16);
        r.u(8);
        r.bytes(6);
        int subs = r.u(8);
        List<Integer> sectors = new ArrayList<>();
        int sortId = 1, order = 0, filter = 0, a = 0, b = 0;
        for (int k = 0; k < subs && r.left() >= 8; k++) {
            int tag = r.u(8);
            if (tag == 0x61) { int n = r.u(8); for (int i = 0; i < n; i++) sectors.add(r.u(16)); }
            else if (tag == 0x63) { int n = r.u(8); r.bytes(n); }
            else if (tag == 0x65) { filter = tag; a = r.u(16); b = r.u(16); }
            else if (tag == 0x66) { filter = tag; a = r.u(8); }
            else if (tag == 0x67) { filter = tag; a = r.u(8); b = r.u(8); }
            else if (tag == 0x68) { filter = tag; a = r.u(8); b = r.u(16); }
        }
        if (r.left() >= 24 && r.u(8) > 0) { sortId = r.u(8); order = r.u(8); }
        List<Object[]> rows = new ArrayList<>();
        for (Object[] sym : QuoteServer.QUOTED) { // the stocks quoted: SYMBOLS and the emerging ones (DerivativesService)
            if (sym.length > 5 && (Integer) sym[5] != QuoteServer.STOCK_TYPE) continue;
            boolean in = sectors.isEmpty();
            for (int sec : sectors) in |= QuoteServer.inSector(sec, sym[2] + ":" + sym[1]);
            if (in && special(sym, filter, a, b)) rows.add(sym);
        }
        final int key = sortId, dir = order == 0 ? -1 : 1;
        rows.sort((x, y) -> dir * Double.compare(metric(x, key), metric(y, key)));
        int top = filter == 0x65 || filter == 0x67 ? Math.min(count, b) : count; // the special movers' top n
        if (rows.size() > top) rows = rows.subList(0, top);
        QuoteServer.Bits w = new QuoteServer.Bits().u(8, 2).u(8, action).u(16, count).u(8, 0x7D).u(8, 0).u(16, rows.size());
        int rank = 1;
        for (Object[] sym : rows) {
            int sid = (Integer) sym[0];
            double ref = (Double) sym[4], price = price(sym), vol = QuoteServer.Market.volume(sid), day[] = QuoteServer.Market.day(sid, ref);
            w.raw(((String) sym[2]).getBytes(StandardCharsets.US_ASCII)).str8((String) sym[1]).u(8, QuoteServer.STOCK_TYPE)
                    .str8((String) sym[3]).u(32, 0).u(8, 0);
            double[][] floats = { { 0x02, price }, { 0x03, ref }, { 0x04, day[1] }, { 0x05, day[2] },
                    { 0x06, vol }, { 0x10, price - 0.5 }, { 0x11, price + 0.5 }, { 0x12, Math.round(price * vol) },
                    { 0x14, Math.round(vol * (1 - outerShare(sid))) }, { 0x15, Math.round(vol * outerShare(sid)) } };
            w.u(8, floats.length);
            for (double[] f : floats) w.u(8, (int) f[0]).dbl(f[1]);
            w.u(8, 1).u(8, 0x01).u(16, rank++);
        }
        s.send(BSECURITIES, 13, w);
        QuoteServer.log("market movers: sectors " + sectors + " sort " + sortId + (order == 0 ? " desc" : " asc") + " -> " + rows.size());
    }

    /**
     * The special movers' condition (MarketMoverQuery's third sub-payload) on a stock's day (QuoteServer.Market: its open,
     * current price, volume): 0x65 (lots, n) at least that many lots traded; 0x66 1 opened above its reference and trades below
     * its open, 2 opened below and trades above; 0x67 (1 buying / 2 selling, n) more volume traded at the ask (outer) than at
     * the bid, or the reverse; 0x68 (1 up / 2 down, percent) moved at least that percent off its reference that way. 0: none.
     */
    static boolean special(Object[] sym, int filter, int a, int b) {
        int sid = (Integer) sym[0];
        double ref = (Double) sym[4], price = price(sym), open = QuoteServer.Market.day(sid, ref)[0];
        switch (filter) {
        case 0x65: return QuoteServer.Market.volume(sid) / 1000 >= a;
        case 0x66: return a == 1 ? open > ref && price < open : open < ref && price > open;
        case 0x67: return a == 1 ? outerShare(sid) > 0.5 : outerShare(sid) < 0.5;
        case 0x68: return (a == 1 ? price - ref : ref - price) * 100 / ref >= b;
        default: return true;
        }
    }

    static double price(Object[] sym) {
        return QuoteServer.Market.current((Integer) sym[0], (Double) sym[4]);
    }

    /** The share of a symbol's volume traded at the ask (outer), 0.3 to 0.7 by symbol; the rest at the bid (inner). */
    static double outerShare(int sid) {
        return 0.3 + Math.floorMod(sid * 3, 5) / 10.0;
    }

    /** The value a sort id orders by: 3 and 14 (the moment's price and volume) volume, 4 price, 5 amount, 6 range ratio, 8 outer/inner, 9 inner/outer volume, else change ratio. */
    static double metric(Object[] sym, int sortId) {
        double ref = (Double) sym[4], price = price(sym), vol = QuoteServer.Market.volume((Integer) sym[0]);
        switch (sortId) {
        case 3: case 14: return vol;
        case 4: return price;
        case 5: return price * vol;
        case 6: return (Math.abs(price - ref) + 1) / ref;
        case 8: return outerShare((Integer) sym[0]) / (1 - outerShare((Integer) sym[0]));
        case 9: return (1 - outerShare((Integer) sym[0])) / outerShare((Integer) sym[0]);
        default: return (price - ref) / ref;
        }
    }

    /** TW stocks under special trading states (QuoteRecord.decodeSignals bits: 1 disposition, 2 delayed matching, 4 halted,
     *  8 unusual, 16 special, 32 under NT$10): code, state bits. */
    static final Object[][] SPECIAL_STATES = { { "2330", 1 | 8 }, { "2317", 2 }, { "0050", 4 } };

    /**
     * Special-state query (QueryRequest.write): u8 1, u8 0, u16 0, 0x41 1 1 7 0xC0 2, 0x63 1 product, 0x64 1 u8 state
     * (0 = all, k = bit k-1), 1 11 0. Answer (QuoteParser, from byte 5): u8 1, u16 n, per row the commodity header,
     * u32 0, u8 0, u8 n + n x (u8 tag, float variant: 2 price, 3 reference, 4 low, 17 amount, 18 volume), u8 1 + (27, u16 bits).
     */
    static void specialStates(QuoteServer.Session s, QuoteServer.Bits r, byte[] body) throws java.io.IOException {
        int state = body.length > 15 ? body[15] & 0xFF : 0;
        List<Object[]> rows = new ArrayList<>();
        for (Object[] st : SPECIAL_STATES)
            if (state == 0 || ((Integer) st[1] & 1 << state - 1) != 0)
                for (Object[] sym : QuoteServer.SYMBOLS) if (sym[1].equals(st[0])) rows.add(new Object[] { sym, st[1] });
        QuoteServer.Bits w = new QuoteServer.Bits().u(8, 1).u(16, rows.size());
        for (Object[] row : rows) {
            Object[] sym = (Object[]) row[0];
            double ref = (Double) sym[4], price = price(sym), vol = QuoteServer.Market.volume((Integer) sym[0]);
            w.raw(((String) sym[2]).getBytes(StandardCharsets.US_ASCII)).str8((String) sym[1]).u(8, QuoteServer.STOCK_TYPE)
                    .str8((String) sym[3]).u(32, 0).u(8, 0).u(8, 5);
            double[][] floats = { { 2, price }, { 3, ref }, { 4, Math.min(price, ref) - 0.5 }, { 17, Math.round(price * vol) }, { 18, vol } };
            for (double[] f : floats) w.u(8, (int) f[0]).dbl(f[1]);
            w.u(8, 1).u(8, 27).u(16, (Integer) row[1]);
        }
        s.send(BSECURITIES, 13, w);
        QuoteServer.log("special states: state " + state + " -> " + rows.size());
    }
}
