// Part of the quote-server stand-in (QuoteServer.java): warrant lists and derivatives pages.
// Serves:
// - HTTP GET warrant?message=9&command=13&function=3&top=0&filter=b-MARKET.CODE: the warrants on that
//   underlying (ui/warrant WarrantSearchDownloader, WarrantDownloadTask, WarrantDownloader ->
//   data/warrant/WarrantList.parse); function=7&top=N&filter=i-K&sorting=COL-DIR: the warrant ranking
//   (WarrantRankingFetcher -> data/warrant/WarrantParser.parse). Both are one block of
//   [u8 27, u8 9, u32 0, u8 13, u8 more = 0, u16 length] then u8 0, u16 count and per warrant the
//   commodity header (StockRecord.readCommodity), u32 key and tagged strings / float variants / u16s.
// - HTTP GET warrant?message=10&command=41&security_num=WIRE: one warrant's basic data (WarrantBasicFragment via
//   data/warrant BasicDataFetcher -> WarrantData.parseBasicData), see basicPage.
// - TA/22, the broker (issuer) table (BrokerTableWriter -> BrokerPacketReceiver): u16 date, u8 n,
//   n x (u8 tier, u16 broker id, str8 name), u8 0 deleted.
// - bTA/39, the broker branch table (BrokerBranchRequestEncoder -> BrokerBranchReplyHandler): u16 date,
//   u16 n, n x (str8 code, u16 rank, str8 name), u8 0 deleted.
// - HTTP query/emg_broker.cgi (ui/emerging BrokerListLoader, BrokerSymbolLoader): cmd=broker_list answers a
//   time stamp line and the recommending branch ids (each branch's code + 1; RecommendStockActivity lists them); cmd=get_symbol&broker_id=ID a time stamp line and the
//   branch's picks as "MARKET,CODE,name,product type" lines (the stand-in's stocks, each branch its own share).
// - bSecurities/14, the warrants' data (StockRecord.sendSymbolBatch: u16 n, n x str8 "A:B" -> data/tick WarrantListHandler):
//   u16 n, per warrant str8 MARKET:CODE, str8 the underlying's MARKET:CODE, the strike (float variant), u16 expiry
//   (packed date), the exercise ratio as the leg's weight (float variant), u8 type (1 call, 2 put), the ratio again.
// - The warrant group's sectors (QuoteServer.SECTORS 651 and 652 under the group 650, which the commodity selector's
//   warrant mode lists and its search keeps to): the underlyings of the calls and of the puts, see underlyings.
// - Securities/2 update type 5 (data/tick QuoteUpdateHandler.readBrokerQueue) for a subscribed warrant: its expiry
//   (packed date), one leg = the underlying's commodity header and the exercise ratio; QuoteServer sends it
//   with the subscription's first tick (WarrntChartFragment takes the underlying from it before asking bars).
// The warrants are derived from each stock of QuoteServer.SYMBOLS (WARRANTS: issuer, call/put, strike
// and days to expiry as parts of the reference price, volatility) and priced by Black-Scholes from
// the underlying's current price in the stand-in's market.
package quoteserver;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class WarrantService {
    static final int TA = 3;
    static final int WARRANT_TYPE = 2; // data.format.ProductType.Warrant
    /** Interest rate the app prices with (Formatter.getDefaultRatio, 1.43%). */
    static final double RATE = 0.0143;
    /** Issuers (broker table): id, tier, name (BrokerRecord reads names of 3-byte UTF-8 characters); 1020 is the broker the broker-tracking screen opens on. */
    static final Object[][] ISSUERS = { { 9800, 1, "元大" }, { 9200, 2, "凱基" }, { 1020, 3, "合庫" } };
    /** Warrants per underlying: issuer index, call, strike / reference price, days to expiry, volatility. */
    static final Object[][] WARRANTS = {
            { 0, true, 0.9, 90, 0.30 },
            { 1, true, 1.1, 180, 0.35 },
            { 0, false, 1.0, 120, 0.40 },
            { 1, false, 0.9, 60, 0.45 },
    };
    /** Exercise ratio (shares per warrant). */
    static final double RATIO = 0.1;

    static final int BTA = 10;
    /** Broker branches (data/brokerbranch): code, rank (the id of its broker in ISSUERS), name; the recommending branch ids are the codes + 1. */
    static final Object[][] BRANCHES = { { "9800", 9800, "元大總公司" }, { "9200", 9200, "凱基總公司" }, { "1020", 1020, "合庫" } };

    static void register() {
        QuoteServer.BIN_PAGES.put("/warrant", WarrantService::warrantPage);
        QuoteServer.HANDLERS.put(TA << 8 | 22, (s, r, body) -> brokers(s, r));
        QuoteServer.HANDLERS.put(BTA << 8 | 39, (s, r, body) -> branches(s, r));
        QuoteServer.PAGES.put("/query/emg_broker.cgi", WarrantService::recommendPage);
        QuoteServer.HANDLERS.put(MarketService.BSECURITIES << 8 | 14, (s, r, body) -> warrantData(s, r));
    }

    /** The data of each asked warrant (either part of its "A:B" may be the code); others are left out. */
    static void warrantData(QuoteServer.Session s, QuoteServer.Bits r) throws IOException {
        int n = r.u(16);
        QuoteServer.Bits items = new QuoteServer.Bits();
        int found = 0;
        for (int i = 0; i < n && r.left() >= 8; i++) {
            List<String> parts = java.util.Arrays.asList(r.str8().split(":"));
            for (Object[] under : QuoteServer.SYMBOLS)
                for (Warrant x : warrantsOf(under))
                    if (parts.contains(x.code)) {
                        items.str8(under[2] + ":" + x.code).str8(under[2] + ":" + under[1]).dbl(x.strike).u(16, x.expiry())
                                .dbl(RATIO).u(8, x.call ? 1 : 2).dbl(RATIO);
                        found++;
                        QuoteServer.log("warrant data " + x.code + ": " + under[1] + (x.call ? " call " : " put ") + x.strike);
                    }
        }
        s.send(MarketService.BSECURITIES, 14, new QuoteServer.Bits().u(16, found).raw(items.toBytes()));
    }

    /** The broker branch table, whole when the app's copy is older than today. */
    static void branches(QuoteServer.Session s, QuoteServer.Bits r) throws IOException {
        int held = r.u(16);
        int today = QuoteServer.today();
        QuoteServer.Bits w = new QuoteServer.Bits().u(16, today).u(16, held >= today ? 0 : BRANCHES.length);
        if (held < today)
            for (Object[] b : BRANCHES) w.str8((String) b[0]).u(16, (Integer) b[1]).str8((String) b[2]);
        w.u(8, 0);
        s.send(BTA, 39, w);
        QuoteServer.log("broker branches: app holds " + held + (held >= today ? ", current" : ", sent " + BRANCHES.length));
    }

    /** Branch recommendations: broker_list names every branch (its code + 1, the first one shown first); the branch at index k picks every stock whose symbol id is odd (k even) or even (k odd). */
    static String recommendPage(String path, String body) {
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        StringBuilder sb = new StringBuilder(stamp).append('\n');
        if (param(path, "cmd").equals("broker_list")) {
            for (Object[] b : BRANCHES)
                sb.append(String.valueOf(Integer.parseInt((String) b[0]) + 1)).append('\n');
        } else {
            String id = param(path, "broker_id");
            int k = -1;
            for (int i = 0; i < BRANCHES.length; i++)
                if (id.length() >= 3 && ((String) BRANCHES[i][0]).startsWith(id.substring(0, 3))) k = i;
            for (Object[] sym : QuoteServer.SYMBOLS)
                if (k >= 0 && (Integer) sym[0] % 2 == 1 - k % 2)
                    sb.append(sym[2]).append(',').append(sym[1]).append(',').append(sym[3]).append(',').append(QuoteServer.STOCK_TYPE).append('\n');
            QuoteServer.log("recommendations of branch " + id + " -> " + (sb.toString().split("\n").length - 1));
        }
        return sb.toString();
    }

    /** The broker table, whole when the app's copy (its u16 date) is older than today. */
    static void brokers(QuoteServer.Session s, QuoteServer.Bits r) throws IOException {
        int held = r.u(16);
        int today = QuoteServer.today();
        QuoteServer.Bits w = new QuoteServer.Bits().u(16, today);
        if (held >= today) {
            w.u(8, 0);
        } else {
            w.u(8, ISSUERS.length);
            for (Object[] b : ISSUERS) w.u(8, (Integer) b[1]).u(16, (Integer) b[0]).str8((String) b[2]);
        }
        w.u(8, 0);
        s.send(TA, 22, w);
        QuoteServer.log("broker table: app holds " + held + (held >= today ? ", current" : ", sent " + ISSUERS.length));
    }

    /**
     * The legs of a subscribed warrant (QuoteUpdateHandler, Securities/2 keyed by the wire id: u8 1, u8 5, u16 expiry,
     * u8 1 leg: 2-byte market, str8 code, u8 product type, str8 name of the underlying, the ratio as a compact float).
     */
    static void pushLegs(QuoteServer.Session s, int wire) throws IOException {
        Object[] sym = QuoteServer.symbol(wire);
        if (sym == null || sym.length <= 5 || !Integer.valueOf(WARRANT_TYPE).equals(sym[5])) return;
        for (Object[] under : QuoteServer.SYMBOLS)
            for (Warrant x : warrantsOf(under))
                if (x.code.equals(sym[1])) {
                    QuoteServer.Bits w = new QuoteServer.Bits().u(32, wire).u(8, 1).u(8, 5).u(16, x.expiry()).u(8, 1);
                    w.raw(((String) under[2]).getBytes(StandardCharsets.US_ASCII)).str8((String) under[1]).u(8, QuoteServer.STOCK_TYPE).str8((String) under[3]);
                    w.u(3, 7).u(1, 0).u(20, Math.round(RATIO * 10)).u(3, 4); // digits, scale code 4 = 10^-1
                    s.send(QuoteServer.SECURITIES, 2, w);
                    QuoteServer.log("warrant " + x.code + " legs: " + under[1]);
                }
    }

    /** One warrant of an underlying, priced now. */
    static class Warrant {
        Object[] under;
        int k;
        boolean call;
        double spot, strike, vol, years, price;
        int days;
        String code, name;
        Object[] issuer;

        Warrant(Object[] under, int k) {
            Object[] d = WARRANTS[k];
            this.under = under;
            this.k = k;
            int sid = (Integer) under[0];
            issuer = ISSUERS[(Integer) d[0]];
            call = (Boolean) d[1];
            spot = QuoteServer.Market.current(sid, (Double) under[4]);
            strike = Math.round((Double) under[4] * (Double) d[2] * 100) / 100.0;
            days = (Integer) d[3];
            years = days / 365.0;
            vol = (Double) d[4];
            price = Math.max(0.01, Math.round(RATIO * bs(call, spot, strike, years, vol) * 100) / 100.0);
            code = call ? String.format("%06d", 30000 + sid * 10 + k) : String.format("%05dP", 70000 + sid * 10 + k);
            name = under[3] + (String) issuer[2] + (call ? "購" : "售") + String.format("%02d", k + 1);
        }

        int key() { return 0x200000 + (Integer) under[0] * 16 + k; }

        double delta() { return call ? cdf(d1()) : cdf(d1()) - 1; }

        double d1() { return (Math.log(spot / strike) + (RATE + vol * vol / 2) * years) / (vol * Math.sqrt(years)); }

        double leverage() { return Math.abs(delta()) * RATIO * spot / price; }

        /** Premium in percent: how far the underlying must move to break even at expiry. */
        double premium() {
            double even = call ? strike + price / RATIO : strike - price / RATIO;
            return Math.round((call ? even / spot - 1 : 1 - even / spot) * 10000) / 100.0;
        }

        /** Expiry as the app packs dates: (year - 1960) << 9 | month << 5 | day. */
        int expiry() {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, days);
            return ((c.get(Calendar.YEAR) - 1960) << 9) | ((c.get(Calendar.MONTH) + 1) << 5) | c.get(Calendar.DATE);
        }

        /** Type (1 call, 2 put) << 12, exercise style (2 European) << 8, kind (1 normal) << 4. */
        int flags() { return (call ? 1 : 2) << 12 | 2 << 8 | 1 << 4; }

        int volume() { return 100 * (k + 1) + (Integer) under[0]; }
    }

    /** Generalised Black-Scholes with carry = rate, per share. */
    static double bs(boolean call, double s, double x, double t, double v) {
        double d1 = (Math.log(s / x) + (RATE + v * v / 2) * t) / (v * Math.sqrt(t));
        double d2 = d1 - v * Math.sqrt(t);
        return call ? s * cdf(d1) - x * Math.exp(-RATE * t) * cdf(d2) : x * Math.exp(-RATE * t) * cdf(-d2) - s * cdf(-d1);
    }

    static double cdf(double x) {
        // Abramowitz-Stegun 26.2.17
        double t = 1 / (1 + 0.2316419 * Math.abs(x));
        double y = 1 - Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI)
                * t * (0.319381530 + t * (-0.356563782 + t * (1.781477937 + t * (-1.821255978 + t * 1.330274429))));
        return x >= 0 ? y : 1 - y;
    }

    /** The underlyings of the calls (or puts): each stock of QuoteServer.SYMBOLS that WARRANTS gives such a warrant, as "MARKET:CODE" (QuoteServer's sectors 651 and 652). */
    static String[] underlyings(boolean call) {
        List<String> codes = new ArrayList<>();
        for (Object[] under : QuoteServer.SYMBOLS)
            for (Object[] d : WARRANTS)
                if (call == (Boolean) d[1] && !codes.contains(under[2] + ":" + under[1])) codes.add(under[2] + ":" + under[1]);
        return codes.toArray(new String[0]);
    }

    static List<Warrant> warrantsOf(Object[] under) {
        List<Warrant> list = new ArrayList<>();
        for (int k = 0; k < WARRANTS.length; k++) list.add(new Warrant(under, k));
        return list;
    }

    static String param(String path, String name) {
        int q = path.indexOf('?');
        if (q < 0) return "";
        for (String kv : path.substring(q + 1).split("&")) {
            int e = kv.indexOf('=');
            if (e > 0 && kv.substring(0, e).equals(name)) return URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8);
        }
        return "";
    }

    static byte[] warrantPage(String path, String body) {
        if (param(path, "message").equals("10") && param(path, "command").equals("41")) return basicPage(param(path, "security_num"));
        String function = param(path, "function");
        String filter = param(path, "filter");
        List<Warrant> list = new ArrayList<>();
        QuoteServer.Bits w = new QuoteServer.Bits();
        if (function.equals("7")) {
            // ranking over every warrant: i-0 all, i-1 puts, i-2 calls (WarrantRankingActivity's tabs); sorting "column-direction"
            for (Object[] sym : QuoteServer.SYMBOLS)
                for (Warrant x : warrantsOf(sym))
                    if (filter.equals("i-0") || x.call == filter.equals("i-2")) list.add(x);
            String[] sort = param(path, "sorting").split("-");
            boolean down = sort.length > 1 && sort[1].equals("1");
            // by traded value, largest first (or smallest first for direction 1)
            list.sort((a, b) -> Double.compare(Math.round(a.price * a.volume() * 1000), Math.round(b.price * b.volume() * 1000)) * (down ? 1 : -1));
            int top = param(path, "top").isEmpty() ? list.size() : Integer.parseInt(param(path, "top"));
            if (top > 0 && list.size() > top) list = list.subList(0, top);
            for (Warrant x : list) rankingRecord(w, x);
        } else {
            // search by underlying: b-MARKET.CODE
            String[] mc = filter.startsWith("b-") ? filter.substring(2).split("\\.") : new String[0];
            for (Object[] sym : QuoteServer.SYMBOLS)
                if (mc.length == 2 && sym[2].equals(mc[0]) && sym[1].equals(mc[1])) list.addAll(warrantsOf(sym));
            for (Warrant x : list) searchRecord(w, x);
        }
        QuoteServer.log("warrant function " + function + " filter " + filter + " -> " + list.size());
        byte[] records = w.toBytes();
        QuoteServer.Bits out = new QuoteServer.Bits().u(8, 27).u(8, 9).u(32, 0).u(8, 13).u(8, 0)
                .u(16, Math.max(10, records.length + 3)).u(8, 0).u(16, list.size()).raw(records);
        return out.toBytes();
    }

    /**
     * warrant?message=10&command=41&security_num=WIRE (data/warrant BasicDataFetcher -> WarrantData.parseBasicData, bits MSB
     * first): a 10-byte header, u16 0, str8 the underlying "MARKET:CODE", str8 the issuer's broker id, the strike, u4 side
     * (1 call, 2 put), u4 style (2 European), u8 0, the exercise ratio (WarrantData.lowPrice: the basic page's ratio, the
     * scenario table's), the cap or floor (highPrice: the limit price; none, 0, for these warrants of the normal kind), the
     * issued amount in shares and in units (their ratio is the analysis page's exercise ratio), u16 the last trading day
     * (issueDate: shown as such, two weekdays before expiry) and u16 expiry date (packed), hv 30/60/90/120 days, implied
     * volatility, the ask's and the bid's implied volatility, units outstanding - all of the warrant of that wire id, priced now.
     */
    static byte[] basicPage(String wire) {
        Object[] sym = wire.matches("[0-9]+") ? QuoteServer.symbol(Integer.parseInt(wire)) : null;
        QuoteServer.Bits w = new QuoteServer.Bits();
        String found = "none";
        for (Object[] under : QuoteServer.SYMBOLS)
            for (Warrant x : warrantsOf(under))
                if (sym != null && x.code.equals(sym[1])) {
                    found = x.code;
                    double units = 5000000 * (x.k + 1), hv = x.vol - 0.05;
                    Calendar last = Calendar.getInstance();
                    last.add(Calendar.DATE, x.days);
                    for (int n = 0; n < 2; ) {
                        last.add(Calendar.DATE, -1);
                        if (last.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && last.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) n++;
                    }
                    int lastDay = ((last.get(Calendar.YEAR) - 1960) << 9) | ((last.get(Calendar.MONTH) + 1) << 5) | last.get(Calendar.DATE);
                    w.u(16, 0).str8(under[2] + ":" + under[1]).str8(String.valueOf(x.issuer[0]));
                    variant(w, x.strike, 2).u(4, x.call ? 1 : 2).u(4, 2).u(8, 0);
                    variant(w, RATIO, 4);
                    variant(w, 0, 2);
                    variant(w, units * RATIO, 0);
                    variant(w, units, 0);
                    w.u(16, lastDay).u(16, x.expiry());
                    for (double v : new double[] { hv, hv + 0.01, hv + 0.02, hv + 0.03, x.vol, x.vol + 0.01, x.vol - 0.01 }) variant(w, v, 4);
                    variant(w, units / 2, 0);
                }
        QuoteServer.log("warrant basic data of " + wire + " -> " + found);
        byte[] rec = w.toBytes();
        return new QuoteServer.Bits().u(8, 27).u(8, 10).u(32, 0).u(8, 41).u(8, 0).u(16, rec.length + 10).raw(rec).toBytes();
    }

    static void header(QuoteServer.Bits w, Warrant x) {
        w.raw(((String) x.under[2]).getBytes(StandardCharsets.US_ASCII)).str8(x.code).u(8, WARRANT_TYPE).str8(x.name).u(32, x.key());
    }

    /** WarrantList's tags: strings 12 issuer id, 39 type, 40 issuer; floats and u16s as WarrantView reads them. */
    static void searchRecord(QuoteServer.Bits w, Warrant x) {
        header(w, x);
        w.u(8, 3);
        w.u(8, 12).str8(String.valueOf(x.issuer[0]));
        w.u(8, 39).str8(x.call ? "認購" : "認售");
        w.u(8, 40).str8((String) x.issuer[2]);
        double hv = x.vol - 0.05;
        Object[][] floats = {
                { 2, x.price, 2 },                       // deal price
                { 3, x.price, 2 },                       // reference
                { 4, (double) x.volume(), 2 },            // volume
                { 5, Math.max(0.01, x.price - 0.01), 2 }, // best bid
                { 6, x.price + 0.01, 2 },                 // best ask
                { 9, hv, 4 },                            // historical volatility
                { 10, x.vol, 4 },                        // the issuer's implied volatility
                { 11, x.vol, 4 },                        // risk (implied volatility)
                { 13, x.premium(), 2 },                  // premium %
                { 14, x.strike, 2 },                     // strike
                { 24, RATIO, 4 },                        // exercise ratio
                { 26, Math.round(x.leverage() * 100) / 100.0, 2 },
        };
        w.u(8, floats.length);
        for (Object[] f : floats) variant(w.u(8, (Integer) f[0]), (Double) f[1], (Integer) f[2]);
        w.u(8, 2).u(8, 7).u(16, x.expiry()).u(8, 15).u(16, x.flags());
    }

    /**
     * WarrantParser's tags as WarrantRankAdapter shows them: strings 39 underlying "MARKET:CODE", 40 its name;
     * floats 2 theoretical price (at the historical volatility), 4 and 41 price, 42 reference price, 9 historical
     * volatility, 10 underlying price, 14 strike, 16 exercise ratio, 24 volume, 47 value; u16 7 the underlying's
     * reference, 15 the expiry date (packed).
     */
    static void rankingRecord(QuoteServer.Bits w, Warrant x) {
        header(w, x);
        w.u(8, 2).u(8, 39).str8(x.under[2] + ":" + x.under[1]).u(8, 40).str8((String) x.under[3]);
        double ref = Math.max(0.01, Math.round(RATIO * bs(x.call, (Double) x.under[4], x.strike, x.years, x.vol) * 100) / 100.0);
        double hv = x.vol - 0.05;
        double ideal = Math.max(0.01, Math.round(RATIO * bs(x.call, x.spot, x.strike, x.years, hv) * 1000) / 1000.0);
        Object[][] floats = {
                { 2, ideal, 3 },
                { 4, x.price, 2 },
                { 41, x.price, 2 },
                { 42, ref, 2 },
                { 9, hv, 4 },
                { 10, x.spot, 2 },
                { 14, x.strike, 2 },
                { 16, RATIO, 4 },
                { 24, (double) x.volume() * 1000, 0 },
                { 47, (double) Math.round(x.price * x.volume() * 1000), 0 },
        };
        w.u(8, floats.length);
        for (Object[] f : floats) variant(w.u(8, (Integer) f[0]), (Double) f[1], (Integer) f[2]);
        w.u(8, 2).u(8, 7).u(16, (int) Math.round((Double) x.under[4])).u(8, 15).u(16, x.expiry());
    }

    /** DecimalReader.readFloatVariant, long form: "1 0 fsz(2) sign digits(27)", fsz 0 = whole, 1 = 2 decimals, 2 = 3, 3 = 4. */
    static QuoteServer.Bits variant(QuoteServer.Bits w, double v, int decimals) {
        long digits = Math.round(Math.abs(v) * Math.pow(10, decimals));
        return w.u(1, 1).u(1, 0).u(2, decimals == 0 ? 0 : decimals - 1).u(1, v < 0 ? 1 : 0).u(27, digits);
    }
}
